/*
 * Alias of NativeAdLoadedListener with no added behaviour, so the speed test layout must carry the
 * ad_view and flNativeAds ids.
 */
package app.main.common;

import android.app.Activity;

import app.main.core.NativeAdLoadedListener;

/** Puts a loaded native ad into the speed test screen's NativeAdView and shows its slot. */
public class NativeAdLoadListener extends NativeAdLoadedListener {
    public NativeAdLoadListener(Activity activity) {
        super(activity);
    }
}
