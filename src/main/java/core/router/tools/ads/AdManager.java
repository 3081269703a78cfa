/*
 * Keeps one interstitial in static state. loadInterstitial asks app.main.core.ads.AdManager for an
 * ad, and that call's callback stores the ad in interstitialAd. MainAdCallback empties the field
 * once the ad shows, so a later call can load again. dpToPx only forwards to the same shared
 * class.
 */
package core.router.tools.ads;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;

/**
 * The cached interstitial of the DNS main screen and the custom DNS list, with its cap (at most
 * maxShowCount shows within resetInterval ms of lastResetTime).
 */
public class AdManager {

    /**
     * Set by the load callback and cleared by MainAdCallback when the ad shows; null means nothing
     * is cached.
     */
    public static InterstitialAd interstitialAd;
    public static int showCount = 0;
    public static long lastResetTime = 0;
    public static long resetInterval = 60 * 1000;
    public static int maxShowCount = 3;

    /** Loads an interstitial into the cache unless its unit id is "11" (off) or one is cached already. */
    public static void loadInterstitial(Context context) {
        if (interstitialAd != null || NTMVRAOATAN_SplashScreenActivity.mainInterstitialAdId.equalsIgnoreCase("11")) {
            return;
        }
        app.main.core.ads.AdManager.loadInterstitial(context, NTMVRAOATAN_SplashScreenActivity.mainInterstitialAdId, ad -> interstitialAd = ad);
    }

    public static float dpToPx(float dp, Context context) {
        return app.main.core.ads.AdManager.dpToPx(dp, context);
    }
}
