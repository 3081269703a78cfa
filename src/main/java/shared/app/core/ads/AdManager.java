/*
 * Holds the static state that the device list screen and InterstitialFullScreenCallback share, and
 * forwards loading, dp conversion and view sizing to app.main.core.ads.AdManager. loadInterstitial
 * stores a delivered ad through a callback, and the cache stays filled until a show clears it.
 */
package shared.app.core.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;

/**
 * The device list screen's cached interstitial with its frequency cap (at most maxAdsPerInterval
 * shows within adInterval of lastAdResetTime); loading and view scaling are app.main.core.ads.AdManager's.
 */
public class AdManager {

    public static InterstitialAd interstitialAd;
    public static int adShowCount = 0;
    public static long lastAdResetTime = 0;
    /**
     * 60 * 1000 = 60000; tests set lastAdResetTime from SystemClock.elapsedRealtime(), which
     * counts milliseconds, so this is one minute.
     */
    public static long adInterval = 60 * 1000;
    public static int maxAdsPerInterval = 3;

    /** Loads an interstitial into the cache unless its unit id is "11" (off) or one is cached already. */
    public static void loadInterstitial(Context context) {
        if (interstitialAd != null || NTMVRAOATAN_SplashScreenActivity.interstitialAdId.equalsIgnoreCase("11")) {
            return;
        }
        // The lambda writes the delivered ad into the cache; until it runs, interstitialAd stays
        // null.
        app.main.core.ads.AdManager.loadInterstitial(context, NTMVRAOATAN_SplashScreenActivity.interstitialAdId, ad -> interstitialAd = ad);
    }

    public static float dpToPx(float dp, Context context) {
        return app.main.core.ads.AdManager.dpToPx(dp, context);
    }

    public static void initScreenMetrics(Activity activity) {
        app.main.core.ads.AdManager.initScreenSize(activity);
    }

    public static void setViewSize(View view, int width, int height, boolean keepRatio) {
        app.main.core.ads.AdManager.resizeView(view, width, height, keepRatio);
    }
}
