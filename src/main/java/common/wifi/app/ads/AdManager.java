package common.wifi.app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;

import common.ads.request.AdRequestFactory;

/**
 * For the nearby networks and data use screens: the cached interstitial and its frequency cap (at
 * most maxShowCount dismissed ads within showIntervalMillis of lastShownTime), and the sizing of
 * views drawn for a 1080 x 1920 screen.
 */
public class AdManager {

    public static InterstitialAd interstitialAd;
    public static int showCount = 0;
    public static long lastShownTime = 0L;
    public static long showIntervalMillis = 60 * 1000L;
    public static int maxShowCount = 3;

    private static final float DESIGN_WIDTH = 1080f;
    private static final float DESIGN_HEIGHT = 1920f;
    private static int screenWidth;
    private static int screenHeight;

    /** Requests the app's interstitial into interstitialAd unless one is cached or interstitials are off ("11"). */
    public static void preloadAd(Context context) {
        String adUnitId = NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId;
        if (interstitialAd != null || adUnitId.equalsIgnoreCase("11")) {
            return;
        }
        InterstitialAd.load(context, adUnitId, AdRequestFactory.build(context), new InterstitialAdLoadCallback() {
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
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /** Reads the screen size that resizeView scales to. */
    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Gives the view the size it has on a 1080 x 1920 design, scaled to this screen. With keepRatio the
     * height scales as the width does, so the view keeps its shape.
     */
    public static void resizeView(View view, int width, int height, boolean keepRatio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (screenWidth * width / DESIGN_WIDTH);
        params.height = keepRatio ? (int) (screenWidth * height / DESIGN_WIDTH) : (int) (screenHeight * height / DESIGN_HEIGHT);
        view.setLayoutParams(params);
    }
}
