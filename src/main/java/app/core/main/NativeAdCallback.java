/*
 * Load listener for the router details screen's native ad. It does no filling itself: it hands the
 * ad, plus the activity's public nativeAdView and nativeAdsContainer fields, to
 * NativeAdLoadedListener.show.
 */
package app.core.main;

import com.google.android.gms.ads.nativead.NativeAd;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_RouterDetailsActivity;

import app.main.core.NativeAdLoadedListener;

/** Puts a loaded native ad into the router details screen's ad views and shows its slot. */
public class NativeAdCallback implements NativeAd.OnNativeAdLoadedListener {

    private final NTMVRAOATAN_RouterDetailsActivity activity;

    public NativeAdCallback(NTMVRAOATAN_RouterDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // show destroys the ad instead when the activity is already finishing or destroyed, so a
        // late ad is not kept.
        NativeAdLoadedListener.show(activity, activity.nativeAdView, activity.nativeAdsContainer, nativeAd);
    }
}
