/*
 * Shows the router-settings menu: an optional top and bottom adaptive banner, scaled tiles and a
 * back button, with taps opening the router password, router details, device list and router admin
 * screens. onCreate builds the banners, scales the views and registers the password and details
 * listeners, while deviceList and routerAdmin are separate public handlers. Three of the four
 * routes share lastClickTime as a one-second tap guard. Each route and onBackPressed reset
 * NTMVRAOATAN_StartActivity.clickCount to 0 first.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.admob.request.AdRequestFactory;
import app.main.ui.BackClickListener;
import app.main.ui.util.AdManager;
import app.platform.tools.helper.MetricsHelper;

import androidx.appcompat.app.AppCompatActivity;

public class RouterSettingActivity extends AppCompatActivity {
    public ImageView wifiDetailsButton, routerPasswordButton;
    public ImageView backButton;
    public AdView topAdView;
    public AdView bottomAdView;
    public FrameLayout topAdContainer, bottomAdContainer;
    /**
     * Time of the last accepted tap, in SystemClock.elapsedRealtime milliseconds. deviceList and
     * the password and details listeners share it, so an accepted tap on one blocks the other two
     * for a second as well.
     */
    public long lastClickTime = 0;

    /**
     * Has the public void (View) signature that a layout onClick attribute requires. The Wi-Fi
     * check runs before the tap guard, so without Wi-Fi every tap shows the toast and
     * lastClickTime stays unchanged.
     */
    public void deviceList(View view) {
        NTMVRAOATAN_StartActivity.clickCount = 0;
        if (AdManager.isWifiConnected(RouterSettingActivity.this)) {
            // Tap guard: with lastClickTime at 5000, a tap at 5600 gives 600 < 1000 and is
            // dropped. A tap at 6100 gives 1100, goes through and becomes the new lastClickTime.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            } else {
                lastClickTime = SystemClock.elapsedRealtime();
                NTMVRAOATAN_StartActivity.clickCount = 0;
                Intent i = new Intent(RouterSettingActivity.this, DeviceListActivity.class);
                // SINGLE_TOP stops a second DeviceListActivity from being stacked when one is
                // already at the top of the task; that instance gets the intent instead, here with
                // FLAG set to 0.
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("FLAG", 0);
                startActivity(i);
            }
        } else {
            Toast.makeText(RouterSettingActivity.this, "No wifi connected!", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onBackPressed() {
        NTMVRAOATAN_StartActivity.clickCount = 0;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_setting);
        // The top banner depends only on canShowAds, while the bottom one below also needs
        // bottomBannerEnabled.
        if (NTMVRAOATAN_SplashScreenActivity.canShowAds(RouterSettingActivity.this)) {
            topAdContainer = findViewById(R.id.ad_view_container);
            topAdView = new AdView(this);
            topAdView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.routerSettingBannerId);
            topAdContainer.addView(topAdView);
            DisplayMetrics displayMetrics = MetricsHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            // Converts the screen width from pixels to dp for the adaptive size. For example, 1080
            // px at density 2.75 gives 392 dp after truncation.
            int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            topAdView.setAdSize(adSize);
            View layADs = findViewById(R.id.layADs);
            ViewGroup.LayoutParams layoutParams = layADs.getLayoutParams();
            // The layADs placeholder is resized in place to the banner's dp height converted back
            // to pixels. This happens in onCreate before the first layout pass, so the space is
            // reserved while the ad loads.
            layoutParams.height = (int) AdManager.dpToPx(adSize.getHeight(), RouterSettingActivity.this);
            topAdView.loadAd(AdRequestFactory.createRequest(RouterSettingActivity.this));
        }
        if (NTMVRAOATAN_SplashScreenActivity.bottomBannerEnabled) {
            if (NTMVRAOATAN_SplashScreenActivity.canShowAds(RouterSettingActivity.this)) {
                bottomAdContainer = findViewById(R.id.ad_view_container1);
                bottomAdView = new AdView(this);
                bottomAdView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.routerSettingBottomBannerId);
                bottomAdContainer.addView(bottomAdView);
                DisplayMetrics displayMetrics = MetricsHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                bottomAdView.setAdSize(adSize);
                View layADs = findViewById(R.id.layADs1);
                ViewGroup.LayoutParams layoutParams = layADs.getLayoutParams();
                layoutParams.height = (int) AdManager.dpToPx(adSize.getHeight(), RouterSettingActivity.this);
                bottomAdView.loadAd(AdRequestFactory.createRequest(RouterSettingActivity.this));
            }
        }
        backButton = findViewById(R.id.back_main);
        backButton.setOnClickListener(new BackClickListener(RouterSettingActivity.this));
        wifiDetailsButton = findViewById(R.id.btnWifiDetails_Router_details);
        routerPasswordButton = findViewById(R.id.btnRouterPassword);


        // setupScreen is called before the scaleView calls that size the header, the back button
        // and the four 471 by 354 tiles.
        AdManager.setupScreen(RouterSettingActivity.this);

        AdManager.scaleView(findViewById(R.id.header), 1080, 150, true);
        AdManager.scaleView(findViewById(R.id.back_main), 90, 90, true);
        AdManager.scaleView(findViewById(R.id.btnWifiDetails_Router_details), 471, 354, true);
        AdManager.scaleView(findViewById(R.id.btnRouterPassword), 471, 354, true);
        AdManager.scaleView(findViewById(R.id.device_list), 471, 354, true);
        AdManager.scaleView(findViewById(R.id.routerAdmin), 471, 354, true);

        routerPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    NTMVRAOATAN_StartActivity.clickCount = 0;
                    Intent i = new Intent(RouterSettingActivity.this, NTMVRAOATAN_RouterPasswordsActivity.class);
                    startActivity(i);
                }
            }
        });
        wifiDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    NTMVRAOATAN_StartActivity.clickCount = 0;
                    Intent i = new Intent(RouterSettingActivity.this, NTMVRAOATAN_RouterDetailsActivity.class);
                    startActivity(i);

                }

            }
        });
    }


    /**
     * Unlike the other three routes, this has no tap guard and no Wi-Fi check. SINGLE_TOP still
     * keeps a duplicate RouterAdminActivity from stacking on an existing top one.
     */
    public void routerAdmin(View view) {
        NTMVRAOATAN_StartActivity.clickCount = 0;
        Intent i = new Intent(RouterSettingActivity.this, RouterAdminActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }
}
