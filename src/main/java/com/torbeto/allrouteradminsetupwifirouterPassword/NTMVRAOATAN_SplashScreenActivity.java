/*
 * Launcher that shows the splash layout for 1.5 s, then opens NTMVRAOATAN_StartActivity and
 * finishes itself. It also serves as the app-wide store of ad configuration: mutable statics with
 * defaults, plus connectivity helpers that other screens call. Nothing in this class changes those
 * defaults, so they stay as declared unless other code assigns them.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher. It holds the ad settings that the screens read: an ad unit id of "11" turns that ad
 * off, flags are "1" (on) or "0" (off), colours are "#RRGGBB". Then it opens the start screen.
 */
public class NTMVRAOATAN_SplashScreenActivity extends AppCompatActivity {

    /**
     * The delay, in milliseconds, before the start screen opens.
     */
    public static final long SPLASH_MILLIS = 1500;

    /**
     * The boolean switches default to true; canShowAds also needs a connected network.
     */
    public static boolean adsEnabled = true;
    public static boolean bannerEnabled = true;
    public static boolean bottomBannerEnabled = true;
    public static boolean showBottomBanner = true;
    public static boolean showSecondBanner = true;

    /**
     * The string flags hold "1" or "0" rather than booleans; backAdMode is the only one that
     * starts at "0".
     */
    public static String interstitialEnabled = "1";
    public static String interstitialOnDemand = "1";
    public static String interstitialOnDemandFlag = "1";
    public static String showInterstitial = "1";
    public static String showInterstitialFlag = "1";
    public static String backAdFlag = "1";
    public static String backAdMode = "0";
    public static String loadOnBackFlag = "1";
    public static String wifiSettingsAdFlag = "1";

    /**
     * Every id starts at the off value, so each ad stays off until its own field is assigned.
     */
    public static String interstitialAdUnitId = "11";
    public static String interstitialAdId = "11";
    public static String backInterstitialAdUnitId = "11";
    public static String mainInterstitialAdId = "11";
    public static String customDnsInterstitialAdId = "11";
    public static String nearWifiInterstitialId = "11";
    public static String netUseInterstitialId = "11";

    public static String bannerAdUnitId = "11";
    public static String bannerAdId = "11";
    public static String secondBannerAdId = "11";
    public static String bannerAdId2 = "11";
    public static String dnsBannerAdUnitId = "11";
    public static String nearWifiBannerId = "11";
    public static String nearWifiBottomBannerId = "11";
    public static String netUseBannerId = "11";
    public static String netUseBottomBannerId = "11";
    public static String routerSettingBannerId = "11";
    public static String routerSettingBottomBannerId = "11";
    public static String settingBannerAdUnitId = "11";
    public static String secondSettingBannerAdUnitId = "11";
    public static String settingBannerId = "11";
    public static String signalTestBannerId = "11";
    public static String strengthBannerAdUnitId = "11";

    public static String nativeAdUnitId = "11";
    public static String nativeAdId = "11";
    public static String settingNativeId = "11";
    public static String signalTestNativeId = "11";

    /**
     * Three background and three attribution colour fields, each group starting from one value.
     * They are separate variables, so assigning one does not change the others.
     */
    public static String nativeBackgroundColor = "#FFFFFF";
    public static String nativeAdBackgroundColor = "#FFFFFF";
    public static String nativeAdsBgColor = "#FFFFFF";
    public static String attributionBackgroundColor = "#FF8F00";
    public static String attributionBgColor = "#FF8F00";
    public static String adAttributionColor = "#FF8F00";

    /** True while a network is connected. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Any connected network type counts, unlike the Wi-Fi-only check in
        // app.main.ui.util.AdManager; a missing service or no active network gives false.
        return info != null && info.isConnected();
    }

    /**
     * Alias of isOnline with the same result.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isOnline(context);
    }

    /** Ads are on and a network is connected. */
    public static boolean canShowAds(Context context) {
        // adsEnabled is checked first, so when it is false the connectivity service is never
        // queried.
        return adsEnabled && isOnline(context);
    }

    /**
     * shouldShowAds and isAdAllowed are both plain aliases of canShowAds.
     */
    public static boolean shouldShowAds(Context context) {
        return canShowAds(context);
    }

    public static boolean isAdAllowed(Context context) {
        return canShowAds(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ntmvraoatan_activity_splash);
        // Posting to the main looper runs the switch on the UI thread after SPLASH_MILLIS. Nothing
        // removes this callback, so it still fires if the splash is left earlier.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(NTMVRAOATAN_SplashScreenActivity.this, NTMVRAOATAN_StartActivity.class));
                // finish takes the splash off the back stack, so pressing back on the start screen
                // does not return here.
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
