/*
 * The speed test screen's facade over app.main.core.ads.AdManager, keeping its own interstitial
 * cache and counters. Loading, dp conversion, screen-size capture and resizing are delegated; only
 * square sizing is computed here, from the live display width.
 */
package app.main.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;

/**
 * The speed test screen's cached interstitial with its cap (at most maxAdsPerPeriod shows within
 * adPeriod of lastResetTime), and the scaling of views drawn for a screen 1080 px wide.
 */
public class AdManager {

    /**
     * Width in px against which the layout sizes given to setSquareSize are written.
     */
    public static final int DESIGN_WIDTH = 1080;

    /**
     * Set by the load lambda below and cleared by AdDismissCallback once the ad shows.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Raised by AdDismissCallback on each dismissed ad.
     */
    public static int adShownCount = 0;
    public static long lastResetTime = 0;
    /**
     * 60 * 1000 ms, one minute.
     */
    public static long adPeriod = 60 * 1000;
    public static int maxAdsPerPeriod = 3;

    /** Loads an interstitial into the cache unless its unit id is "11" (off) or one is cached already. */
    public static void loadInterstitial(Context context) {
        // Reads interstitialAdId, a different splash screen field from the interstitialAdUnitId
        // that the other AdManager classes read.
        if (interstitialAd != null || NTMVRAOATAN_SplashScreenActivity.interstitialAdId.equalsIgnoreCase("11")) {
            return;
        }
        // The lambda writes into this class's field, so this cache is separate from the other
        // screens'.
        app.main.core.ads.AdManager.loadInterstitial(context, NTMVRAOATAN_SplashScreenActivity.interstitialAdId, ad -> interstitialAd = ad);
    }

    public static float dpToPx(float dp, Context context) {
        return app.main.core.ads.AdManager.dpToPx(dp, context);
    }

    public static void initScreenSize(Activity activity) {
        // Must run before setSize, which does nothing while the shared screen width is still 0.
        app.main.core.ads.AdManager.initScreenSize(activity);
    }

    /** Makes a view a square whose side is size px of the 1080 px design, scaled to this screen's width. */
    public static void setSquareSize(Context context, View view, int size) {
        // Example: a 720 px wide screen and size 300 give 720 * 300 / 1080 = 200 px, with integer
        // division dropping any fraction. Unlike setSize, this reads the display on every call and
        // needs no initScreenSize.
        int side = context.getResources().getDisplayMetrics().widthPixels * size / DESIGN_WIDTH;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = side;
        params.height = side;
        view.setLayoutParams(params);
    }

    public static void setSize(View view, int width, int height, boolean keepRatio) {
        app.main.core.ads.AdManager.resizeView(view, width, height, keepRatio);
    }
}
