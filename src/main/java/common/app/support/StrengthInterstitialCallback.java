/*
 * Handles the three endings of the Wi-Fi strength screen's interstitial, using the cache in
 * common.app.support.ads.AdManager. On show it empties the cache so that loadInterstitialAd may
 * fetch the next ad. On dismiss or failure it clears MyApplication.skipAppOpenAd, starts that load
 * and finishes the screen. Only a dismissed ad increases adShowCount.
 */
package common.app.support;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;
import com.torbeto.allrouteradminsetupwifirouterPassword.WifiStrengthActivity;

import common.app.support.ads.AdManager;

/** Ends the interstitial shown on leaving the Wi-Fi strength screen: lets app-open ads back, reloads, and closes the screen. */
public class StrengthInterstitialCallback extends FullScreenContentCallback {

    private final WifiStrengthActivity activity;

    public StrengthInterstitialCallback(WifiStrengthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.skipAppOpenAd = false;
        AdManager.adShowCount++;
        // Uses the application context because the screen finishes on the next line.
        AdManager.loadInterstitialAd(activity.getApplicationContext());
        activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.skipAppOpenAd = false;
        AdManager.loadInterstitialAd(activity.getApplicationContext());
        activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.interstitialAd = null;
    }
}
