package com.pakdata.FallonsDictionary.View.CustomView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView that shows its image cropped to a circle (the ad row's icon).
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    /**
     * The two-argument constructor lets the layout inflater build it from XML.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
