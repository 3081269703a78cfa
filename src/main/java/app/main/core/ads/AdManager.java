/*
 * Shared ad and layout helper. The one-argument loadInterstitial fills this class's own cache,
 * while the slot overload serves the other AdManager classes so that each keeps a separate cache;
 * every request comes from AdRequestFactory.createAdRequest. initScreenSize captures the display
 * size into static fields that resizeView scales against, so it must be called first.
 */
package app.main.core.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;

import app.request.factory.AdRequestFactory;

/**
 * The cached interstitial with its frequency cap (at most maxShowCount shows within intervalMillis of
 * lastShowTime), and the scaling of views drawn for a screen 1080 px wide.
 */
public class AdManager {

    /**
     * Design width in px against which the layout sizes are written.
     */
    public static final int DESIGN_WIDTH = 1080;

    /**
     * Filled on a successful load and emptied by the show callbacks; while it is non-null, no
     * further load starts.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Raised by ScreenAdCallback and InterstitialDismissCallback on each dismissed ad.
     */
    public static int showCount = 0;
    public static long lastShowTime = 0;
    /**
     * 60 * 1000 ms, one minute.
     */
    public static long intervalMillis = 60 * 1000;
    public static int maxShowCount = 3;

    /**
     * Zero until initScreenSize runs; resizeView treats zero as not ready yet.
     */
    public static int screenWidth;
    public static int screenHeight;

    /** Loads an interstitial into the cache unless its unit id is "11" (off) or one is cached already. */
    public static void loadInterstitial(Context context) {
        if (interstitialAd != null || NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11")) {
            return;
        }
        InterstitialAd.load(context, NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId, AdRequestFactory.createAdRequest(context), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves the cache empty, so the next call tries again.
                interstitialAd = null;
            }
        });
    }

    /** Receives the interstitial that a load gives, or null when the load fails. */
    public interface InterstitialSlot {
        /**
         * Called from the SDK's load callback with null on failure, so implementations must accept
         * null.
         */
        void set(InterstitialAd ad);
    }

    /** Requests the interstitial of adUnitId into slot; the AdManager classes of the other screens share it. */
    public static void loadInterstitial(Context context, String adUnitId, final InterstitialSlot slot) {
        // Unlike the overload above, this does no cache or disabled-id check; both facade callers
        // make those checks before calling.
        InterstitialAd.load(context, adUnitId, AdRequestFactory.createAdRequest(context), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                slot.set(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                slot.set(null);
            }
        });
    }

    public static float dpToPx(float dp, Context context) {
        // Example: 16 dp at density 2.75 gives 44 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void init(Activity activity) {
        // Same effect as calling initScreenSize directly.
        initScreenSize(activity);
    }

    public static void initScreenSize(Activity activity) {
        // The values reflect the display at call time; a later rotation is not picked up until
        // this runs again.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Sizes a view drawn width x height on the 1080 px design to this screen. With keepRatio the
     * height follows the width's scale, else the screen's height scale (design 1920 px tall).
     */
    public static void resizeView(View view, int width, int height, boolean keepRatio) {
        // A null view, or a screen size not yet captured, leaves the layout untouched.
        if (view == null || screenWidth == 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = screenWidth * width / DESIGN_WIDTH;
        // Example on a 1080 x 2340 screen with a 540 x 300 design: the width is 1080 * 540 / 1080
        // = 540, keepRatio gives a height of 300, and otherwise the height is 2340 * 300 / 1920 =
        // 365 after integer division.
        params.height = keepRatio ? screenWidth * height / DESIGN_WIDTH : screenHeight * height / 1920;
        view.setLayoutParams(params);
    }
}
