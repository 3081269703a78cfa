/*
 * Showing empties the shared cache so the reload at the end is not skipped; whichever way the ad
 * ends, the callback reloads through the application context and finishes the activity it holds.
 */
package shared.app.core;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;

import shared.app.core.ads.AdManager;

/**
 * What the device list screen does when an interstitial it loaded on demand closes or fails to
 * show: clear the ad-showing flag, count the show, cache the next ad, then close the screen.
 */
public class InterstitialFullScreenCallback extends FullScreenContentCallback {
    private final Activity activity;

    public InterstitialFullScreenCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.isAdShowing = false;
        AdManager.adShowCount++;
        AdManager.loadInterstitial(activity.getApplicationContext());
        activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.isAdShowing = false;
        // A failed show does not raise adShowCount, so it does not use up the cap.
        AdManager.loadInterstitial(activity.getApplicationContext());
        activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // loadInterstitial returns early while interstitialAd is set, so clearing it here lets the
        // reload after dismissal fetch a new ad.
        AdManager.interstitialAd = null;
    }
}
