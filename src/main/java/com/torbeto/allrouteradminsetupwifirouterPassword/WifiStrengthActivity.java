/*
 * Shows live signal readings for the current Wi-Fi connection, refreshed once per second,
 * alongside an optional banner, a native ad and an interstitial shown on the way out. onCreate
 * sets up the ads, then starts signalUpdater on the static handler; the runnable reads
 * WifiManager.getConnectionInfo, updates the progress bar and texts, and reposts itself until
 * onDestroy removes it. onBackPressed uses the static backPressCount and the interval and
 * show-count state kept in AdManager. From these it decides whether to show the cached
 * interstitial, load one behind a progress dialog, or simply finish. Most outcomes end in finish,
 * either directly or from the ad callbacks.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import common.support.tools.helpers.MetricsHelper;
import common.ads.request.AdRequestFactory;
import common.app.support.StrengthInterstitialCallback;
import common.app.support.StrengthNativeAdLoadedListener;
import common.app.support.StrengthNativeAdListener;
import common.app.support.ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

public class WifiStrengthActivity extends AppCompatActivity {

    public ProgressBar signalProgress;
    public TextView signalPercentText;
    public TextView wifiNameText;
    public TextView signalDbmText;
    public WifiInfo connectionInfo;
    public WifiManager wifiManager;
    /**
     * Static, so the runnable lives beyond one instance; each onCreate replaces it and onDestroy
     * removes the current one.
     */
    public static Runnable signalUpdater;
    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class, and
     * the runnable runs there.
     */
    public static Handler handler = new Handler();

    public AdView bannerAdView;
    public AdLoader nativeAdLoader;
    public NativeAdView nativeAdView;
    public FrameLayout bannerAdContainer, nativeAdContainer;

    /**
     * Gives the layout a View-taking entry point into the same back logic.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // Mode "0" resets the counter on every press, so each press takes the ad branch; otherwise
        // presses alternate, with counts 0, 2, 4… trying an ad and odd counts just finishing.
        if (NTMVRAOATAN_SplashScreenActivity.backAdMode.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }
        if (backPressCount % 2 == 0) {
            try {
                // The cached ad is used only if one exists and the configured unit id is not the
                // string "11".
                if (AdManager.interstitialAd != null && !NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11")) {
                    MyApplication.skipAppOpenAd = true;
                    // The callback is installed before show() so it covers this showing: dismissal
                    // counts the showing, preloads the next ad and finishes; a failure to show
                    // preloads and finishes without counting.
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.skipAppOpenAd = false;
                            // Called when fullscreen content is dismissed.
                            AdManager.adShowCount++;
                            AdManager.loadInterstitialAd(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.skipAppOpenAd = false;
                            // Called when fullscreen content failed to show.
                            AdManager.loadInterstitialAd(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            AdManager.interstitialAd = null;
                        }
                    });

                    //Set Time to Interval
                    if ((SystemClock.elapsedRealtime() - AdManager.lastAdShownTime) < AdManager.adIntervalMillis) {
                        // Inside the interval window, an ad shows only while adShowCount is below
                        // the cap. With an interval of 60000 ms and a cap of 2, last shown at
                        // 10000 and count 1: a press at 40000 shows, and dismissal makes the count
                        // 2. A press at 50000 then just preloads and finishes.
                        if (AdManager.adShowCount < AdManager.maxAdShowCount) {
                            AdManager.interstitialAd.show(this);
                        } else {
                            AdManager.loadInterstitialAd(getApplicationContext());
                            finish();
                        }
                    } else {
                        // Once the window has passed, the count resets to 0 and the window
                        // restarts now, so the next ad always shows.
                        AdManager.adShowCount = 0;
                        AdManager.lastAdShownTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(this);
                    }
                } else {
                    // With no cached ad, an on-demand load happens only when loadOnBackFlag is "1"
                    // and the unit id is not "11"; otherwise it preloads for next time and
                    // finishes.
                    if (!NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11") &&
                            NTMVRAOATAN_SplashScreenActivity.loadOnBackFlag.equalsIgnoreCase("1")) {
                        //Load Ad
                        final ProgressDialog progressDialog = new ProgressDialog(this);
                        // Not cancelable, so the user cannot dismiss the wait while the load is
                        // pending.
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");

                        // The dialog appears only when the same interval-and-cap rule would let
                        // the ad show; a capped press loads silently and then finishes in
                        // onAdLoaded.
                        if ((SystemClock.elapsedRealtime() - AdManager.lastAdShownTime) < AdManager.adIntervalMillis) {
                            if (AdManager.adShowCount < AdManager.maxAdShowCount) {
                                progressDialog.show();
                            }
                        } else {
                            progressDialog.show();
                        }
                        InterstitialAd.load(this, NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId,
                                AdRequestFactory.createAdRequest(this),
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd loadedAd) {
                                        // The fresh ad gets StrengthInterstitialCallback instead
                                        // of the inline callback above, and is stored in
                                        // AdManager.interstitialAd as the cached one.
                                        loadedAd.setFullScreenContentCallback(new StrengthInterstitialCallback(WifiStrengthActivity.this));
                                        AdManager.interstitialAd = loadedAd;
                                        MyApplication.skipAppOpenAd = true;


                                        //Set Time to Interval
                                        if ((SystemClock.elapsedRealtime() - AdManager.lastAdShownTime) < AdManager.adIntervalMillis) {
                                            // The rule is checked again at load time, since the
                                            // interval or count may have changed while the request
                                            // was pending.
                                            if (AdManager.adShowCount < AdManager.maxAdShowCount) {
                                                AdManager.interstitialAd.show(WifiStrengthActivity.this);
                                            } else {
                                                AdManager.loadInterstitialAd(getApplicationContext());
                                                finish();
                                            }
                                        } else {
                                            AdManager.adShowCount = 0;
                                            AdManager.lastAdShownTime = SystemClock.elapsedRealtime();
                                            AdManager.interstitialAd.show(WifiStrengthActivity.this);
                                        }

                                        // Checked before dismissing because the dialog is not
                                        // shown when the press was capped.
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }


                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // On load failure the dialog is closed, a background
                                        // preload is started, and the screen finishes without an
                                        // ad.
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        AdManager.loadInterstitialAd(getApplicationContext());
                                        finish();
                                    }
                                });

                    } else {
                        AdManager.loadInterstitialAd(getApplicationContext());
                        finish();
                    }
                }
            } catch (Exception e) {
                // Any exception in the ad branch falls back to a preload and finish, so the back
                // press still closes the screen.
                AdManager.loadInterstitialAd(getApplicationContext());
                finish();
            }
        } else {
            finish();
        }
        // Counts every press, whichever branch ran; mode "0" undoes this by resetting at the start
        // of the next press.
        backPressCount++;

    }

    /**
     * Static, so the alternation carries over between separate openings of this screen.
     */
    public static int backPressCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_strength);
        // This screen has only the second-banner slot, and it needs both showSecondBanner and
        // canShowAds.
        if (NTMVRAOATAN_SplashScreenActivity.showSecondBanner && NTMVRAOATAN_SplashScreenActivity.canShowAds(this)) {
            this.bannerAdContainer = findViewById(R.id.ad_view_container1);
            this.bannerAdView = new AdView(this);
            bannerAdView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.strengthBannerAdUnitId);
            this.bannerAdContainer.addView(this.bannerAdView);

            Display defaultDisplay1 = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics1 = MetricsHelper.getDisplayMetrics(defaultDisplay1);
            float widthPixels1 = metrics1.widthPixels;
            float density1 = metrics1.density;
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels1 / density1));

            bannerAdView.setAdSize(adSize);
            findViewById(R.id.layADs1).getLayoutParams().height = (int) AdManager.dpToPx(adSize.getHeight(), this);
            this.bannerAdView.loadAd(AdRequestFactory.createAdRequest(this));
        }

        signalProgress = (ProgressBar) findViewById(R.id.progressBar);
        signalPercentText = (TextView) findViewById(R.id.level_one);
        wifiNameText = (TextView) findViewById(R.id.wifi_name);
        signalDbmText = (TextView) findViewById(R.id.level_two);

        AdManager.init(this);


        AdManager.resizeView(findViewById(R.id.back_main), 90, 90, true);

        AdManager.resizeView(findViewById(R.id.header), 1080, 150, true);
        AdManager.resizeView(findViewById(R.id.ic_icon), 108, 90, true);
        AdManager.resizeView(findViewById(R.id.level_two), 606, 130, true);
        AdManager.resizeView(findViewById(R.id.progress_rl), 448, 448, true);

        this.nativeAdContainer = findViewById(R.id.flNativeAds);
        // The native slot starts hidden (GONE) before any native ad is requested.
        this.nativeAdContainer.setVisibility(View.GONE);
        // Colors come from configuration strings; Color.parseColor throws IllegalArgumentException
        // for a string it cannot parse.
        this.nativeAdContainer.setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.nativeBackgroundColor));
        findViewById(R.id.ad_attribution).setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.adAttributionColor));
        this.nativeAdView = findViewById(R.id.ad_view);
        // Registering the asset views lets the native ad view know which child shows the headline,
        // body, button, icon and rating.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        NativeAdOptions nativeAdOptions = MetricsHelper.buildNativeAdOptions(MetricsHelper.attachAdvertiserView(nativeAdView, R.id.ad_advertiser, false));

        this.nativeAdLoader = new AdLoader.Builder(this, NTMVRAOATAN_SplashScreenActivity.nativeAdUnitId).withAdListener(new StrengthNativeAdListener(this)).withNativeAdOptions(nativeAdOptions).forNativeAd(new StrengthNativeAdLoadedListener(this)).build();
        this.nativeAdLoader.loadAd(AdRequestFactory.createAdRequest(this));


        // The application context is used for the Wi-Fi service, so the manager is not tied to
        // this activity.
        wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectionInfo = wifiManager.getConnectionInfo();

        // Refreshes the signal readings once per second
        signalUpdater = new Runnable() {
            public void run() {
                connectionInfo = wifiManager.getConnectionInfo();
                // calculateSignalLevel maps the RSSI into 0 to 99 for 100 levels, so the percent
                // label tops out at 99 %.
                int level = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 100);
                signalProgress.setProgress(level);
                signalPercentText.setText(level + " %");
                signalDbmText.setText(connectionInfo.getRssi() + " dBm");
                // The SSID is shown as the platform returns it, which for a named network includes
                // surrounding double quotes.
                wifiNameText.setText(connectionInfo.getSSID());
                // Reposting at the end of each run makes the once-per-second loop; it continues
                // until its callbacks are removed.
                handler.postDelayed(this, 1000);

            }

        };
        // The first reading comes after one second, so the texts show their layout defaults until
        // then.
        handler.postDelayed(signalUpdater, 1000);
        findViewById(R.id.back_main).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the once-per-second refresh, so the loop ends with the screen.
        handler.removeCallbacks(signalUpdater);
        // Callbacks are removed before super.onDestroy so no run touches this screen's views after
        // it is gone.
        super.onDestroy();
    }

}
