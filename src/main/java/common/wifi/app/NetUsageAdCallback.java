/*
 * Ends the interstitial of the data use and nearby networks screens, using the cache in
 * common.wifi.app.ads.AdManager. Showing the ad empties that cache. Dismiss and failure clear
 * MyApplication.isAdShowing, preload the next ad with the application context and finish the
 * screen. Only a dismiss adds to showCount.
 */
package common.wifi.app;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;

import common.wifi.app.ads.AdManager;

/**
 * Ends the interstitial shown on leaving the data use screen (and, as WifiAdCallback2, the nearby networks
 * screen): clears the flag, reloads, and closes the screen.
 */
public class NetUsageAdCallback extends FullScreenContentCallback {

    /**
     * Typed as Activity so that both screens can share this callback.
     */
    private final Activity activity;

    public NetUsageAdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.isAdShowing = false;
        AdManager.showCount++;
        AdManager.preloadAd(activity.getApplicationContext());
        activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.isAdShowing = false;
        AdManager.preloadAd(activity.getApplicationContext());
        activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.interstitialAd = null;
    }
}
