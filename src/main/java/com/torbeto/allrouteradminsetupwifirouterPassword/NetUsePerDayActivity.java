/*
 * Shows upload and download figures kept by NetUsePerDayService, with the same top and bottom
 * banners and back-press interstitial check as the app's other screens. onCreate starts the
 * service, then schedules the first refresh after 1000 ms; each refresh copies the service's
 * static texts into the two TextViews and re-posts itself 1500 ms later. onBackPressed and
 * onDestroy both remove the pending refresh, so it stops once the screen is left. Leaving uses a
 * static back counter and AdManager's shared window and cap fields to show a cached interstitial,
 * load one, or finish.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import common.wifi.app.NetUsageAdCallback;
import common.wifi.app.ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

public class NetUsePerDayActivity extends AppCompatActivity {

    public FrameLayout bottomAdContainer, topAdContainer;
    public AdView bottomAdView, topAdView;

    /**
     * Created with the activity on the main thread, so the refresh runs there and may touch views.
     */
    public Handler handler=new Handler();
    /**
     * Both are found in onCreate before the first refresh is posted, so the runnable never sees
     * them as null.
     */
    public TextView download, upload;
    /**
     * "0" resets backcount on every press, so each press takes the ad path; any other value makes
     * only even-numbered presses try an ad.
     */
    public static String backPressFlag = "0";
    /**
     * Static and kept apart from the other screens' counters, shared by all instances of this
     * activity in the process.
     */
    public static int backcount = 0;
    /**
     * Reposts itself every 1500 ms, so it keeps running until removeCallbacks in onBackPressed
     * or onDestroy stops it.
     */
    public final Runnable triggerRunnable =new Runnable() {
        @Override
        public void run() {
            // Reads the service's static strings directly, so the display can lag a change by up
            // to 1500 ms.
            upload.setText(NetUsePerDayService.uploadText);
            download.setText(NetUsePerDayService.downloadText);
            handler.postDelayed(triggerRunnable, 1500);
        }
    };

    @Override
    public void onBackPressed() {
        // Stops the refresh first, as the screen is about to finish or be covered by an ad.
        handler.removeCallbacks(triggerRunnable);

        // Even counts try an interstitial and odd counts finish at once; the counter is raised
        // after either branch.
        if (backPressFlag.equalsIgnoreCase("0")){backcount = 0;}

        //============show ads code starts =============//
        if(backcount % 2 == 0){
            try{
                // A cached interstitial is used only if one exists and this screen's id is not
                // "11", in any case.
                if (AdManager.interstitialAd != null && !NTMVRAOATAN_SplashScreenActivity.netUseInterstitialId.equalsIgnoreCase("11")) {
                    MyApplication.isAdShowing = true;
                    // Set before show so that dismissal counts the showing, and both dismissal and
                    // a failed show preload the next ad and finish.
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
                            // The cached ad is cleared once on screen, since an interstitial shows
                            // only once.
                            AdManager.interstitialAd = null;
                        }
                    });

                    // Inside the window an ad shows only while showCount is under maxShowCount,
                    // otherwise the screen finishes; outside it the count resets to 0 and
                    // lastShownTime restarts.
                    long elapsedTime = SystemClock.elapsedRealtime()- AdManager.lastShownTime;
                    if (elapsedTime < AdManager.showIntervalMillis) {
                        if (AdManager.showCount < AdManager.maxShowCount) {
                            AdManager.interstitialAd.show(NetUsePerDayActivity.this);
                        }
                        else{
                            MyApplication.isAdShowing = false;
                            AdManager.preloadAd(getApplicationContext());
                            finish();
                        }
                    } else {
                        AdManager.showCount = 0;
                        AdManager.lastShownTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(NetUsePerDayActivity.this);
                    }
                }
                else if(!NTMVRAOATAN_SplashScreenActivity.netUseInterstitialId.equalsIgnoreCase("11") && NTMVRAOATAN_SplashScreenActivity.loadOnBackFlag.equalsIgnoreCase("1")){
                    // Loading on back happens only when loadOnBackFlag is "1"; the dialog cannot
                    // be cancelled while waiting.
                    ProgressDialog progressDialog=new ProgressDialog(NetUsePerDayActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");

                    // The dialog appears only when the window and cap rules would let the loaded
                    // ad show.
                    long elapsedTime = SystemClock.elapsedRealtime()- AdManager.lastShownTime;
                    if (elapsedTime < AdManager.showIntervalMillis) {
                        if (AdManager.showCount < AdManager.maxShowCount) {
                            progressDialog.show();
                        }
                    } else {
                        progressDialog.show();
                    }

                    // Asynchronous: backcount is raised before this callback runs.
                    InterstitialAd.load(NetUsePerDayActivity.this, NTMVRAOATAN_SplashScreenActivity.netUseInterstitialId, AdRequestFactory.build(NetUsePerDayActivity.this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The loaded ad gets NetUsageAdCallback instead of the inline
                            // callback, and this branch calls no finish after showing it.
                            interstitialAd.setFullScreenContentCallback(new NetUsageAdCallback(NetUsePerDayActivity.this));
                            AdManager.interstitialAd = interstitialAd;

                            MyApplication.isAdShowing = true;
                            long elapsedTime = SystemClock.elapsedRealtime()- AdManager.lastShownTime;
                            if (elapsedTime < AdManager.showIntervalMillis) {
                                if (AdManager.showCount < AdManager.maxShowCount) {
                                    AdManager.interstitialAd.show(NetUsePerDayActivity.this);
                                }
                                else{
                                    MyApplication.isAdShowing = false;
                                    AdManager.preloadAd(getApplicationContext());
                                    finish();
                                }
                            } else {
                                AdManager.showCount = 0;
                                AdManager.lastShownTime = SystemClock.elapsedRealtime();
                                AdManager.interstitialAd.show(NetUsePerDayActivity.this);
                            }

                            // Dismissed after show is called, so there is no gap between dialog
                            // and ad.
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            // A failed load clears the dialog, requests a preload and leaves the
                            // screen.
                            if (progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            AdManager.preloadAd(getApplicationContext());
                            finish();
                        }
                    });
                }
                else{
                    // No ad to show or load: preload for later and leave.
                    AdManager.preloadAd(getApplicationContext());
                    finish();
                }
            }
            catch (Exception e){
                // Any exception in the ad code still closes the screen.
                AdManager.preloadAd(getApplicationContext());
                finish();
            }
        }
        else{
            // Odd press count: leave with no ad.
            finish();
        }
        //============show ads code ends =============//

        backcount = backcount + 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_use_per_day);

        //Initializing top and bottom ads
        if (NTMVRAOATAN_SplashScreenActivity.canShowAds(this)) {
            // The top banner needs only canShowAds; the bottom one below also needs
            // showBottomBanner.
            topAdContainer = findViewById(R.id.ad_view_container);
            topAdView = new AdView(this);
            topAdView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.netUseBannerId);
            topAdContainer.addView(topAdView);
            AdRequest adRequest = AdRequestFactory.build(this);
            // Determine the screen width to use for the ad width.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = MetricsHelper.getMetrics(display);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Pixels are divided by density to get dp for the adaptive size: 1440 px at density
            // 4.0 gives 360 dp.
            int adWidth = (int) (widthPixels / density);
            // Get adaptive ad size.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            // Set the adaptive ad size on the ad view.
            topAdView.setAdSize(adSize);

            View adLayout = findViewById(R.id.layADs);
            ViewGroup.LayoutParams adLayoutParams = adLayout.getLayoutParams();
            // The wrapper's height is set from the banner height through AdManager.dpToPx before
            // the load starts.
            adLayoutParams.height = (int)AdManager.dpToPx(adSize.getHeight(),this);

            topAdView.loadAd(adRequest);
        }

        // Same sizing steps as the top banner, with the bottom unit id and the layADs1 wrapper.
        if (NTMVRAOATAN_SplashScreenActivity.showBottomBanner && NTMVRAOATAN_SplashScreenActivity.canShowAds(this)) {
            bottomAdContainer = findViewById(R.id.ad_view_container1);
            bottomAdView = new AdView(this);
            bottomAdView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.netUseBottomBannerId);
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

        upload = findViewById(R.id.upload_data);
        // Both views must be assigned before the refresh below is posted.
        download = findViewById(R.id.download_data);
        // The figures come from NetUsePerDayService, so it is started where they are shown.
        startService(new Intent(this, NetUsePerDayService.class));

        // The first refresh is 1000 ms away, so the service has time to start before its texts are
        // read.
        handler.postDelayed(triggerRunnable, 1000);
        // Runs before the resizeView calls, which pass each width and height as given for the
        // header, arrow, icon, the two panels and the two text fields.
        AdManager.init(this);
        AdManager.resizeView(findViewById(R.id.header), 1080, 150, true);
        AdManager.resizeView(findViewById(R.id.back_main), 90, 90, true);
        AdManager.resizeView(findViewById(R.id.icon), 285, 285, true);
        AdManager.resizeView(findViewById(R.id.download_rl), 427, 495, true);
        AdManager.resizeView(findViewById(R.id.upload_rl), 427, 495, true);
        AdManager.resizeView(findViewById(R.id.download_data), 328, 155, true);
        AdManager.resizeView(findViewById(R.id.upload_data), 328, 155, true);

        // The arrow reuses onBackPressed, so it also removes the refresh and takes the ad path.
        findViewById(R.id.back_main).setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A screen closed without a back press (rotation, or the system) stops the refresh too.
        handler.removeCallbacks(triggerRunnable);
        // The removal above comes before super.onDestroy so no refresh is left pending after the
        // activity is gone.
        super.onDestroy();
    }
}
