/*
 * A ListPreference subclass that adds no behavior of its own; its three constructors pass the
 * context, the XML attributes and the default style straight to the parent.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword.dns.DNS.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

public class ClickPreference extends ListPreference {

    public ClickPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClickPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickPreference(Context context) {
        super(context);
    }

}
