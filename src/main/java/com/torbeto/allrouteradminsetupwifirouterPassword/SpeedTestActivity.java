/*
 * Runs a network speed test screen. On creation it sizes the gauges, loads banner and native ads,
 * shows a blocking loading dialog, and builds a server spinner from the server list and selected
 * server held statically by NTMVRAOATAN_StartActivity. setServerList keeps only pinged servers and
 * passes the selected one to startTest, which resets every readout, switches to the test page
 * through switchView and starts a SpeedTest. SpeedTestCallback then posts ping, jitter, download,
 * upload and IP updates to the UI thread. A local ACTION_SERVERS_READY broadcast reruns
 * setServerList, onDestroy unregisters it and aborts the test, and back presses may show a
 * rate-limited interstitial before the screen finishes.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.torbeto.allrouteradminsetupwifirouterPassword.ui.GaugeView;

import app.ads.request.AdRequestFactory;
import app.main.common.AdDismissCallback;
import app.main.common.BackClickListener;
import app.main.common.NativeAdListener;
import app.main.common.NativeAdLoadListener;
import app.main.common.speedtest.SpeedTest;
import app.main.common.speedtest.server.TestServer;
import app.main.common.util.AdManager;

import java.util.ArrayList;
import java.util.Locale;

public class SpeedTestActivity extends AppCompatActivity {
    /**
     * Static, so the count survives across instances of this screen. onBackPressed increments it
     * after every press and uses its parity to pick the ad branch.
     */
    public static int backPressCount = 0;
    /**
     * While this text is "0", onBackPressed zeroes backPressCount before checking it, so every
     * press then takes the ad branch.
     */
    public static String backPressCountText = "0";
    /**
     * Static handle to the test started last by startTest; onDestroy aborts it. It is null until
     * the first test starts.
     */
    public static SpeedTest speedTester;
    /**
     * Read by startTest to decide whether it may close the loading dialog; the server receiver
     * sets it back to true.
     */
    public static boolean isReady = true;
    /**
     * Registered in onCreate for ACTION_SERVERS_READY through LocalBroadcastManager and
     * unregistered in onDestroy. On each broadcast it closes the loading dialog and rebuilds the
     * spinner, which can also start a new test.
     */
    public final BroadcastReceiver serverReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isReady = true;
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            setServerList(NTMVRAOATAN_StartActivity.selectedServer, NTMVRAOATAN_StartActivity.servers);
        }
    };

    /**
     * True only while setServerList swaps the spinner adapter and selection; onResume also clears
     * it.
     */
    public boolean isSelectingServer = false;
    public Dialog progressDialog;
    /**
     * Id of the page currently shown. -1 means none yet, so the first switchView fades a page in
     * without fading anything out.
     */
    public int currentViewId = -1;
    /**
     * Busy flag for switchView: set when a transition starts and cleared on the UI thread once it
     * ends, so transitions run one at a time.
     */
    public boolean isSwitchingView = false;
    public AdView bannerAdView;
    public FrameLayout bannerAdContainer, nativeAdContainer;
    public AdLoader nativeAdLoader;
    public NativeAdView nativeAdView;
    /**
     * For 0 Mbps, 1.3^0 is 1 and the result is 0. For 25 Mbps the root is 5 and 1.3^5 ≈ 3.713, so
     * 1000 × (1 − 0.269) ≈ 730. For 100 Mbps, 1.3^10 ≈ 13.79 gives about 927. The curve climbs
     * fast at low speeds and only nears 1000 for large ones; the int cast truncates.
     */
    public static int speedToGaugePosition(double speed) {
        // maps a speed onto the 0..1000 gauge range: 1000 * (1 - 1/(1.3^sqrt(x)))
        return (int) (1000 * (1 - 1 / Math.pow(1.3, Math.sqrt(speed))));
    }

    public final String formatSpeed(double speed) {
        // Uses the first configured locale so the decimal separator follows the device setting.
        // Below API level N only the single legacy locale field exists.
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        // Fewer decimals as the value grows: 9.876 gives "9.88" and 42.37 gives "42.4". 123.6 is
        // rounded to "124" with no locale involved.
        if (speed < 10) {
            return String.format(locale, "%.2f", speed);
        } else if (speed < 100) {
            return String.format(locale, "%.1f", speed);
        } else {
            return Long.toString(Math.round(speed));
        }
    }

    public final void setServerList(final TestServer currentServer, TestServer[] servers) {
        isSelectingServer = true;
        ArrayList<TestServer> array = new ArrayList<>();
        // A null servers array makes the loop throw. The catch leaves the list empty, which ends
        // in the no-test path below.
        try {
            // servers without a ping result (-1) are left out
            for (final TestServer server : servers)
                if (server.ping != -1) array.add(server);
        } catch (Exception ignored) {
        }
        // i is -1 when currentServer is not in the filtered list, for example when it was dropped
        // for having no ping. In that case get(-1) below throws too, so no test starts.
        int i = array.indexOf(currentServer);
        final Spinner spinner = (Spinner) findViewById(R.id.serverList);
        ArrayList<String> items = new ArrayList<>();
        for (TestServer server : array) {
            items.add(server.name);
        }
        // Spinner labels are the server names in the same order as array, so spinner position i
        // matches array.get(i).
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items.toArray(new String[0]));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(i);
        isSelectingServer = false;
        try {
            // The test starts on the selected server that the spinner shows. An empty list makes
            // get(i) throw, which is swallowed, so no test starts.
            startTest(array.get(i));
        } catch(Exception ignored){
            // Once the pinged list is known and holds no server, the dialog goes so the screen stays usable.
            if (NTMVRAOATAN_StartActivity.servers != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public final void startTest(final TestServer server) {
        // When isReady is false the dialog is left up here and is closed later by the server
        // receiver.
        if(isReady && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        // A duration of 0 makes the switch to the test page immediate, with no fade steps.
        switchView(R.id.page_test, 0);

        // Each call builds a new tester and overwrites the static field, so onDestroy aborts only
        // the latest one.
        speedTester = new SpeedTest();
        speedTester.selectServer(server);
        ((TextView) findViewById(R.id.serverName)).setText(server.name);
        ((TextView) findViewById(R.id.dlText)).setText(formatSpeed(0));
        ((TextView) findViewById(R.id.ulText)).setText(formatSpeed(0));
        ((TextView) findViewById(R.id.pingText)).setText(formatSpeed(0));
        ((TextView) findViewById(R.id.jitterText)).setText(formatSpeed(0));
        ((ProgressBar) findViewById(R.id.dlProgress)).setProgress(0);
        ((ProgressBar) findViewById(R.id.ulProgress)).setProgress(0);
        ((GaugeView) findViewById(R.id.dlGauge)).setValue(0);
        ((GaugeView) findViewById(R.id.ulGauge)).setValue(0);
        ((TextView) findViewById(R.id.ipInfo)).setText("");
        // Results arrive through SpeedTestCallback, which moves each update onto the UI thread.
        speedTester.start(new SpeedTestCallback());
    }

    public final void switchView(final int viewId, final int duration) {
        // While a transition is running, a helper thread waits 10 ms and calls switchView again,
        // repeating until the flag clears. The calling thread returns at once.
        if (isSwitchingView) {
            // another transition is running, retry shortly
            (new Thread() {
                public void run() {
                    try {
                        Thread.sleep(10);
                    } catch (Throwable ignored) {
                    }
                    switchView(viewId, duration);
                }
            }).start();
            return;
        } else {
            isSwitchingView = true;
        }
        // Asking for the page that is already shown does nothing but free the busy flag.
        if (viewId == currentViewId) {
            isSwitchingView = false;
            return;
        }
        // Both pages are looked up before the fade thread starts and captured as finals for its
        // runnables. A viewId of -1 leaves nextView null, so the old page just fades out.
        final ViewGroup previousViewFinal;
        if (currentViewId == -1) {
            previousViewFinal = null;
        } else {
            previousViewFinal = findViewById(currentViewId);
        }
        final ViewGroup nextView;
        if (viewId != -1) {
            nextView = findViewById(viewId);
        } else {
            nextView = null;
        }
        // cross-fade the two pages over the given duration
        (new Thread() {
            public void run() {
                // The fade runs on its own thread and posts alpha changes to the UI thread about
                // every 10 ms.
                long now = System.currentTimeMillis();
                long endTime = now + duration;
                // Before fading, the next page is made visible at alpha 0 and the old one is set
                // fully opaque.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (nextView != null) {
                            nextView.setAlpha(0F);
                            nextView.setVisibility(View.VISIBLE);
                        }
                        if (previousViewFinal != null)
                            previousViewFinal.setAlpha(1F);
                    }
                });
                // With duration 0 the loop is skipped, so the division below never runs and only
                // the first and last steps happen.
                while (now < endTime) {
                    now = System.currentTimeMillis();
                    // fraction falls from 1 toward 0 as time runs out. With duration 300 and 150
                    // ms left it is 0.5, so both pages show at half alpha. The last pass may
                    // compute a value just below 0, which the final step overrides with exact
                    // alphas.
                    final float fraction = (float) (endTime - now) / duration;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (nextView != null)
                                nextView.setAlpha(1 - fraction);
                            if (previousViewFinal != null)
                                previousViewFinal.setAlpha(fraction);
                        }
                    });
                    try {
                        Thread.sleep(10);
                    } catch (Throwable ignored) {
                    }
                }
                // currentViewId is updated on this background thread before the final UI step is
                // posted.
                currentViewId = viewId;

                // The final step hides the old page and clears the busy flag on the UI thread, so
                // a waiting switchView proceeds only after the swap is complete.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (previousViewFinal != null) {
                            previousViewFinal.setAlpha(0F);
                            previousViewFinal.setVisibility(View.INVISIBLE);
                        }
                        if (nextView != null)
                            nextView.setAlpha(1F);
                        isSwitchingView = false;
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        if(backPressCountText.equalsIgnoreCase("0"))
        {
            backPressCount=0;
        }
        // an interstitial is tried on every other back press
        if((backPressCount % 2)==0) {
            try {
            // The preloaded shared ad is used unless interstitialAdId equals the string "11". Any
            // exception in this branch lands in the catch, which requests a new ad and closes the
            // screen.
            if (!NTMVRAOATAN_SplashScreenActivity.interstitialAdId.equalsIgnoreCase("11") && AdManager.interstitialAd != null ) {
                MyApplication.isShowingAd = true;
                // Whether the ad is dismissed or fails to show, the callback frees isShowingAd,
                // asks AdManager for the next ad and finishes this screen. Only a dismissal counts
                // toward adShownCount.
                AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        MyApplication.isShowingAd = false;
                        AdManager.adShownCount++;
                        AdManager.loadInterstitial(getApplicationContext());
                        SpeedTestActivity.this.finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        MyApplication.isShowingAd = false;
                        AdManager.loadInterstitial(getApplicationContext());
                        SpeedTestActivity.this.finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the shared reference once the ad shows keeps the same ad object
                        // from being reused; a replacement is requested on dismissal or failure.
                        AdManager.interstitialAd = null;
                    }
                });
                // Within adPeriod of lastResetTime at most maxAdsPerPeriod ads show, and beyond
                // that the screen finishes without one. For example, with a limit of 3 and 3
                // dismissals already counted, this press only finishes. Once the period has
                // passed, the count and start time reset and the ad shows.
                if (SystemClock.elapsedRealtime() - AdManager.lastResetTime < AdManager.adPeriod) {
                    if (AdManager.adShownCount < AdManager.maxAdsPerPeriod) {
                        AdManager.interstitialAd.show(SpeedTestActivity.this);
                    }
                    else {
                        MyApplication.isShowingAd = false;
                        AdManager.loadInterstitial(this.getApplicationContext());
                        SpeedTestActivity.this.finish();
                    }
                } else {
                    AdManager.adShownCount = 0;
                    AdManager.lastResetTime = SystemClock.elapsedRealtime();
                    AdManager.interstitialAd.show(SpeedTestActivity.this);
                }
            }
            else {
                // Without a preloaded ad, one is loaded on demand only when interstitialEnabled is
                // "1". Otherwise the screen finishes after requesting a new shared ad.
                if (!NTMVRAOATAN_SplashScreenActivity.interstitialAdId.equalsIgnoreCase("11")) {
                if (NTMVRAOATAN_SplashScreenActivity.interstitialEnabled.equalsIgnoreCase("1")) {
                    // The non-cancelable wait dialog is shown only when the rate limit would let
                    // an ad display, but the load below is requested either way.
                    final ProgressDialog progress = new ProgressDialog(SpeedTestActivity.this);
                    progress.setCancelable(false);
                    progress.setMessage("Showing Ads...");
                    if (SystemClock.elapsedRealtime() - AdManager.lastResetTime < AdManager.adPeriod) {
                        if (AdManager.adShownCount < AdManager.maxAdsPerPeriod)
                            progress.show();
                    }
                    else
                        progress.show();
                    InterstitialAd.load(SpeedTestActivity.this, NTMVRAOATAN_SplashScreenActivity.interstitialAdId, AdRequestFactory.build(SpeedTestActivity.this),
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // On load failure the wait dialog closes and the screen
                                    // finishes without an ad.
                                    if (progress.isShowing())
                                        progress.dismiss();
                                    AdManager.loadInterstitial(getApplicationContext());
                                    SpeedTestActivity.this.finish();
                                }

                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    // The loaded ad is stored in AdManager and given an
                                    // AdDismissCallback bound to this activity, then goes through
                                    // the same rate-limit check as the preloaded path.
                                    AdManager.interstitialAd = interstitialAd;
                                    AdManager.interstitialAd.setFullScreenContentCallback(new AdDismissCallback(SpeedTestActivity.this));
                                    MyApplication.isShowingAd = true;
                                    if (SystemClock.elapsedRealtime() - AdManager.lastResetTime < AdManager.adPeriod) {
                                        if (AdManager.adShownCount < AdManager.maxAdsPerPeriod) {
                                            AdManager.interstitialAd.show(SpeedTestActivity.this);
                                        }
                                        else {
                                            MyApplication.isShowingAd = false;
                                            AdManager.loadInterstitial(SpeedTestActivity.this.getApplicationContext());
                                            SpeedTestActivity.this.finish();
                                        }
                                    } else {
                                        AdManager.adShownCount = 0;
                                        AdManager.lastResetTime = SystemClock.elapsedRealtime();
                                        AdManager.interstitialAd.show(SpeedTestActivity.this);
                                    }

                                    // The wait dialog is closed only after show has been called or
                                    // the screen has been told to finish.
                                    if (progress.isShowing())
                                        progress.dismiss();
                                }

                            });
                } else {
                    AdManager.loadInterstitial(this.getApplicationContext());
                    SpeedTestActivity.this.finish();
                }
            }
                else {
                    AdManager.loadInterstitial(this.getApplicationContext());
                    SpeedTestActivity.this.finish();
                }

            }
            } catch (Exception e) {
                AdManager.loadInterstitial(this.getApplicationContext());
                SpeedTestActivity.this.finish();
            }
        }
        else
        {
            // Presses that skip the ad branch finish the screen with no ad attempt.
            SpeedTestActivity.this.finish();
        }
        // Incremented after every press, whichever branch ran, so the next press sees the opposite
        // parity unless backPressCountText resets it.
        backPressCount++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_speed_test);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Banner ads load only when ads are enabled and a network is available; otherwise the
        // banner container stays empty.
        if (NTMVRAOATAN_SplashScreenActivity.adsEnabled && NTMVRAOATAN_SplashScreenActivity.isNetworkAvailable(this)) {


            bannerAdContainer = findViewById(R.id.ad_view_container1);
            bannerAdView = new AdView(this);
            bannerAdView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.bannerAdId);
            bannerAdContainer.addView(bannerAdView);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float widthPixels = displayMetrics.widthPixels;
            // The adaptive banner width is given in dp: 1080 px at density 2.625 gives 411.4, cast
            // to 411.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / displayMetrics.density));
            bannerAdView.setAdSize(adSize);

            // The holder's height is set to the chosen ad height converted to pixels, so the
            // layout reserves room before the ad arrives.
            findViewById(R.id.layADs1).getLayoutParams().height = (int) AdManager.dpToPx(adSize.getHeight(), this);

            bannerAdView.loadAd(AdRequestFactory.build(this));
        }

        (findViewById(R.id.back_st)).setOnClickListener(new BackClickListener(this));
        ((TextView) findViewById(R.id.actName_st)).setText(R.string.speed_test);

        AdManager.initScreenSize(this);
        AdManager.setSquareSize(getApplicationContext(), findViewById(R.id.dlGauge), 350);
        AdManager.setSquareSize(getApplicationContext(), findViewById(R.id.ulGauge), 350);

        AdManager.setSize(findViewById(R.id.page_test), 1080, 1050, true);
        AdManager.setSize(findViewById(R.id.header), 1080, 150, true);
        AdManager.setSize(findViewById(R.id.back_st), 90, 90, true);
        AdManager.setSize(findViewById(R.id.p_icon), 140, 140, true);
        AdManager.setSize(findViewById(R.id.j_icon), 140, 140, true);
        AdManager.setSize(findViewById(R.id.pingArea), 937, 263, true);

        nativeAdContainer = findViewById(R.id.flNativeAds);
        // The native container starts hidden. Its later visibility and content are left to the
        // listeners passed to the loader.
        nativeAdContainer.setVisibility(View.GONE);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
        // would stop onCreate at this point.
        nativeAdContainer.setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.nativeBackgroundColor));
        (findViewById(R.id.ad_attribution)).setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.adAttributionColor));

        nativeAdView = findViewById(R.id.ad_view);

        // Asset views are bound to the NativeAdView before loading so that a loaded ad has its
        // headline, body, button, icon, stars and advertiser slots ready.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        // Native video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        nativeAdLoader = new AdLoader.Builder(this, NTMVRAOATAN_SplashScreenActivity.nativeAdId)
                .withAdListener(new NativeAdListener(this))
                .withNativeAdOptions(nativeAdOptions)
                .forNativeAd(new NativeAdLoadListener(this)).build();

        nativeAdLoader.loadAd(AdRequestFactory.build(this));

        (((RelativeLayout) findViewById(R.id.page_serverSelect))).setVisibility(View.GONE);

        // A non-cancelable dialog with a transparent window and an animated loading image blocks
        // the screen while servers are prepared.
        progressDialog = new Dialog(this);

        //progress bar view
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_layout);
        ImageView pLoader = progressDialog.findViewById(R.id.pLoader);
        Glide.with(this).load(R.drawable.loading).into(pLoader);
        progressDialog.setCancelable(false);
        // It stays up until startTest dismisses it while isReady is true, or until the server
        // receiver fires, or until setServerList finds the pinged list empty.
        progressDialog.show();

        // Registering before the first setServerList call means any ready broadcast sent from now
        // on reruns it. If servers are already available, the direct call below starts the test
        // right away.
        LocalBroadcastManager.getInstance(this).registerReceiver(serverReceiver, new IntentFilter(NTMVRAOATAN_StartActivity.ACTION_SERVERS_READY));
       setServerList(NTMVRAOATAN_StartActivity.selectedServer, NTMVRAOATAN_StartActivity.servers);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

       // Unregistering pairs with onCreate's registration so broadcasts stop reaching this
       // destroyed screen.
       LocalBroadcastManager.getInstance(this).unregisterReceiver(serverReceiver);

        try {
            // speedTester is static and is null when no test has run; the catch absorbs that and
            // any error raised by abort.
            speedTester.abort();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the selection flag whenever the screen comes back to the foreground, so a resumed
        // screen starts with it false.
        if (isSelectingServer) {
            isSelectingServer = false;

        }
    }

    /**
     * Receives SpeedTest progress. Every method posts its view updates through runOnUiThread,
     * since views may only be changed on the UI thread, and the passed values are captured as
     * finals for the runnables.
     */
    public class SpeedTestCallback extends SpeedTest.Handler {
        @Override
        public void onIPInfoUpdate(final String ipInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView) findViewById(R.id.ipInfo)).setText(getString(R.string.speed_ip, ipInfo));
                }
            });
        }

        @Override
        public void onPingJitterUpdate(final double ping, final double jitter, double progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView) findViewById(R.id.pingText)).setText(formatSpeed(ping));
                    ((TextView) findViewById(R.id.jitterText)).setText(formatSpeed(jitter));
                }
            });
        }

        @Override
        public void onDownloadUpdate(final double mbps, final double progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView) findViewById(R.id.dlText)).setText(formatSpeed(mbps));
                    ((ProgressBar) findViewById(R.id.dlProgress)).setProgress((int) (100 * progress));
                    ((GaugeView) findViewById(R.id.dlGauge)).setValue(speedToGaugePosition(mbps));
                }
            });
        }

        @Override
        public void onUploadUpdate(final double mbps, final double progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView) findViewById(R.id.ulText)).setText(formatSpeed(mbps));
                    ((ProgressBar) findViewById(R.id.ulProgress)).setProgress((int) (100 * progress));
                    ((GaugeView) findViewById(R.id.ulGauge)).setValue(speedToGaugePosition(mbps));
                }
            });
        }

        @Override
        public void onCriticalFailure(final String error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SpeedTestActivity.this, getString(R.string.speed_failed, error), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
