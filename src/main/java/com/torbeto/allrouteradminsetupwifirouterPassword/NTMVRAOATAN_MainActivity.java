/*
 * Runs the home screen: it shows the current Wi-Fi SSID and live download and upload rates, with
 * buttons for the system Wi-Fi settings, help and three router screens. The rates come from static
 * fields in NTMVRAOATAN_StoredData, which this activity only reads. It starts
 * NTMVRAOATAN_DataService when that service's status flag is false. A worker thread posts setSpeed
 * to the main-thread handler once a second, and the thread's name is the run/stop flag that
 * onPause and onResume flip. Each router button shows a loaded interstitial first, opens its
 * screen when the ad closes, then loads a new ad; back works the same way before finishing.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.localizationactivity.core.LanguageSetting;
import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.torbeto.allrouteradminsetupwifirouterPassword.utils.NTMVRAOATAN_DataService;
import com.torbeto.allrouteradminsetupwifirouterPassword.utils.NTMVRAOATAN_StoredData;

import java.text.DecimalFormat;

public class NTMVRAOATAN_MainActivity extends LocalizationActivity {

    //ad
    private FrameLayout adContainerView;
    /**
     * A banner built in code, which loadBanner places into adContainerView.
     */
    AdView adView;
    /**
     * After a router button's ad closes, loadInterstitial replaces this with a new instance, so
     * each show uses a fresh ad.
     */
    InterstitialAd interstitialAd;

    //Defining views
    Button btnWiFi, btnWiFiDetails, btnWifiSetting, btnPassword, btnHelp;
    TextView txtWifiName;

    /**
     * At most two fractional digits and no trailing zeros, so 1.5 stays 1.5 and 2.0 prints as 2.
     */
    DecimalFormat df = new DecimalFormat("#.##");
    TextView dSpeed, uSpeed;

    /**
     * Built during field setup on the main thread, so runnables posted to it run on the UI thread,
     * where views may be changed.
     */
    public Handler vHandler = new Handler();
    /**
     * The worker thread from liveData; its name, "started" or "stopped", is the loop's control
     * flag.
     */
    public Thread dataUpdate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultLanguage(LanguageSetting.getLanguage(this));
        setContentView(R.layout.ntmvraoatan_activity_main);

        loadBanner();
        // Must run before any click handler below, since they all call isLoaded on interstitialAd
        // and expect it set.
        loadInterstitial();


        btnWiFi = (Button) findViewById(R.id.btnWiFi);
        btnWiFi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });



        WifiManager manager=(WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        // The SSID is shown exactly as returned; Android wraps a UTF-8 network name in double
        // quotes.
        String ssid = info.getSSID();



        dSpeed = (TextView) findViewById(R.id.txtdownload);
        uSpeed = (TextView) findViewById(R.id.txtupload);
        // Blank at first; the first setSpeed post from liveData replaces these text values.
        dSpeed.setText(" ");
        uSpeed.setText(" ");


        // Reads the service's static flag, so the start request is sent only when the flag is
        // false.
        if (!NTMVRAOATAN_DataService.service_status) {
            Intent i = new Intent(NTMVRAOATAN_MainActivity.this, NTMVRAOATAN_DataService.class);
            startService(i);
        }

        btnWiFiDetails = (Button) findViewById(R.id.btnRouterDetails);
        btnWifiSetting = (Button) findViewById(R.id.btnRouterSettings);
        btnPassword = (Button) findViewById(R.id.btnRouterPassword);

        // Starts the one-second refresh thread; onResume calls methods on dataUpdate, so it must
        // be set here first.
        liveData();

        btnWiFiDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opening the screen waits for the ad to close. A later tap on any button replaces
                // this listener, and loadInterstitial then swaps in a new, unloaded ad. With no ad
                // ready, the screen opens at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent1 = new Intent(NTMVRAOATAN_MainActivity.this, NTMVRAOATAN_RouterDetailsActivity.class);
                            startActivity(intent1);
                            loadInterstitial();
                        }
                    });
                    interstitialAd.show();
                } else {
                    Intent intent1 = new Intent(NTMVRAOATAN_MainActivity.this, NTMVRAOATAN_RouterDetailsActivity.class);
                    startActivity(intent1);
                }

            }

        });


        txtWifiName = (TextView) findViewById(R.id.txtWifiName);
        txtWifiName.setText(ssid);

        btnPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent2 = new Intent(NTMVRAOATAN_MainActivity.this, NTMVRAOATAN_RouterPasswordsActivity.class);
                            startActivity(intent2);
                            loadInterstitial();
                        }
                    });
                    interstitialAd.show();
                } else {
                    Intent intent2 = new Intent(NTMVRAOATAN_MainActivity.this, NTMVRAOATAN_RouterPasswordsActivity.class);
                    startActivity(intent2);
                }


            }
        });


        btnWifiSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent3 = new Intent(NTMVRAOATAN_MainActivity.this, RouterSettingActivity.class);
                            startActivity(intent3);
                            loadInterstitial();
                        }
                    });
                    interstitialAd.show();
                } else {
                    Intent intent3 = new Intent(NTMVRAOATAN_MainActivity.this, RouterSettingActivity.class);
                    startActivity(intent3);
                }


            }
        });


        btnHelp = (Button) findViewById(R.id.btnHelp);
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NTMVRAOATAN_MainActivity.this, NTMVRAOATAN_HelpActivity.class);
                startActivity(intent);
                // Help finishes this screen and the help screen starts it again on return, so
                // onCreate, ad loading and the service check all run anew.
                finish();
            }
        });


        //calling popuplayout function
        popuplayout();




    }

    public void liveData()
    {
        // Each pass posts one setSpeed call to the UI thread, then sleeps 1000 ms. An interrupt is
        // only logged, and the loop keeps going.
        dataUpdate = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!dataUpdate.getName().equals("stopped")) {
                    vHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setSpeed();
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The name is set before start, so the first loop check sees "started".
        dataUpdate.setName("started");
        dataUpdate.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        NTMVRAOATAN_DataService.notification_status = true;
        // The name is reset before isAlive is checked. A loop that is still sleeping then carries
        // on and no second thread is made. A new thread starts only if the old one has already
        // exited.
        dataUpdate.setName("started");
        if (!dataUpdate.isAlive()) {
            liveData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The stop request that onResume clears: the loop ends within a second.
        dataUpdate.setName("stopped");
    }

    /**
     * Formats the latest byte-per-second values as a number, a line break and a unit, and writes
     * both text views.
     */
    public void setSpeed()
    {
        Long d = NTMVRAOATAN_StoredData.downloadSpeed;
        Long u = NTMVRAOATAN_StoredData.uploadSpeed;
        double dn;
        double up;
        String dts = " ";
        String uts = " ";

        // Unit thresholds are 1024 and 1048576 bytes. For example 500 gives "500\nB/s", and
        // 1572864 / 1048576.0 = 1.5 gives "1.5\nMB/s".
        if (d < 1024) {
            dts = d + "\nB/s";
        } else if (d < (1024 * 1024)) {
            dn = (d / 1024);
            dts = df.format(dn) + "\nKB/s";
        } else if (d >= (1024 * 1024)) {
            dn = (d / 1048576.0);
            dts = df.format(dn) + "\nMB/s";
        }
        if (u < 1024) {
            uts = u + "\nB/s";
        } else if (u < (1024 * 1024)) {
            up = (u / 1024);
            uts = df.format(up) + "\nKB/s";
        } else if (u >= (1024 * 1024)) {
            up = (u / 1048576.0);
            uts = df.format(up) + "\nMB/s";
        }


        dSpeed.setText(dts);
        uSpeed.setText(uts);
        dSpeed.setTextSize(18);
        uSpeed.setTextSize(18);
   }


    //function that is use to adjust the sizes and margin of button of first activity
    void popuplayout()
    {/* getting size of our device */
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int device_height = dm.heightPixels;
        int device_width = dm.widthPixels;

        // Scales a 90-pixel base against a 1080×1920 reference with integer division; a 720×1280
        // screen gives 720*90/1080 = 60 by 1280*90/1920 = 60.
        int width = (device_width * 90) / 1080;
        int height = (device_height * 90) / 1920;

        // One shared params object gives the help and Wi-Fi buttons the same size, a 40-pixel left
        // margin and centre gravity. Both buttons are bound earlier in onCreate.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(40, 0, 0, 0);
        params.gravity = Gravity.CENTER;
        btnHelp.setLayoutParams(params);
        btnWiFi.setLayoutParams(params);
    }

    /**
     * Puts a new banner in the container and sets its unit id and size before loadAd, as AdMob
     * requires. The request is built through ConsentSDK.
     */
    private void loadBanner() {
        // Create an ad request.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_main_id));
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);
        AdRequest request = ConsentSDK.getAdRequest(this);
        adView.loadAd(request);

    }

    /**
     * Turns the screen width in pixels into dp for the adaptive banner. For example 1080 px at
     * density 2.75 gives 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Banner width is always the full screen width.
        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each call makes a new, unloaded ad, so isLoaded is false until the request completes; taps
     * in the meantime open screens without an ad.
     */
    private void loadInterstitial() {
        // Create an InterstitialAd
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_main_id));
        AdRequest request = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(request);

    }

    @Override
    public void onBackPressed() {
        // A ready ad is shown before leaving and the screen finishes when the ad closes; otherwise
        // it finishes at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    NTMVRAOATAN_MainActivity.this.finish();
                }
            });
            interstitialAd.show();
        } else {
            finish();
        }

    }

}
