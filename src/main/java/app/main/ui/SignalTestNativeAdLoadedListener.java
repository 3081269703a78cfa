/*
 * Passes each native ad loaded for the signal test screen to the shared
 * NativeAdLoadedListener.show, with that screen's ad view and container.
 */
package app.main.ui;

import com.google.android.gms.ads.nativead.NativeAd;
import com.torbeto.allrouteradminsetupwifirouterPassword.SignalTestActivity;

import app.main.core.NativeAdLoadedListener;

/** Puts a loaded native ad into the signal test screen's ad views and shows its slot. */
public class SignalTestNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    private final SignalTestActivity activity;

    public SignalTestNativeAdLoadedListener(SignalTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Reads only the activity's public nativeAdView and nativeAdContainer fields; the filling
        // itself happens in show.
        NativeAdLoadedListener.show(activity, activity.nativeAdView, activity.nativeAdContainer, nativeAd);
    }
}
