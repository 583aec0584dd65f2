/*
 * Holds the four views of a promo row, found once by id when the holder is made so that binding
 * reads fields instead of searching the row again: the title, the description, the icon and the
 * install button, which the tests tap to open the promo's link.
 */
package app.dictionary.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pakdata.FallonsDictionary.R;

/**
 * Holder of the promo row, R.layout.place_holder_suggested_ad_item.
 */
public final class InstallHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView descriptionView;
    public final ImageView iconView;
    public final Button installButton;

    public InstallHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.promo_title);
        descriptionView = view.findViewById(R.id.promo_description);
        iconView = view.findViewById(R.id.promo_icon);
        installButton = view.findViewById(R.id.promo_install);
    }
}
