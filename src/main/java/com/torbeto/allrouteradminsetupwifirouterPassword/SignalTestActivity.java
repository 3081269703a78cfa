/*
 * Shows a signal test for one Wi-Fi network whose SSID and RSSI arrive as intent extras, along
 * with an optional bottom banner and a native ad slot. onCreate shows the name, sets detectState
 * to 1 with a detecting message, then posts CheckSignalRunnable on a Handler. The runnable holds
 * the activity, whose public fields (ssid, rssi, detectState, the text views and progressBar) it
 * can reach. The back button and onBackPressed both just finish the activity.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.main.ui.CheckSignalRunnable;
import app.main.ui.SignalTestAdLoadListener;
import app.main.ui.SignalTestNativeAdLoadedListener;
import app.main.ui.util.AdManager;
import app.admob.request.AdRequestFactory;
import app.platform.tools.helper.MetricsHelper;

import androidx.appcompat.app.AppCompatActivity;

public class SignalTestActivity extends AppCompatActivity {

    public TextView wifiNameView,
            messageView,
            signalDetailsView;

    public AdLoader adLoader;


    public FrameLayout nativeAdContainer, bottomAdContainer;
    public AdView adView;

    /**
     * Kept as fields, so the task and its Handler stay reachable through the activity after
     * onCreate returns.
     */
    public Runnable checkSignalTask;
    public Handler handler;

    public String ssid;
    public int rssi;

    public ProgressBar progressBar;

    public NativeAdView nativeAdView;
    public int detectState = 1;

    /**
     * Unlike the settings screens, this leaves NTMVRAOATAN_StartActivity.clickCount untouched and
     * only finishes.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_test);
        // Same adaptive bottom-banner setup as the other screens, gated by bottomBannerEnabled and
        // canShowAds and using signalTestBannerId.
        if (NTMVRAOATAN_SplashScreenActivity.bottomBannerEnabled) {
            if (NTMVRAOATAN_SplashScreenActivity.canShowAds(this)) {
                bottomAdContainer = findViewById(R.id.ad_view_container1);
                adView = new AdView(this);
                adView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.signalTestBannerId);
                bottomAdContainer.addView(adView);
                DisplayMetrics displayMetrics = MetricsHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                adView.setAdSize(adSize);
                View layADs = findViewById(R.id.layADs1);
                ViewGroup.LayoutParams layoutParams = layADs.getLayoutParams();
                layoutParams.height = (int) AdManager.dpToPx(adSize.getHeight(), SignalTestActivity.this);
                adView.loadAd(AdRequestFactory.createRequest(this));
            }
        }

        ssid = getIntent().getStringExtra("SSID");
        // A missing RSSI extra falls back to -95, while a missing SSID extra leaves ssid null.
        rssi = getIntent().getIntExtra("RSSI", -95);

        wifiNameView = findViewById(R.id.wifi_name);
        messageView = findViewById(R.id.msg);
        signalDetailsView = findViewById(R.id.signal_details);
        progressBar = findViewById(R.id.progressBar);

        wifiNameView.setText(ssid);
        // detectState and the message are set before the check task is posted, so the task's first
        // run starts from this state.
        detectState = 1;
        messageView.setText("Signal Detecting....");

        handler = new Handler();
        checkSignalTask = new CheckSignalRunnable(SignalTestActivity.this);
        // A zero delay still queues the task on this thread's looper. It therefore first runs
        // after onCreate returns, by which point the native ad views below are also set up.
        handler.postDelayed(checkSignalTask, 0);


        AdManager.setupScreen(SignalTestActivity.this);

        AdManager.scaleView(findViewById(R.id.header), 1080, 150, true);
        AdManager.scaleView(findViewById(R.id.back_main), 90, 90, true);

        /*Native Ad start at here*/
        nativeAdContainer = findViewById(R.id.flNativeAds);
        // The native slot starts GONE and this class never shows it; the loaded and failed cases
        // are left to the two listeners that receive the activity. As on the settings screen, this
        // load does not check canShowAds.
        nativeAdContainer.setVisibility(View.GONE);
        // Color.parseColor throws IllegalArgumentException on an unrecognised colour string, which
        // would stop onCreate before the ad load.
        nativeAdContainer.setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.nativeAdBackgroundColor));
        findViewById(R.id.ad_attribution).setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.adAttributionColor));

        nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        NativeAdOptions adOptions = MetricsHelper.buildNativeAdOptions(MetricsHelper.findAdvertiserView(nativeAdView, R.id.ad_advertiser, false));
        adLoader = new AdLoader.Builder(this, NTMVRAOATAN_SplashScreenActivity.signalTestNativeId)
                .withAdListener(new SignalTestAdLoadListener(SignalTestActivity.this))
                .withNativeAdOptions(adOptions).forNativeAd(new SignalTestNativeAdLoadedListener(this)).build();
        adLoader.loadAd(AdRequestFactory.createRequest(this));
        findViewById(R.id.back_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the on-screen back button through onBackPressed, so both back paths end
                // in finish.
                onBackPressed();
            }
        });
    }


}
