/*
 * Builds the settings screen: an optional bottom adaptive banner, a native ad slot, a back button,
 * and help and language tiles that open NTMVRAOATAN_HelpActivity and
 * NTMVRAOATAN_SelectLanguageActivity. In onCreate the native ad view's asset views are registered
 * and a load is started. The activity is handed to SettingAdLoadListener and
 * SettingNativeAdLoadedListener, whose code decides what happens when an ad loads or fails. Both
 * tiles share mLastClickTime as a one-second tap guard and reset
 * NTMVRAOATAN_StartActivity.clickCount, and onBackPressed resets it too.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.main.ui.BackTapListener;
import app.main.ui.SettingAdLoadListener;
import app.main.ui.SettingNativeAdLoadedListener;
import app.main.ui.util.AdManager;
import app.admob.request.AdRequestFactory;
import app.platform.tools.helper.MetricsHelper;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {
    public ImageView languageButton, helpButton;
    public ImageView backButton;
    public AdLoader adLoader;
    public AdView adView;
    public FrameLayout nativeAdContainer, bottomAdContainer;
    /**
     * Elapsed-realtime milliseconds of the last accepted tile tap. Help and language share it, so
     * an accepted tap on one blocks both for 1000 ms.
     */
    public long mLastClickTime = 0;

    public NativeAdView nativeAdView;

    @Override
    public void onBackPressed() {
        NTMVRAOATAN_StartActivity.clickCount = 0;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The banner needs both the bottomBannerEnabled switch and canShowAds. The width in dp
        // picks the anchored adaptive size, and its dp height is set in pixels on the layADs1
        // placeholder.
        if (NTMVRAOATAN_SplashScreenActivity.bottomBannerEnabled) {
            if (NTMVRAOATAN_SplashScreenActivity.canShowAds(this)) {
                bottomAdContainer = findViewById(R.id.ad_view_container1);
                adView = new AdView(this);
                adView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.settingBannerId);
                bottomAdContainer.addView(adView);
                DisplayMetrics displayMetrics = MetricsHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                adView.setAdSize(adSize);
                View layADs = findViewById(R.id.layADs1);
                ViewGroup.LayoutParams layoutParams = layADs.getLayoutParams();
                layoutParams.height = (int) AdManager.dpToPx(adSize.getHeight(), SettingActivity.this);
                adView.loadAd(AdRequestFactory.createRequest(this));
            }
        }
        languageButton = findViewById(R.id.btnLanguage);
        helpButton = findViewById(R.id.btnHelp);
        nativeAdContainer = findViewById(R.id.flNativeAds);
        // The native slot starts GONE, and nothing in this class makes it visible, so the slot
        // takes no space until its visibility changes.
        nativeAdContainer.setVisibility(View.GONE);
        // Color.parseColor throws IllegalArgumentException if the configured string is not a
        // recognised colour form such as #RRGGBB, which would end onCreate here.
        nativeAdContainer.setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.nativeAdBackgroundColor));
        findViewById(R.id.ad_attribution).setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.adAttributionColor));

        nativeAdView = findViewById(R.id.ad_view);
        // The asset views are registered on the NativeAdView before the load, so a delivered ad
        // has headline, body, button, icon and star views to fill.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        NativeAdOptions adOptions = MetricsHelper.buildNativeAdOptions(MetricsHelper.findAdvertiserView(nativeAdView, R.id.ad_advertiser, false));
        // Unlike the banner, the native ad load is not gated by canShowAds or bottomBannerEnabled.
        adLoader = new AdLoader.Builder(this, NTMVRAOATAN_SplashScreenActivity.settingNativeId)
                .withAdListener(new SettingAdLoadListener(SettingActivity.this)).withNativeAdOptions(adOptions).forNativeAd(
                        new SettingNativeAdLoadedListener(this)).build();
        adLoader.loadAd(AdRequestFactory.createRequest(this));
        // setupScreen comes before the scaleView calls that size the header, the back button and
        // the two 471 by 354 tiles.
        AdManager.setupScreen(SettingActivity.this);

        AdManager.scaleView(findViewById(R.id.header), 1080, 150, true);
        AdManager.scaleView(findViewById(R.id.back_main), 90, 90, true);
        AdManager.scaleView(findViewById(R.id.btnHelp), 471, 354, true);
        AdManager.scaleView(findViewById(R.id.btnLanguage), 471, 354, true);
        backButton = findViewById(R.id.back_main);
        backButton.setOnClickListener(new BackTapListener(SettingActivity.this));
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tap guard: with mLastClickTime at 10000, a tap at 10400 (400 ms later) is
                // ignored, and one at 11000 opens help and becomes the new mLastClickTime.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    NTMVRAOATAN_StartActivity.clickCount = 0;
                    Intent i = new Intent(SettingActivity.this, NTMVRAOATAN_HelpActivity.class);
                    startActivity(i);
                }

            }
        });

        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    NTMVRAOATAN_StartActivity.clickCount = 0;
                    startActivity(new Intent(SettingActivity.this, NTMVRAOATAN_SelectLanguageActivity.class));

                }
            }
        });


    }
}
