/*
 * Builds a menu screen of network tools that can carry up to two adaptive banner ads, scales its
 * header and tiles, and sends taps to other screens or to the system Wi-Fi settings page. onCreate
 * sets up the banners, then wires click listeners; the public View-taking methods at the end
 * handle three more tiles. Before every navigation the code resets
 * NTMVRAOATAN_StartActivity.navigationCount to 0. The shared lastClickTime field makes most
 * buttons ignore a tap that comes within one second of an accepted one.
 * MyApplication.skipAppOpenAd is cleared on create and on resume, and set only just before leaving
 * for the system settings.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import common.support.tools.helpers.MetricsHelper;
import common.ads.request.AdRequestFactory;
import common.app.support.SettingBackClickListener;
import common.app.support.SettingWifiSpeedClickListener;
import common.app.support.ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

public class WiFiSettingActivity extends AppCompatActivity {
    public ImageView wifiSpeedButton;
    public ImageView routerDetailsButton;
    public ImageView wifiButton;
    public ImageView backButton;
    /**
     * Shared by the router-details, Wi-Fi, nearWifiList and wifiStrength handlers, so an accepted
     * tap on one blocks all of them; e.g. accepted at 5000 ms, a tap at 5800 returns early, one at
     * 6000 passes because 6000 - 5000 is not below 1000.
     */
    public long lastClickTime = 0;

    //AD
    public FrameLayout frameLayout, frameLayout1;
    public AdView adView, mAdView1;

    @Override
    public void onBackPressed() {
        // Does not call super; it resets the navigation counter and finishes directly.
        NTMVRAOATAN_StartActivity.navigationCount = 0;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wi_fi_setting);
        // The first banner is built only when canShowAds allows it; otherwise its container stays
        // empty.
        if (NTMVRAOATAN_SplashScreenActivity.canShowAds(this)) {
            this.frameLayout = findViewById(R.id.ad_view_container);
            this.adView = new AdView(this);
            adView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.settingBannerAdUnitId);
            this.frameLayout.addView(this.adView);

            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = MetricsHelper.getDisplayMetrics(defaultDisplay);
            float widthPixels = metrics.widthPixels;
            float density = metrics.density;
            // The adaptive size needs a width in dp, so pixels are divided by density; e.g. 1080
            // px at density 3.0 gives 360 dp, and the int cast drops any fraction.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / density));

            adView.setAdSize(adSize);
            // The wrapper is given the banner's height, converted to pixels by AdManager.dpToPx,
            // before the ad loads, so the space is already reserved.
            findViewById(R.id.layADs).getLayoutParams().height = (int) AdManager.dpToPx(adSize.getHeight(), this);
            this.adView.loadAd(AdRequestFactory.createAdRequest(this));
        }

        // The second banner needs the showSecondBanner flag as well, and uses its own container,
        // wrapper and unit id.
        if (NTMVRAOATAN_SplashScreenActivity.showSecondBanner && NTMVRAOATAN_SplashScreenActivity.canShowAds(this)) {
            this.frameLayout1 = findViewById(R.id.ad_view_container1);
            this.mAdView1 = new AdView(this);
            mAdView1.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.secondSettingBannerAdUnitId);
            this.frameLayout1.addView(this.mAdView1);

            Display defaultDisplay1 = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics1 = MetricsHelper.getDisplayMetrics(defaultDisplay1);
            float widthPixels1 = metrics1.widthPixels;
            float density1 = metrics1.density;
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels1 / density1));

            mAdView1.setAdSize(adSize);
            findViewById(R.id.layADs1).getLayoutParams().height = (int) AdManager.dpToPx(adSize.getHeight(), this);
            this.mAdView1.loadAd(AdRequestFactory.createAdRequest(this));
        }

        MyApplication.skipAppOpenAd = false;
        backButton = (ImageView) findViewById(R.id.back_main);
        backButton.setOnClickListener(new SettingBackClickListener(this));
        wifiSpeedButton = (ImageView) findViewById(R.id.btnWifiSpeed);
        routerDetailsButton = (ImageView) findViewById(R.id.btnRouterDetails);
        wifiButton = (ImageView) findViewById(R.id.btnWiFi);

        AdManager.init(this);

        //region Resize XML
        AdManager.resizeView(findViewById(R.id.header), 1080, 150, true);
        AdManager.resizeView(findViewById(R.id.back_main), 90, 90, true);
        // Sizes are width and height pairs on the same scale as the 1080-wide header, and all six
        // tiles share 471 by 354.
        AdManager.resizeView(findViewById(R.id.btnRouterDetails), 471, 354, true);
        AdManager.resizeView(findViewById(R.id.btnWifiSpeed), 471, 354, true);
        AdManager.resizeView(findViewById(R.id.btnWiFi), 471, 354, true);
        AdManager.resizeView(findViewById(R.id.nearWifiList), 471, 354, true);
        AdManager.resizeView(findViewById(R.id.netUsePerDay), 471, 354, true);
        AdManager.resizeView(findViewById(R.id.wifiStrength), 471, 354, true);

        //endregion

        wifiSpeedButton.setOnClickListener(new SettingWifiSpeedClickListener(this));

        routerDetailsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                long now = android.os.SystemClock.elapsedRealtime();
                // Debounce: a tap closer than 1000 ms to the last accepted one is dropped without
                // updating lastClickTime.
                if (now - lastClickTime < 1000) {
                    return;
                }

                lastClickTime = android.os.SystemClock.elapsedRealtime();
                NTMVRAOATAN_StartActivity.navigationCount = 0;


                Intent intent = new Intent(WiFiSettingActivity.this, NTMVRAOATAN_RouterDetailsActivity.class);
                startActivity(intent);
            }
        });

        wifiButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                long now = android.os.SystemClock.elapsedRealtime();
                if (now - lastClickTime < 1000) {
                    return;
                }

                lastClickTime = android.os.SystemClock.elapsedRealtime();


                // Before leaving the app for the system page, the flag is set to false when
                // wifiSettingsAdFlag is "1" (case-insensitive) and to true otherwise; onResume
                // sets it back to false when this screen returns.
                if (NTMVRAOATAN_SplashScreenActivity.wifiSettingsAdFlag.equalsIgnoreCase("1")) {
                    MyApplication.skipAppOpenAd = false;
                } else {
                    MyApplication.skipAppOpenAd = true;
                }

                NTMVRAOATAN_StartActivity.navigationCount = 0;
                // ACTION_WIFI_SETTINGS opens the platform's own Wi-Fi settings page instead of a
                // screen of this app.
                final Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the flag on every return to this screen, so a true value set by the Wi-Fi button
        // lasts only while the user is away.
        MyApplication.skipAppOpenAd = false;
    }

    public void nearWifiList(View view) {

        // The connectivity check comes before the debounce, so "No wifi connected!" toasts are
        // never debounced and do not touch lastClickTime.
        if (AdManager.isWifiConnected(this)) {
            // Ignore taps within one second of the last one

            long now = android.os.SystemClock.elapsedRealtime();
            if (now - lastClickTime < 1000) {
                return;
            }

            lastClickTime = android.os.SystemClock.elapsedRealtime();
            NTMVRAOATAN_StartActivity.navigationCount = 0;
            Intent intent = new Intent(WiFiSettingActivity.this, NearWifiListActivity.class);
            // SINGLE_TOP reuses the target if it is already at the top of the task instead of
            // stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            Toast.makeText(this, "No wifi connected!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Unlike the other tiles, this one has no debounce and no Wi-Fi check, so it opens even when
     * offline.
     */
    public void netUsePerDay(View view) {

        NTMVRAOATAN_StartActivity.navigationCount = 0;
        Intent intent = new Intent(WiFiSettingActivity.this, NetUsePerDayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("FLAG", 0);
        startActivity(intent);

    }

    /**
     * Same connectivity check and debounce as nearWifiList, and it also passes FLAG = 0 to the
     * target screen.
     */
    public void wifiStrength(View view) {

        if (AdManager.isWifiConnected(this)) {
            // Ignore taps within one second of the last one

            long now = android.os.SystemClock.elapsedRealtime();
            if (now - lastClickTime < 1000) {
                return;
            }

            lastClickTime = android.os.SystemClock.elapsedRealtime();
            NTMVRAOATAN_StartActivity.navigationCount = 0;
            Intent intent = new Intent(WiFiSettingActivity.this, WifiStrengthActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("FLAG", 0);
            startActivity(intent);
        } else {
            Toast.makeText(this, "No wifi connected!", Toast.LENGTH_SHORT).show();
        }

    }
}
