/*
 * Shows two switches, one for the location permission pair and one for the storage pair, and a
 * button that moves on only when all four permissions are granted. proceedIfPermitted uses the
 * "FLAG" extra, kept in flag, to open RouterSettingActivity or WiFiSettingActivity, sets
 * NTMVRAOATAN_StartActivity.permissionFlag and finishes; it runs once in onCreate and again on
 * each button press. Turning a switch on requests its pair, and onRequestPermissionsResult sets
 * both switches back to the granted state. When ads are enabled in
 * NTMVRAOATAN_SplashScreenActivity and a network is available an adaptive banner is loaded, and a
 * native ad is requested in every case into a container that starts hidden.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.request.AdRequestFactory;
import app.main.core.NativeAdFailureListener;
import app.main.core.NativeAdLoadedListener;
import app.main.core.ads.AdManager;
import app.shared.util.helpers.MetricsHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionActivity extends AppCompatActivity {

    public ImageView goToStartButton;
    public Switch locationSwitch, permissionSwitch;
    /**
     * 0 leads to router settings and 1 to Wi-Fi settings; any other value leaves the user on this
     * screen even with every permission granted.
     */
    public int flag;

    public FrameLayout adViewContainer;
    public AdView adView;


    //NativeAds
    public AdLoader adLoader;
    public FrameLayout nativeAdsContainer;
    public NativeAdView nativeAdView;

    public void proceedIfPermitted() {
        // checkSelfPermission returns 0 for granted and -1 for denied, so the sum is 0 only when
        // both are granted, and -1 or -2 otherwise.
        if (ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                + ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
            return;
        }

        if (ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            return;
        }

        // Reached only with both pairs granted; the target screen depends on flag.
        if (flag == 0) {
            NTMVRAOATAN_StartActivity.permissionFlag = 1;
            startActivity(new Intent(PermissionActivity.this, RouterSettingActivity.class));
            finish();
        } else if (flag == 1) {
            NTMVRAOATAN_StartActivity.permissionFlag = 1;
            startActivity(new Intent(PermissionActivity.this, WiFiSettingActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        // The banner is set up only when ads are switched on and a network is available; otherwise
        // adView stays null.
        if (NTMVRAOATAN_SplashScreenActivity.adsEnabled) {
            if (NTMVRAOATAN_SplashScreenActivity.isNetworkAvailable(this)) {
                adViewContainer = findViewById(R.id.ad_view_container);

                adView = new AdView(this);
                adView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.bannerAdUnitId);
                adViewContainer.addView(adView);

                DisplayMetrics displayMetrics = MetricsHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                // The banner width is given in dp: pixels divided by density, e.g. 1080 px at
                // density 3 gives 360 dp.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
                adView.setAdSize(adSize);

                // The container is sized to the banner's height converted from dp to px, so the
                // layout keeps room for it.
                findViewById(R.id.layADs).getLayoutParams().height = (int) AdManager.dpToPx(adSize.getHeight(), PermissionActivity.this);

                AdRequest adRequest = AdRequestFactory.create(this);
                adView.loadAd(adRequest);
            }
        }


        goToStartButton = findViewById(R.id.goToStart);
        locationSwitch = findViewById(R.id.permission_camera);
        permissionSwitch = findViewById(R.id.permission);

        // A missing extra gives 0, which leads to router settings.
        flag = getIntent().getIntExtra("FLAG", 0);

        AdManager.initScreenSize(PermissionActivity.this);



        AdManager.resizeView(findViewById(R.id.logo), 850, 387, true);
        AdManager.resizeView(findViewById(R.id.permission_bg), 935, 170, true);
        AdManager.resizeView(findViewById(R.id.permission_bg_two), 935, 170, true);
        AdManager.resizeView(findViewById(R.id.permission), 145, 67, true);
        AdManager.resizeView(findViewById(R.id.permission_camera), 145, 67, true);
        AdManager.resizeView(findViewById(R.id.goToStart), 560, 125, true);


        // When every permission is already held, this starts the next screen at once; finish()
        // does not end onCreate, so the ad and switch setup below still runs.
        proceedIfPermitted();


        nativeAdsContainer = findViewById(R.id.flNativeAds);
        // Starts hidden; the colors below must be strings Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        nativeAdsContainer.setVisibility(View.GONE);
        nativeAdsContainer.setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.nativeBackgroundColor));
        findViewById(R.id.ad_attribution).setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.adAttributionColor));

        nativeAdView = findViewById(R.id.ad_view);

        // Register the view used for each individual asset.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));


        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));

        NativeAdOptions adOptions = MetricsHelper.buildNativeAdOptions(
                MetricsHelper.prepareNativeAdOptions(nativeAdView, R.id.ad_advertiser, false));


        adLoader = new AdLoader.Builder(this, NTMVRAOATAN_SplashScreenActivity.nativeAdUnitId)
                .withAdListener(new NativeAdFailureListener(this))
                .withNativeAdOptions(adOptions)
                .forNativeAd(new NativeAdLoadedListener(this))
                .build();

        // The native ad is requested whatever adsEnabled says, unlike the banner.
        AdRequest adRequest = AdRequestFactory.create(PermissionActivity.this);
        adLoader.loadAd(adRequest);


        goToStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing visible when a permission is still missing; the user has to turn
                // the switches on first.
                proceedIfPermitted();
            }
        });

        // The switches start out showing whether each pair is already granted.
        if (ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) + ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != 0) {
            locationSwitch.setChecked(false);
        } else {
            locationSwitch.setChecked(true);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            permissionSwitch.setChecked(false);
        } else {
            permissionSwitch.setChecked(true);
        }

        // Only turning a switch on asks for anything; turning it off leaves the permissions as
        // they are.
        permissionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            + ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                        requestStoragePermission();
                    }
                }
            }
        });

        locationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Requests only when the pair is still missing, so a switch set on by the code
                // while both are held asks nothing.
                if (isChecked) {
                    if (ContextCompat.checkSelfPermission(PermissionActivity.this, ACCESS_COARSE_LOCATION)
                            + ContextCompat.checkSelfPermission(PermissionActivity.this, ACCESS_FINE_LOCATION) != 0) {
                        requestLocationPermission();
                    }
                }
            }
        });

    }

    /**
     * Both request methods use code 101, so a result is not told apart by its code: each switch is
     * set back to whether its pair is now held, so a denied pair turns its switch off again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        locationSwitch.setChecked(ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) + ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == 0);
        permissionSwitch.setChecked(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0);
    }

    @Override
    public void onDestroy() {
        // The banner is released with the screen.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Asks for both storage permissions in one dialog with code 101; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            if (ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    + ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        }
    }

    /**
     * Asks for both location permissions together, with the same code 101 as the storage request.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(PermissionActivity.this, ACCESS_COARSE_LOCATION)
                + ContextCompat.checkSelfPermission(PermissionActivity.this, ACCESS_FINE_LOCATION) != 0) {
            if (ContextCompat.checkSelfPermission(PermissionActivity.this, ACCESS_COARSE_LOCATION)
                    + ContextCompat.checkSelfPermission(PermissionActivity.this, ACCESS_FINE_LOCATION) != 0) {
                ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION}, 101);
            }
        }
    }

}
