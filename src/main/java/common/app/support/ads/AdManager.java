package common.app.support.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;

import common.ads.request.AdRequestFactory;

/**
 * For the Wi-Fi settings and strength screens: the cached interstitial and its frequency cap (at most
 * maxAdShowCount dismissed ads within adIntervalMillis of lastAdShownTime), the Wi-Fi check, and the
 * sizing of views drawn for a 1080 x 1920 screen.
 */
public class AdManager {

    public static InterstitialAd interstitialAd;
    public static int adShowCount = 0;
    public static long lastAdShownTime = 0L;
    public static long adIntervalMillis = 60 * 1000L;
    public static int maxAdShowCount = 3;

    private static final float DESIGN_WIDTH = 1080f;
    private static final float DESIGN_HEIGHT = 1920f;
    private static int screenWidth;
    private static int screenHeight;

    /** Requests an interstitial into interstitialAd unless one is cached or interstitials are off ("11"). */
    public static void loadInterstitialAd(Context context) {
        String adUnitId = NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId;
        if (interstitialAd != null || adUnitId.equalsIgnoreCase("11")) {
            return;
        }
        InterstitialAd.load(context, adUnitId, AdRequestFactory.createAdRequest(context), new InterstitialAdLoadCallback() {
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

    /** True while the active network is a connected Wi-Fi network. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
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
