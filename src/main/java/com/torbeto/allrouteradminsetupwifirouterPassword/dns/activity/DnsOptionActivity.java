/*
 * Menu screen for the DNS tools. Each click handler resets NTMVRAOATAN_StartActivity.backCount,
 * then opens the custom DNS form in add mode, the custom DNS list, or MainActivity with a TYPE
 * extra of 1, 2 or 3. onCreate loads an adaptive banner when ads are enabled and the device is
 * online, requests a native ad into a hidden container, and then sizes the header, back button and
 * option tiles through AdManager. onDestroy destroys the banner.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_StartActivity;
import com.torbeto.allrouteradminsetupwifirouterPassword.R;

import common.ads.request.factory.AdRequestFactory;
import common.app.main.ads.AdManager;
import common.app.main.dns.listener.NativeAdListener;
import common.app.main.dns.listener.NativeAdLoadedCallback;
import common.generated.outline.support.MetricsHelper;

public class DnsOptionActivity extends AppCompatActivity {
    public AdLoader adLoader;
    public AdView adView;
    public FrameLayout adContainer;

    /**
     * Click handler that takes the clicked view and routes to onBackPressed, so both ways back
     * share the same counter reset.
     */
    public void clickBack(View v) {
        onBackPressed();
    }

    public void clickCreateCustomDns(View v) {
        // Reset before every navigation and on back, so the counter is 0 whichever way the user
        // leaves this screen.
        NTMVRAOATAN_StartActivity.backCount = 0;
        Intent intent = new Intent(this, CustomDnsAddActivity.class);
        // SINGLE_TOP reuses an instance already on top instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The form reads this extra, and "Add" selects its insert path.
        intent.putExtra("editAdd", "Add");
        startActivity(intent);
    }

    public void clickViewCustomDns(View v) {
        NTMVRAOATAN_StartActivity.backCount = 0;
        startActivity(new Intent(this, ViewCustomDnsListActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public void clickDnsServer(View v) {
        NTMVRAOATAN_StartActivity.backCount = 0;
        // The three MainActivity entries differ only in the TYPE extra: 1 here, 2 for the speed
        // test and 3 for the status.
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("TYPE", 1));
    }

    public void clickDnsSpeedTest(View v) {
        NTMVRAOATAN_StartActivity.backCount = 0;
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("TYPE", 2));
    }

    public void clickDnsStatus(View v) {
        NTMVRAOATAN_StartActivity.backCount = 0;
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("TYPE", 3));
    }

    @Override
    public void onBackPressed() {
        NTMVRAOATAN_StartActivity.backCount = 0;
        finish();
    }
    public FrameLayout nativeAdsContainer;
    public NativeAdView nativeAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dns_option);

        // Banner setup matches the custom DNS form but uses dnsBannerAdUnitId. When it is skipped,
        // adView stays null, and onDestroy checks for that.
        if (NTMVRAOATAN_SplashScreenActivity.adsEnabled && NTMVRAOATAN_SplashScreenActivity.isOnline(this)) {
            adContainer = findViewById(R.id.ad_view_container);
            adView = new AdView(this);
            adView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.dnsBannerAdUnitId);
            adContainer.addView(adView);
            DisplayMetrics displayMetrics = MetricsHelper.getMetrics(getWindowManager().getDefaultDisplay());
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density));
            adView.setAdSize(adSize);
            findViewById(R.id.layADs).getLayoutParams().height = (int) AdManager.scaleHeight(adSize.getHeight(), this);
            adView.loadAd(AdRequestFactory.createAdRequest(this));
        }

        nativeAdsContainer = findViewById(R.id.flNativeAds);
        // The native container starts hidden. Both color strings must parse with Color.parseColor,
        // which throws IllegalArgumentException otherwise. Unlike the banner, the native ad is
        // requested without the ads-enabled and online check.
        nativeAdsContainer.setVisibility(View.GONE);
        nativeAdsContainer.setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.nativeAdsBgColor));
        findViewById(R.id.ad_attribution).setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.attributionBgColor));
        nativeAdView = findViewById(R.id.ad_view);
        // Each asset view is registered with the NativeAdView so a loaded ad's headline, body,
        // button, icon and stars can be bound into them.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        NativeAdOptions options = MetricsHelper.toNativeAdOptions(MetricsHelper.buildAdOptions(nativeAdView,  R.id.ad_advertiser, false));
        // The ad listener and the loaded-ad callback both receive this activity, which gives them
        // nativeAdsContainer and nativeAdView through its public fields.
        adLoader = new AdLoader.Builder(this, NTMVRAOATAN_SplashScreenActivity.nativeAdUnitId)
                .withAdListener(new NativeAdListener(this))
                .withNativeAdOptions(options)
                .forNativeAd(new NativeAdLoadedCallback(this))
                .build();
        adLoader.loadAd(AdRequestFactory.createAdRequest(this));




        // Sizes are passed as width and height pairs, and the four option tiles all get 471 by
        // 354. The back button also gets 30 on each side through setViewMargins.
        AdManager.setupAds(this);
        AdManager.resizeView(findViewById(R.id.header), 1080, 150, true);
        AdManager.resizeView(findViewById(R.id.back_main), 90, 90, true);
        AdManager.resizeView(findViewById(R.id.option), 1080, 800, true);
        AdManager.resizeView(findViewById(R.id.dns_custom_create), 471, 354, true);
        AdManager.resizeView(findViewById(R.id.dns_service), 471, 354, true);
        AdManager.resizeView(findViewById(R.id.dns_status), 471, 354, true);
        AdManager.resizeView(findViewById(R.id.dns_speed_test), 471, 354, true);
        AdManager.resizeView(findViewById(R.id.view_cdl), 970, 153, true);
        AdManager.setViewMargins(findViewById(R.id.back_main), 30, 30, 30, 30);
    }

    @Override
    public void onDestroy() {
        // adView is null when the banner was skipped, so destroy runs only for a banner that was
        // created, and it runs before the parent's teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
