/*
 * A RelativeLayout that, when inflated from XML, passes itself and its attributes to
 * RapidLayoutHelper with a zero style argument.
 */
package com.dalsabex.rapid.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import shared.rapid.layout.helper.RapidLayoutHelper;

public class RapidRelativeLayout extends RelativeLayout {

    public RapidRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RapidLayoutHelper(context, this, attrs, 0);
    }
}
