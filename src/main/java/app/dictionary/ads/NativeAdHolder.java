/*
 * Wraps an ad row whose root view is the ad view itself, and registers its headline, body,
 * call-to-action and icon children with that view so it knows which view shows each part of the
 * ad.
 */
package app.dictionary.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pakdata.FallonsDictionary.R;

import z3.NativeAdView;

/**
 * Holder of the ad row, R.layout.native_ad_floating_panel_suggested, whose root is the ad view.
 */
public final class NativeAdHolder extends RecyclerView.ViewHolder {
    public final NativeAdView adView;

    public NativeAdHolder(View view) {
        super(view);
        // The cast fails unless the layout's root is a NativeAdView.
        adView = (NativeAdView) view;
        adView.setHeadlineView(view.findViewById(R.id.ad_headline));
        adView.setBodyView(view.findViewById(R.id.ad_body));
        adView.setCallToActionView(view.findViewById(R.id.ad_call_to_action));
        adView.setIconView(view.findViewById(R.id.ad_icon));
    }
}
