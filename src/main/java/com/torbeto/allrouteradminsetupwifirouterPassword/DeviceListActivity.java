/*
 * Lists devices found on the local network in a one-column RecyclerView, with up to two adaptive
 * banners, and may show an interstitial ad before the screen closes. onCreate builds a
 * DeviceScanner whose listener receives results from a scan running on a background thread. Each
 * callback is posted to the UI thread, where it appends to the devices list that DeviceAdapter
 * also holds, or hides the progress bar. Back presses, from the system or the header button, go
 * through onBackPressed. It reads static counters and AdManager's static frequency fields, which
 * carry over between instances of this screen, and finishes either at once or from an ad callback.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import shared.display.metrics.util.MetricsHelper;
import shared.ads.request.AdRequestFactory;
import shared.app.core.InterstitialFullScreenCallback;
import shared.app.core.adapter.DeviceAdapter;
import shared.app.core.ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import network.address.AddressUtils;

import discovery.lan.DeviceScanner;
import discovery.lan.ScanTask;
import discovery.lan.listener.ScanListener;
import discovery.lan.model.DeviceInfo;

public class DeviceListActivity extends AppCompatActivity {
    public AdView adView1, adView2;
    public DeviceAdapter deviceAdapter;
    public DeviceScanner deviceScanner;
    /**
     * The adapter is built over this same list object, so adding to it and then notifying the
     * adapter is how new rows appear; it is changed only from runOnUiThread blocks.
     */
    public List<DeviceInfo> devices = new ArrayList<>();
    public FrameLayout frameLayout1;
    public FrameLayout frameLayout2;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Static, so both values outlive a single instance of this screen; a backPressState of "0"
     * makes every press take the ad path, as traced in onBackPressed.
     */
    public static String backPressState = "0";
    public static int backPressCount;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_device_list);
        if (NTMVRAOATAN_SplashScreenActivity.shouldShowAds(this)) {
            this.frameLayout1 = (FrameLayout) findViewById(R.id.ad_view_container);
            this.adView1 = new AdView(this);
            this.adView1.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.bannerAdId);
            this.frameLayout1.addView(this.adView1);
            // Banner width in dp is widthPixels divided by density, truncated: 1080 px at density
            // 2.75 gives 392 dp, which picks the anchored adaptive size for the current
            // orientation.
            DisplayMetrics metrics = MetricsHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density));
            this.adView1.setAdSize(adSize);
            // The wrapper's height is set to the banner height converted back to pixels, so the
            // space is reserved before the ad arrives.
            findViewById(R.id.layADs).getLayoutParams().height = (int) AdManager.dpToPx(adSize.getHeight(), this);
            this.adView1.loadAd(AdRequestFactory.createRequest(this));
        }
        // The second banner needs both the showSecondBanner switch and the same ads check, and it
        // is sized the same way into layADs1.
        if (NTMVRAOATAN_SplashScreenActivity.showSecondBanner && NTMVRAOATAN_SplashScreenActivity.shouldShowAds(this)) {
            this.frameLayout2 = (FrameLayout) findViewById(R.id.ad_view_container1);
            this.adView2 = new AdView(this);
            this.adView2.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.bannerAdId2);
            this.frameLayout2.addView(this.adView2);
            DisplayMetrics metrics2 = MetricsHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            AdSize adSize2 = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics2.widthPixels / metrics2.density));
            this.adView2.setAdSize(adSize2);
            findViewById(R.id.layADs1).getLayoutParams().height = (int) AdManager.dpToPx(adSize2.getHeight(), this);
            this.adView2.loadAd(AdRequestFactory.createRequest(this));
        }
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        this.progressBar.setVisibility(View.GONE);
        AdManager.initScreenMetrics(this);
        // The header and back button get fixed sizes (1080 by 150 and 90 by 90) only after
        // AdManager.initScreenMetrics has run.
        AdManager.setViewSize(findViewById(R.id.header), 1080, 150, true);
        AdManager.setViewSize(findViewById(R.id.back_main), 90, 90, true);
        this.deviceAdapter = new DeviceAdapter(this, this.devices);
        this.recyclerView.setHasFixedSize(true);
        // A grid with a span of 1 lays the devices out as a single column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        this.recyclerView.setAdapter(this.deviceAdapter);
        // The scan runs on the thread started below, so each callback posts its work with
        // runOnUiThread before touching the list, the adapter or the progress bar.
        this.deviceScanner = new DeviceScanner(this, new ScanListener() {
            public void onDeviceFound(DeviceInfo deviceInfo) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        DeviceListActivity.this.devices.add(deviceInfo);
                        // The whole list is refreshed for each device, and nothing here filters a
                        // device reported twice.
                        DeviceListActivity.this.deviceAdapter.notifyDataSetChanged();
                    }
                });
            }

            public void onScanFinished() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        DeviceListActivity.this.progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
        // A scan starts only when none is running and a local address is available
        if (!this.deviceScanner.running) {
            // running is set before the thread starts, so a second pass through this block cannot
            // launch a parallel scan; results from the last scan are cleared first.
            this.deviceScanner.foundDevices.clear();
            this.deviceScanner.running = true;
            this.progressBar.setVisibility(View.VISIBLE);
            // Without a local address, running is reset so that a later scan is not blocked, and the
            // progress bar is hidden again.
            this.deviceScanner.localAddress = AddressUtils.getLocalAddress();
            if (this.deviceScanner.localAddress == null) {
                this.deviceScanner.running = false;
                this.progressBar.setVisibility(View.GONE);
            } else {
                new Thread(new ScanTask(this.deviceScanner)).start();
            }
        }
        // The header's back button reuses onBackPressed, so it follows the same ad and counter
        // logic.
        findViewById(R.id.back_main).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DeviceListActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With state "0" the count is reset on every press, so 0 % 2 is always even and each press
        // takes the ad path; otherwise presses alternate: a count of 0 offers an ad, and a count
        // of 1 just finishes.
        if (backPressState.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }
        // An interstitial is offered on every other back press
        if (backPressCount % 2 == 0) {
            try {
                // First path: an interstitial is already loaded in AdManager. The screen closes
                // from its callbacks, not here, so it stays open while the ad is on screen.
                if (AdManager.interstitialAd != null && !NTMVRAOATAN_SplashScreenActivity.interstitialAdId.equalsIgnoreCase("11")) {
                    MyApplication.isAdShowing = true;
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.isAdShowing = false;
                            // Only a dismissed ad counts toward the cap; a failed show reloads and
                            // finishes without incrementing.
                            AdManager.adShowCount++;
                            AdManager.loadInterstitial(DeviceListActivity.this.getApplicationContext());
                            DeviceListActivity.this.finish();
                        }

                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.isAdShowing = false;
                            AdManager.loadInterstitial(DeviceListActivity.this.getApplicationContext());
                            DeviceListActivity.this.finish();
                        }

                        public void onAdShowedFullScreenContent() {
                            // The reference is dropped once shown, so the same ad object is never
                            // shown twice.
                            AdManager.interstitialAd = null;
                        }
                    });
                    // Frequency cap: inside the window, an ad shows only while adShowCount <
                    // maxAdsPerInterval. For example, with a cap of 3 and a count of 3, the ad is
                    // skipped, a new one is preloaded and the screen closes. Once the window has
                    // passed, the count restarts at 0 and the window restarts now.
                    if (SystemClock.elapsedRealtime() - AdManager.lastAdResetTime < AdManager.adInterval) {
                        if (AdManager.adShowCount < AdManager.maxAdsPerInterval) {
                            AdManager.interstitialAd.show(this);
                        } else {
                            MyApplication.isAdShowing = false;
                            AdManager.loadInterstitial(getApplicationContext());
                            finish();
                        }
                    } else {
                        AdManager.adShowCount = 0;
                        AdManager.lastAdResetTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(this);
                    }
                } else if (!NTMVRAOATAN_SplashScreenActivity.interstitialAdId.equalsIgnoreCase("11") && NTMVRAOATAN_SplashScreenActivity.backAdFlag.equalsIgnoreCase("1")) {
                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");
                    // The dialog appears only when the cap would allow a show; when capped, the
                    // load still runs without it, and onAdLoaded then finishes without showing.
                    if (SystemClock.elapsedRealtime() - AdManager.lastAdResetTime < AdManager.adInterval) {
                        if (AdManager.adShowCount < AdManager.maxAdsPerInterval) {
                            progressDialog.show();
                        }
                    } else {
                        progressDialog.show();
                    }
                    InterstitialAd.load(this, NTMVRAOATAN_SplashScreenActivity.interstitialAdId, AdRequestFactory.createRequest(this), new InterstitialAdLoadCallback() {
                        // On a failed load the screen still closes, after a fresh preload is
                        // requested.
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            AdManager.loadInterstitial(DeviceListActivity.this.getApplicationContext());
                            DeviceListActivity.this.finish();
                        }

                        public void onAdLoaded(InterstitialAd ad) {
                            // Here dismissal is handled by InterstitialFullScreenCallback, given
                            // this activity, not by the inline callback used on the first path.
                            ad.setFullScreenContentCallback(new InterstitialFullScreenCallback(DeviceListActivity.this));
                            MyApplication.isAdShowing = true;
                            if (SystemClock.elapsedRealtime() - AdManager.lastAdResetTime < AdManager.adInterval) {
                                if (AdManager.adShowCount < AdManager.maxAdsPerInterval) {
                                    ad.show(DeviceListActivity.this);
                                } else {
                                    MyApplication.isAdShowing = false;
                                    AdManager.loadInterstitial(DeviceListActivity.this.getApplicationContext());
                                    DeviceListActivity.this.finish();
                                }
                            } else {
                                AdManager.adShowCount = 0;
                                AdManager.lastAdResetTime = SystemClock.elapsedRealtime();
                                ad.show(DeviceListActivity.this);
                            }
                            // The dialog is closed after the show or finish decision, whichever
                            // branch ran.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // With no ad available on either path, a preload is requested and the screen
                    // closes straight away.
                    AdManager.loadInterstitial(getApplicationContext());
                    finish();
                }
            } catch (Exception e) {
                AdManager.loadInterstitial(getApplicationContext());
                finish();
            }
        } else {
            finish();
        }
        // Incremented after every press on both branches; for state "0" the next press resets it
        // anyway.
        backPressCount++;
    }

    @Override
    public void onDestroy() {
        // The banners are released with the screen.
        if (this.adView1 != null) {
            this.adView1.destroy();
        }
        if (this.adView2 != null) {
            this.adView2.destroy();
        }
        // The banners are destroyed before the superclass teardown runs.
        super.onDestroy();
    }

}
