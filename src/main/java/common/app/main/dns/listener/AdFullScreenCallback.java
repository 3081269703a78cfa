/*
 * Runs when the custom DNS form's on-demand interstitial shows, fails or is dismissed. Showing
 * clears the shared cached ad so that the next loadInterstitialAd call may request a fresh one.
 * Dismiss and failure both clear MyApplication.adShowing, start that reload and close the form,
 * but only a dismissed ad adds to AdManager.adShowCount, so failed shows do not count toward the
 * cap. The reload uses the application context because the form finishes right after.
 */
package common.app.main.dns.listener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;
import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.CustomDnsAddActivity;

import common.app.main.ads.AdManager;

/**
 * Full-screen callback of the interstitial that the custom DNS form loads on demand when back leaves it.
 * Does what the inline callback for the cached ad does: clear the flag, count, reload, then close the form.
 */
public class AdFullScreenCallback extends FullScreenContentCallback {
    private final CustomDnsAddActivity activity;

    public AdFullScreenCallback(CustomDnsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.interstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.adShowing = false;
        AdManager.adShowCount++;
        AdManager.loadInterstitialAd(activity.getApplicationContext());
        activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.adShowing = false;
        AdManager.loadInterstitialAd(activity.getApplicationContext());
        activity.finish();
    }
}
