/*
 * Hands each native ad loaded for the Wi-Fi strength screen, with that screen's NativeAdView and
 * container, to the shared NativeAdLoadedListener.show routine.
 */
package common.app.support;

import com.google.android.gms.ads.nativead.NativeAd;
import com.torbeto.allrouteradminsetupwifirouterPassword.WifiStrengthActivity;

import app.main.core.NativeAdLoadedListener;

/** Puts a loaded native ad into the Wi-Fi strength screen's ad views and shows its slot. */
public class StrengthNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    private final WifiStrengthActivity activity;

    public StrengthNativeAdLoadedListener(WifiStrengthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdLoadedListener.show(activity, activity.nativeAdView, activity.nativeAdContainer, nativeAd);
    }
}
