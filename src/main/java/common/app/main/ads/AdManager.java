package common.app.main.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;

import common.ads.request.factory.AdRequestFactory;

/**
 * The cached interstitial of the DNS hub and form with its cap (at most maxAdShowCount shows within
 * adIntervalMs of lastAdShownTime), and the scaling of views drawn for a screen 1080 px wide.
 */
public class AdManager {

    public static final int DESIGN_WIDTH = 1080;
    public static final int DESIGN_HEIGHT = 1920;

    public static InterstitialAd interstitialAd;
    public static int adShowCount = 0;
    public static long lastAdShownTime = 0;
    public static long adIntervalMs = 60 * 1000;
    public static int maxAdShowCount = 3;

    public static int screenWidth;
    public static int screenHeight;

    /** Loads an interstitial into the cache unless its unit id is "11" (off) or one is cached already. */
    public static void loadInterstitialAd(Context context) {
        if (interstitialAd != null || NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11")) {
            return;
        }
        InterstitialAd.load(context, NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId, AdRequestFactory.createAdRequest(context), new InterstitialAdLoadCallback() {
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

    /** A banner height in dp as pixels of this screen. */
    public static float scaleHeight(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Reads the screen size that resizeView and setViewMargins scale to. */
    public static void setupAds(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Sizes a view drawn width x height on the 1080 px design to this screen. With keepRatio the
     * height follows the width's scale, else the screen's height scale (design 1920 px tall).
     */
    public static void resizeView(View view, int width, int height, boolean keepRatio) {
        if (view == null || screenWidth == 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = screenWidth * width / DESIGN_WIDTH;
        params.height = keepRatio ? screenWidth * height / DESIGN_WIDTH : screenHeight * height / DESIGN_HEIGHT;
        view.setLayoutParams(params);
    }

    /** Sets a view's margins, given on the 1080 px design, scaled to this screen's width. */
    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view == null || screenWidth == 0 || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(screenWidth * left / DESIGN_WIDTH, screenWidth * top / DESIGN_WIDTH,
                screenWidth * right / DESIGN_WIDTH, screenWidth * bottom / DESIGN_WIDTH);
        view.setLayoutParams(params);
    }
}
