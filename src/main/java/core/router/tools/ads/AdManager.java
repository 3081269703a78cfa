package core.router.tools.ads;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;

import core.admob.request.AdRequestFactory;

/**
 * The cached interstitial of the DNS main screen and the custom DNS list, with its cap (at most
 * maxShowCount shows within resetInterval ms of lastResetTime).
 */
public class AdManager {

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
        InterstitialAd.load(context, NTMVRAOATAN_SplashScreenActivity.mainInterstitialAdId, AdRequestFactory.createAdRequest(context), new InterstitialAdLoadCallback() {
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
}
