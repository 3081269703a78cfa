/*
 * A ConstraintLayout whose XML-inflation constructor passes the view and its attributes to
 * RapidLayoutHelper with a style argument of zero.
 */
package com.dalsabex.rapid.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import shared.rapid.layout.helper.RapidLayoutHelper;

public class RapidConstraintLayout extends ConstraintLayout {

    public RapidConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RapidLayoutHelper(context, this, attrs, 0);
    }
}
