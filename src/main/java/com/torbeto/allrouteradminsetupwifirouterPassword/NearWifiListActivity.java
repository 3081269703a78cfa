/*
 * Lists nearby Wi-Fi networks from a scan in a single-column list and opens SignalTestActivity for
 * a tapped network, with banner ads above and below and an interstitial check on leaving. onCreate
 * lays out the banners, asks for location permission, registers WifiScanReceiver for scan-result
 * broadcasts and starts a scan. When results arrive, the receiver rebuilds the list only if a
 * Wi-Fi or mobile connection is active. The receiver registered in onCreate is unregistered in
 * onDestroy. The back key and the header arrow both go through onBackPressed, which uses a static
 * back counter and the shared timing and count fields in AdManager to show a cached interstitial,
 * load one, or just finish.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import common.ads.request.AdRequestFactory;
import common.display.core.util.MetricsHelper;
import common.wifi.app.WifiAdCallback2;
import common.wifi.app.adapter.WifiListAdapter;
import common.wifi.app.ads.AdManager;
import common.wifi.app.model.WifiNetwork;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener: WifiListAdapter gets it as the third constructor
 * argument and calls openSignalTest for a chosen row.
 */
public class NearWifiListActivity extends AppCompatActivity implements WifiListAdapter.OnNetworkClickListener {
    public RecyclerView wifiList;
    public WifiManager wifiManager;//створення об’єкту для отримання та маніпулювання результатами Wi-Fi.
    public WifiListAdapter adapter ;//Створення об’єкту адаптера для зберігання результатів сканування, які будуть використовуватися під час заповнення RecyclerView.
    public ProgressBar progressBar;
    public WifiScanReceiver scanReceiver;

    public FrameLayout bottomAdContainer, topAdContainer;
    public AdView bottomAdView, topAdView;
    /**
     * Request code for the first, two-permission location request; onRequestPermissionsResult does
     * not check it.
     */
    public int permissionCode = 1531;

    /**
     * With "0", onBackPressed resets backcount on every press, so each press takes the
     * interstitial path; any other value leaves the counter running, so only every other press
     * does.
     */
    public static String backPressFlag = "0";
    /**
     * Static, so the count is shared by every instance of this activity in the process and
     * survives the screen being recreated.
     */
    public static int backcount = 0;

    /**
     * Passes the network's SSID and RSSI as extras; SINGLE_TOP stops a second copy of
     * SignalTestActivity being stacked if it is already on top.
     */
    @Override
    public void openSignalTest(WifiNetwork wifiNetwork) {
        Intent i = new Intent(NearWifiListActivity.this, SignalTestActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("SSID", wifiNetwork.ssid);
        i.putExtra("RSSI", wifiNetwork.rssi);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // Even counts (0, 2, 4...) try an interstitial and odd counts finish straight away; the
        // counter is raised after either branch, so with a flag other than "0" presses alternate
        // ad, no ad, ad.
        if (backPressFlag.equalsIgnoreCase("0")){backcount = 0;}

        //============show ads code starts =============//
        if(backcount % 2 == 0){
            try{
                // A cached interstitial is used only if one exists; an id of "11", in any case,
                // turns interstitials off for this screen.
                if (AdManager.interstitialAd != null && !NTMVRAOATAN_SplashScreenActivity.nearWifiInterstitialId.equalsIgnoreCase("11")) {
                    MyApplication.isAdShowing = true;
                    // The callback is set before show so every outcome ends the screen: dismissal
                    // counts the showing and preloads the next ad, a failed show just preloads,
                    // and both finish.
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.isAdShowing = false;
                            AdManager.showCount++;
                            AdManager.preloadAd(getApplicationContext());
                            finish();
                        }
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.isAdShowing = false;
                            AdManager.preloadAd(getApplicationContext());
                            finish();
                        }
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The cached ad is cleared once on screen, since an interstitial can
                            // be shown only once.
                            AdManager.interstitialAd = null;
                        }
                    });

                    // Inside the window since lastShownTime, an ad shows only while showCount is
                    // under maxShowCount; after the window, the count resets and the window
                    // restarts from now. For example, with a cap of 3 and showCount at 3 inside
                    // the window, the screen finishes with no ad.
                    long elapsedTime = SystemClock.elapsedRealtime()- AdManager.lastShownTime;
                    if (elapsedTime < AdManager.showIntervalMillis) {
                        if (AdManager.showCount < AdManager.maxShowCount) {
                            AdManager.interstitialAd.show(NearWifiListActivity.this);
                        }
                        else{
                            MyApplication.isAdShowing = false;
                            AdManager.preloadAd(getApplicationContext());
                            finish();
                        }
                    } else {
                        AdManager.showCount = 0;
                        AdManager.lastShownTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(NearWifiListActivity.this);
                    }
                }
                else if(!NTMVRAOATAN_SplashScreenActivity.nearWifiInterstitialId.equalsIgnoreCase("11") && NTMVRAOATAN_SplashScreenActivity.loadOnBackFlag.equalsIgnoreCase("1")){
                    // No cached ad, but loadOnBackFlag "1" allows loading one now; the dialog is
                    // not cancelable, so the user waits until the load succeeds or fails.
                    ProgressDialog progressDialog=new ProgressDialog(NearWifiListActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");

                    // The dialog is shown only when the same window and cap rules would let the
                    // loaded ad show, so a load that will end with no ad runs without it.
                    long elapsedTime = SystemClock.elapsedRealtime()- AdManager.lastShownTime;
                    if (elapsedTime < AdManager.showIntervalMillis) {
                        if (AdManager.showCount < AdManager.maxShowCount) {
                            progressDialog.show();
                        }
                    } else {
                        progressDialog.show();
                    }

                    // The load is asynchronous: onBackPressed returns and raises backcount before
                    // either callback runs.
                    InterstitialAd.load(NearWifiListActivity.this, NTMVRAOATAN_SplashScreenActivity.nearWifiInterstitialId, AdRequestFactory.build(NearWifiListActivity.this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The loaded ad gets WifiAdCallback2 rather than the inline callback
                            // above, and this path does not call finish itself when it shows the
                            // ad.
                            interstitialAd.setFullScreenContentCallback(new WifiAdCallback2(NearWifiListActivity.this));
                            AdManager.interstitialAd = interstitialAd;

                            MyApplication.isAdShowing = true;
                            // Same window and cap rule as the cached path; when the cap is hit,
                            // the fresh ad is kept in AdManager.interstitialAd unshown and the
                            // screen closes.
                            long elapsedTime = SystemClock.elapsedRealtime()- AdManager.lastShownTime;
                            if (elapsedTime < AdManager.showIntervalMillis) {
                                if (AdManager.showCount < AdManager.maxShowCount) {
                                    AdManager.interstitialAd.show(NearWifiListActivity.this);
                                }
                                else{
                                    MyApplication.isAdShowing = false;
                                    AdManager.preloadAd(getApplicationContext());
                                    finish();
                                }
                            } else {
                                AdManager.showCount = 0;
                                AdManager.lastShownTime = SystemClock.elapsedRealtime();
                                AdManager.interstitialAd.show(NearWifiListActivity.this);
                            }

                            // The dialog is dismissed only after show has been called, so the
                            // screen stays covered until the ad takes over.
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            // A failed load removes the dialog, asks AdManager for a fresh preload
                            // and leaves the screen.
                            if (progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            AdManager.preloadAd(getApplicationContext());
                            finish();
                        }
                    });
                }
                else{
                    // Interstitials off for this screen, or no cached ad with loading on back
                    // turned off: preload for later and leave.
                    AdManager.preloadAd(getApplicationContext());
                    finish();
                }
            }
            catch (Exception e){
                // Any exception in the ad path still closes the screen, so back never leaves the
                // user stuck.
                AdManager.preloadAd(getApplicationContext());
                finish();
            }
        }
        else{
            // Odd press count: leave without trying an ad.
            finish();
        }
        //============show ads code ends =============//

        backcount = backcount + 1;
    }

    /**
     * The banners, the list views, permissions and the receiver are all set up here; the receiver
     * registered below is removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_wifi_list);

        //Initializing top and bottom ads
        if (NTMVRAOATAN_SplashScreenActivity.canShowAds(this)) {
            // The top banner needs only canShowAds; the bottom one also needs showBottomBanner.
            topAdContainer = findViewById(R.id.ad_view_container);
            topAdView = new AdView(this);
            topAdView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.nearWifiBannerId);
            topAdContainer.addView(topAdView);
            AdRequest adRequest = AdRequestFactory.build(this);
            // Determine the screen width to use for the ad width.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = MetricsHelper.getMetrics(display);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // The adaptive banner API takes a width in dp, so pixels are divided by density: 1080
            // px at density 3.0 gives 360 dp.
            int adWidth = (int) (widthPixels / density);
            // Get adaptive ad size.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            // Set the adaptive ad size on the ad view.
            topAdView.setAdSize(adSize);

            View adLayout = findViewById(R.id.layADs);
            ViewGroup.LayoutParams adLayoutParams = adLayout.getLayoutParams();
            // The wrapper layout's height is set to the banner's height after conversion by
            // AdManager.dpToPx, before the ad loads.
            adLayoutParams.height = (int)AdManager.dpToPx(adSize.getHeight(),this);

            topAdView.loadAd(adRequest);
        }

        // Same sizing as the top banner, but using the bottom unit id and the layADs1 wrapper.
        if (NTMVRAOATAN_SplashScreenActivity.showBottomBanner && NTMVRAOATAN_SplashScreenActivity.canShowAds(this)) {
            bottomAdContainer = findViewById(R.id.ad_view_container1);
            bottomAdView = new AdView(this);
            bottomAdView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.nearWifiBottomBannerId);
            bottomAdContainer.addView(bottomAdView);
            AdRequest adRequest = AdRequestFactory.build(this);
            // Determine the screen width to use for the ad width.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = MetricsHelper.getMetrics(display);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            int adWidth = (int) (widthPixels / density);
            // Get adaptive ad size.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            // Set the adaptive ad size on the ad view.
            bottomAdView.setAdSize(adSize);

            View adLayout = findViewById(R.id.layADs1);
            ViewGroup.LayoutParams adLayoutParams = adLayout.getLayoutParams();
            adLayoutParams.height = (int)AdManager.dpToPx(adSize.getHeight(),this);

            bottomAdView.loadAd(adRequest);
        }
        //Ads initialization code ends here

        wifiList = (RecyclerView)findViewById(R.id.wifi_rv);
        // The progress bar stays visible until the first scan result that passes the connection
        // check.
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // Taken from the application context rather than the activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //його аргументом має виступати рядок, визначений константою WIFI_SERVICE

        // Check location permissions, and request them if needed
        int permission1 = ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Each check returns 0 when granted and -1 when denied, so the sum is 0 only when both are
        // granted.
        int permission2 = ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission1 + permission2 != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSIONS = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION

            };
            // The result arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, PERMISSIONS, permissionCode);

        }

        // The constructor argument is ignored; onReceive reads this activity's wifiManager field.
        scanReceiver = new WifiScanReceiver(wifiManager);

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registered before startScan below, so a result broadcast from that scan can be received.
        registerReceiver(scanReceiver, filter);

        // On API 23 and above, the scan starts here only if coarse location is already granted.
        // Otherwise coarse location is requested with request code 1 and onRequestPermissionsResult
        // starts the scan once it is granted.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(
                    NearWifiListActivity.this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(
                        NearWifiListActivity.this,
                        new String[]
                                {android.Manifest.permission.ACCESS_COARSE_LOCATION}
                        , 1);
            } else {
                wifiManager.startScan();
            }
        } else {
            wifiManager.startScan();
        }

        // The initialisation runs before the resizeView calls that follow.
        AdManager.init(this);

        // The width and height figures are passed as given to AdManager.resizeView, for the header
        // bar and the back arrow.
        AdManager.resizeView(findViewById(R.id.header), 1080, 150, true);
        AdManager.resizeView(findViewById(R.id.back_main), 90, 90, true);

        // The on-screen arrow reuses onBackPressed, so it goes through the same counter and ad
        // check as the system back key.
        findViewById(R.id.back_main).setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * The request code is not checked, so whichever request finishes with coarse location granted
     * starts a scan; an empty grantResults, which Android gives when the request is interrupted,
     * starts nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The scan that onCreate held back for coarse location starts once it is granted.
        if (grantResults.length > 0 && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            wifiManager.startScan();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; without it the activity would leak the
        // receiver.
        unregisterReceiver(scanReceiver);
        super.onDestroy();
    }

    //Клас для обробки даних, отриманих внаслідок сканування Wi-Fi
    public class WifiScanReceiver extends BroadcastReceiver {
        /**
         * An inner, non-static class, so it can reach the activity's views and wifiManager.
         */
        public WifiScanReceiver(WifiManager manager) {

        }
        /**
         * Runs on the main thread for each scan-results broadcast and replaces the whole list each
         * time rather than merging.
         */
        public void onReceive(Context c, Intent intent) {//визначення стандартного методу класу BroadcastReceiver
            String action=intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) // надіслана програмі констаною WifiManager - вона означає, що результати сканування наявні для вибірки
            {
                // Stays false when no ConnectivityManager or no active network exists, and then
                // the broadcast is ignored.
                boolean isConnected = false;
                ConnectivityManager connectivityManager = (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();// метод повертає дані, пов’язані із активним мережним з’єднанням згідно поточного статусу сервісу

                    // Only Wi-Fi or mobile counts as connected; other connection types leave the
                    // list unchanged.
                    isConnected = networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);//Перевіряємо наявність Wi-Fi або мобільного інтернету

                }
                if(isConnected){
                    List<ScanResult> results = wifiManager.getScanResults();
                    ArrayList<WifiNetwork> networkArrayList = new ArrayList<>();

                    // Each ScanResult becomes one row with no de-duplication, so an SSID heard
                    // from several access points appears several times, each with its own level.
                    for (ScanResult result : results) {
                        WifiNetwork wifiNetwork = new WifiNetwork();
                        wifiNetwork.ssid = result.SSID ;
                        wifiNetwork.rssi = result.level;
                        networkArrayList.add(wifiNetwork);

                    }
                    // Hidden on the first accepted result and not shown again on later ones.
                    progressBar.setVisibility(View.GONE);
                    // A new adapter on each broadcast drops any scroll position and item state
                    // from the last list.
                    adapter = new WifiListAdapter(NearWifiListActivity.this, networkArrayList, NearWifiListActivity.this);
                    wifiList.setHasFixedSize(true);
                    // A grid with one span gives a single column.
                    wifiList.setLayoutManager(new GridLayoutManager(NearWifiListActivity.this, 1));
                    wifiList.setAdapter(adapter);
                }

            }

        }
    }

}
