/*
 * Full-screen callback bound to app.main.core.ads.AdManager and MyApplication.isShowingAd. It
 * clears the cache when the ad appears, so the reload in either closing path can fetch a fresh ad.
 */
package app.main.core;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;

import app.main.core.ads.AdManager;

/**
 * What the router admin screen does when an interstitial it loaded on demand closes or fails to
 * show: clear the ad-showing flag, count the show, cache the next ad, then close the screen.
 */
public class InterstitialDismissCallback extends FullScreenContentCallback {
    private final Activity activity;

    public InterstitialDismissCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.isShowingAd = false;
        // Counted only on dismissal, so a failed show does not use up the cap.
        AdManager.showCount++;
        AdManager.loadInterstitial(activity.getApplicationContext());
        // Finish comes last, after the reload has been requested with the application context,
        // which outlives this screen.
        activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.isShowingAd = false;
        AdManager.loadInterstitial(activity.getApplicationContext());
        activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Without this clear, loadInterstitial would still see an ad in the cache and skip
        // loading.
        AdManager.interstitialAd = null;
    }
}
