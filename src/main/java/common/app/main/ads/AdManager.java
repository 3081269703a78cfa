/*
 * Shares one cached interstitial among the DNS screens and wraps the screen helpers of
 * app.main.core.ads.AdManager. loadInterstitialAd fills interstitialAd through a callback. The
 * full-screen callbacks clear it when the ad shows and call loadInterstitialAd again on dismiss or
 * failure, so no new load starts while an ad sits in the cache. All state is static and app-wide,
 * so every screen using this class sees the same ad and the same counters.
 */
package common.app.main.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;

import static app.main.core.ads.AdManager.DESIGN_WIDTH;

/**
 * The cached interstitial of the DNS hub and form with its cap (at most maxAdShowCount shows within
 * adIntervalMs of lastAdShownTime), and the scaling of views drawn for a screen 1080 px wide.
 */
public class AdManager {

    public static InterstitialAd interstitialAd;
    public static int adShowCount = 0;
    public static long lastAdShownTime = 0;
    /**
     * 60 * 1000 = 60000 ms, one minute.
     */
    public static long adIntervalMs = 60 * 1000;
    public static int maxAdShowCount = 3;

    /** Loads an interstitial into the cache unless its unit id is "11" (off) or one is cached already. */
    public static void loadInterstitialAd(Context context) {
        // The cache check keeps a loaded but unshown ad from being replaced; the full-screen
        // callbacks set it back to null as the ad shows, which lets the next call load a fresh
        // one.
        if (interstitialAd != null || NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11")) {
            return;
        }
        // The lambda is the only writer of interstitialAd here, so the field stays null until it
        // runs.
        app.main.core.ads.AdManager.loadInterstitial(context, NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId, ad -> interstitialAd = ad);
    }

    /** A banner height in dp as pixels of this screen. */
    public static float scaleHeight(float dp, Context context) {
        return app.main.core.ads.AdManager.dpToPx(dp, context);
    }

    public static void setupAds(Activity activity) {
        // Records the screen size through initScreenSize; setViewMargins reads
        // app.main.core.ads.AdManager.screenWidth and does nothing while it is 0.
        app.main.core.ads.AdManager.initScreenSize(activity);
    }

    public static void resizeView(View view, int width, int height, boolean keepRatio) {
        app.main.core.ads.AdManager.resizeView(view, width, height, keepRatio);
    }

    /** Sets a view's margins, given on the 1080 px design, scaled to this screen's width. */
    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        int screenWidth = app.main.core.ads.AdManager.screenWidth;
        // A screenWidth of 0 would scale every margin to 0, so the call does nothing instead;
        // views whose layout params carry no margins are skipped too.
        if (view == null || screenWidth == 0 || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Multiplying before dividing keeps integer precision: with screenWidth 720 on the 1080
        // design, a margin of 40 gives 720 * 40 / 1080 = 26 (26.67 truncated).
        params.setMargins(screenWidth * left / DESIGN_WIDTH, screenWidth * top / DESIGN_WIDTH, screenWidth * right / DESIGN_WIDTH, screenWidth * bottom / DESIGN_WIDTH);
        // Setting the params back makes the view request a new layout with the new margins.
        view.setLayoutParams(params);
    }
}
