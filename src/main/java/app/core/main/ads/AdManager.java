/*
 * Facade for a group of screens over app.main.core.ads.AdManager: loading, dp conversion,
 * screen-size capture and view sizing are all delegated. The cached interstitial and the cap
 * counters live here and are separate from the shared class's fields of the same kind.
 */
package app.core.main.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;

/**
 * The cached interstitial and its frequency cap (at most maxShows dismissed ads within
 * intervalMillis of lastShownTime), and the sizing of views drawn for a 1080 x 1920 screen.
 */
public class AdManager {

    /**
     * Filled by the load lambda below; it stays null after a failed load.
     */
    public static InterstitialAd interstitialAd;
    public static long showCount = 0L;
    public static long lastShownTime = 0L;
    /**
     * 60 * 1000 ms, one minute.
     */
    public static long intervalMillis = 60 * 1000L;
    public static long maxShows = 3L;

    /** Requests an interstitial into interstitialAd unless one is cached or interstitials are off ("11"). */
    public static void loadInterstitial(Context context) {
        String adUnitId = NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId;
        if (interstitialAd != null || adUnitId.equalsIgnoreCase("11")) {
            return;
        }
        // The lambda writes the result into this class's field, not the shared class's, so this
        // group of screens keeps its own ad.
        app.main.core.ads.AdManager.loadInterstitial(context, adUnitId, ad -> interstitialAd = ad);
    }

    public static float dpToPx(float dp, Context context) {
        return app.main.core.ads.AdManager.dpToPx(dp, context);
    }

    public static void initAds(Activity activity) {
        // Must run before sizeView, because resizeView does nothing while the shared screen width
        // is still 0.
        app.main.core.ads.AdManager.initScreenSize(activity);
    }

    public static void sizeView(View view, int width, int height, boolean keepRatio) {
        app.main.core.ads.AdManager.resizeView(view, width, height, keepRatio);
    }
}
