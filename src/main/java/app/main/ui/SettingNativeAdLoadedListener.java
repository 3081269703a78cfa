/*
 * Hands each native ad loaded for the settings screen to the shared NativeAdLoadedListener.show,
 * together with that screen's ad view and container.
 */
package app.main.ui;

import com.google.android.gms.ads.nativead.NativeAd;
import com.torbeto.allrouteradminsetupwifirouterPassword.SettingActivity;

import app.main.core.NativeAdLoadedListener;

/**
 * Fills the settings screen's native ad views with a loaded ad and shows its area. An ad that
 * arrives after the screen is gone is destroyed.
 */
public class SettingNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    private final SettingActivity activity;

    public SettingNativeAdLoadedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Only the activity's public nativeAdView and nativeAdContainer fields are read here;
        // filling and showing the ad are left to show.
        NativeAdLoadedListener.show(activity, activity.nativeAdView, activity.nativeAdContainer, nativeAd);
    }
}
