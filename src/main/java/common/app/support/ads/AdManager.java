/*
 * Keeps the interstitial cache and show counters of the Wi-Fi settings and strength screens,
 * separate from the DNS screens' cache. It passes screen sizing to app.main.core.ads.AdManager and
 * the Wi-Fi check to app.main.ui.util.AdManager. All fields are static and app-wide.
 * loadInterstitialAd writes interstitialAd through its callback, and StrengthInterstitialCallback
 * clears it on show and calls loadInterstitialAd again, so the cache refills after each ad.
 */
package common.app.support.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;

/**
 * For the Wi-Fi settings and strength screens: the cached interstitial and its frequency cap (at most
 * maxAdShowCount dismissed ads within adIntervalMillis of lastAdShownTime), the Wi-Fi check, and the
 * sizing of views drawn for a 1080 x 1920 screen.
 */
public class AdManager {

    public static InterstitialAd interstitialAd;
    public static int adShowCount = 0;
    public static long lastAdShownTime = 0L;
    /**
     * 60 * 1000L = 60000 ms; the L makes the product a long.
     */
    public static long adIntervalMillis = 60 * 1000L;
    public static int maxAdShowCount = 3;

    /** Requests an interstitial into interstitialAd unless one is cached or interstitials are off ("11"). */
    public static void loadInterstitialAd(Context context) {
        String adUnitId = NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId;
        // Without the cache check, a second load could replace an ad that was never shown.
        if (interstitialAd != null || adUnitId.equalsIgnoreCase("11")) {
            return;
        }
        app.main.core.ads.AdManager.loadInterstitial(context, adUnitId, ad -> interstitialAd = ad);
    }

    /** True while the active network is a connected Wi-Fi network. */
    public static boolean isWifiConnected(Context context) {
        return app.main.ui.util.AdManager.isWifiConnected(context);
    }

    public static float dpToPx(float dp, Context context) {
        return app.main.core.ads.AdManager.dpToPx(dp, context);
    }

    public static void init(Activity activity) {
        app.main.core.ads.AdManager.initScreenSize(activity);
    }

    public static void resizeView(View view, int width, int height, boolean keepRatio) {
        app.main.core.ads.AdManager.resizeView(view, width, height, keepRatio);
    }
}
