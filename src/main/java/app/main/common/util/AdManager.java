package app.main.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;

import app.ads.request.AdRequestFactory;

/**
 * The speed test screen's cached interstitial with its cap (at most maxAdsPerPeriod shows within
 * adPeriod of lastResetTime), and the scaling of views drawn for a screen 1080 px wide.
 */
public class AdManager {

    public static final int DESIGN_WIDTH = 1080;
    public static final int DESIGN_HEIGHT = 1920;

    public static InterstitialAd interstitialAd;
    public static int adShownCount = 0;
    public static long lastResetTime = 0;
    public static long adPeriod = 60 * 1000;
    public static int maxAdsPerPeriod = 3;

    public static int screenWidth;
    public static int screenHeight;

    /** Loads an interstitial into the cache unless its unit id is "11" (off) or one is cached already. */
    public static void loadInterstitial(Context context) {
        if (interstitialAd != null || NTMVRAOATAN_SplashScreenActivity.interstitialAdId.equalsIgnoreCase("11")) {
            return;
        }
        InterstitialAd.load(context, NTMVRAOATAN_SplashScreenActivity.interstitialAdId, AdRequestFactory.build(context), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void initScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** Makes a view a square whose side is size px of the 1080 px design, scaled to this screen's width. */
    public static void setSquareSize(Context context, View view, int size) {
        int side = context.getResources().getDisplayMetrics().widthPixels * size / DESIGN_WIDTH;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = side;
        params.height = side;
        view.setLayoutParams(params);
    }

    /**
     * Sizes a view drawn width x height on the 1080 px design to this screen. With keepRatio the
     * height follows the width's scale, else the screen's height scale (design 1920 px tall).
     */
    public static void setSize(View view, int width, int height, boolean keepRatio) {
        if (screenWidth == 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = screenWidth * width / DESIGN_WIDTH;
        params.height = keepRatio ? screenWidth * height / DESIGN_WIDTH : screenHeight * height / DESIGN_HEIGHT;
        view.setLayoutParams(params);
    }
}
