/*
 * Alias of app.main.core.NativeAdListener with no added behaviour; the activity goes straight to
 * its constructor.
 */
package app.main.common;

import android.app.Activity;

/** Keeps the screen's native ad slot hidden when no ad loads (app.main.core.NativeAdListener's work). */
public class NativeAdListener extends app.main.core.NativeAdListener {

    public NativeAdListener(Activity activity) {
        super(activity);
    }
}
