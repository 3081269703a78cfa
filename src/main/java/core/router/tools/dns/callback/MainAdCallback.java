/*
 * Only a real dismissal adds to AdManager.showCount. A failure to show releases the flag and
 * reloads without counting, so it does not use up the cap.
 */
package core.router.tools.dns.callback;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;

import core.router.tools.ads.AdManager;

/**
 * Full-screen callback of the interstitial that MainActivity loads on demand when back leaves the DNS speed test or status.
 * Does what the inline callback for the cached ad does: clear the flag, count, reload, then close the screen.
 * DnsChangerAdCallback and CustomDnsListAdCallback do the same for their screens.
 */
public class MainAdCallback extends FullScreenContentCallback {
    private final Activity activity;

    public MainAdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Cleared as soon as the ad is on screen, since a shown interstitial cannot be shown
        // again; this is also what lets the later reload pass AdManager.loadInterstitial's guard.
        AdManager.interstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.isAdShowing = false;
        AdManager.showCount++;
        // The application context is passed so the load is not tied to the activity that finish
        // closes next.
        AdManager.loadInterstitial(activity.getApplicationContext());
        activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.isAdShowing = false;
        AdManager.loadInterstitial(activity.getApplicationContext());
        activity.finish();
    }
}
