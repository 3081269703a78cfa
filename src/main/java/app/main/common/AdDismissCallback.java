/*
 * Full-screen callback bound to app.main.common.util.AdManager's cache and to
 * MyApplication.isShowingAd. Clearing the cache when the ad appears is what lets the reload in
 * either closing path fetch a fresh ad.
 */
package app.main.common;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;

import app.main.common.util.AdManager;

/**
 * What the speed test screen does when an interstitial it loaded on the back key closes or fails
 * to show: clear the ad-showing flag, count the show, cache the next ad, then close the screen.
 */
public class AdDismissCallback extends FullScreenContentCallback {
    private final Activity activity;

    public AdDismissCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.isShowingAd = false;
        // Raised only on dismissal, so a failed show does not use up the cap.
        AdManager.adShownCount++;
        // This reload works because onAdShowedFullScreenContent already emptied the cache; with an
        // ad still cached, loadInterstitial would return at once.
        AdManager.loadInterstitial(activity.getApplicationContext());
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
        // Cleared as soon as the ad is on screen, so the same ad object is never offered for a
        // second show.
        AdManager.interstitialAd = null;
    }
}
