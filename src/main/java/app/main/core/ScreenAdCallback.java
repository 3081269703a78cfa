/*
 * Base callback for the option screen's interstitials. Both closing paths lower
 * MyApplication.adShowing, request the next ad from app.main.core.ads.AdManager and then call
 * goOn, which subclasses either feed an intent to or override. Clearing the cache when the ad
 * shows is what lets those reloads fetch a fresh ad.
 */
package app.main.core;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;

import app.main.core.ads.AdManager;

/**
 * What the option screen does when an interstitial it loaded on demand closes or fails to show:
 * clear the ad-showing flag, count the show, cache the next ad, then go on to the screen it was opening.
 */
public class ScreenAdCallback extends FullScreenContentCallback {
    protected final Activity activity;
    /**
     * May be null when goOn is overridden, as in BackAdCallback.
     */
    private final Intent next;

    public ScreenAdCallback(Activity activity, Intent next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.adShowing = false;
        AdManager.showCount += 1;
        // This works because onAdShowedFullScreenContent emptied the cache; with an ad still
        // cached, loadInterstitial would return at once.
        AdManager.loadInterstitial(activity.getApplicationContext());
        goOn();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.adShowing = false;
        AdManager.loadInterstitial(activity.getApplicationContext());
        // A failed show still moves on to the next screen, so the ad does not hold up navigation.
        goOn();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.interstitialAd = null;
    }

    protected void goOn() {
        activity.startActivity(next);
    }

    /** The intent that the option screen opens a screen with. */
    public static Intent open(Activity activity, Class<?> screen) {
        // FLAG_ACTIVITY_SINGLE_TOP reuses the target if it is already on top of the task instead
        // of stacking a second copy.
        return new Intent(activity, screen).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
