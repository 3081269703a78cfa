/*
 * Opens the Wi-Fi gateway's address in a WebView with JavaScript and zoom controls, so the
 * router's admin page loads inside the app, and shows a dialog when the page reports an error.
 * Leaving goes through onBackPressed, which the back_main button also calls, and which on
 * alternate presses tries to show an interstitial before finishing. The interstitial, show count,
 * last show time and limits are static fields of AdManager, and MyApplication.isShowingAd is set
 * while an ad is being shown. The static clickState and clickCount persist across instances of the
 * screen.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.request.AdRequestFactory;
import app.main.core.DialogBackKeyListener;
import app.main.core.DialogOkClickListener;
import app.main.core.InterstitialDismissCallback;
import app.main.core.ads.AdManager;
import app.shared.util.helpers.MetricsHelper;

import androidx.appcompat.app.AppCompatActivity;

public class RouterAdminActivity extends AppCompatActivity {
    public ProgressBar progressBar;
    public WebView webView;
    /**
     * Description of the last load error reported to the WebViewClient; null until an error
     * arrives.
     */
    public String errorDescription = null;

    // An interstitial is attempted only on every other back press
    @Override
    public void onBackPressed() {

        // With clickState "0" the count is reset on every press, so every press is even and tries
        // an ad; with any other value presses alternate between trying an ad and finishing
        // directly.
        if (clickState.equalsIgnoreCase("0")) {
            clickCount = 0;
        }

        if (clickCount % 2 == 0) {

            try {
                // A preloaded ad is used unless the unit id equals "11", which turns ads off for
                // both branches.
                if (AdManager.interstitialAd != null && (!NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11"))) {
                    MyApplication.isShowingAd = true;

                    // Dismissal counts one show, preloads the next ad and finishes; a failure to
                    // show preloads and finishes without counting.
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.isShowingAd = false;
                            AdManager.showCount++;
                            AdManager.loadInterstitial(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            MyApplication.isShowingAd = false;
                            AdManager.loadInterstitial(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clearing the shared slot once shown means later presses find no
                            // preloaded ad unless one is stored again.
                            AdManager.interstitialAd = null;
                        }
                    });

                    // Within intervalMillis ms of lastShowTime, at most maxShowCount ads are
                    // shown. With a limit of 2, a third press in that window finishes without an
                    // ad. Once the window has passed, the count and start time are reset.
                    if ((SystemClock.elapsedRealtime() - AdManager.lastShowTime) < AdManager.intervalMillis) {

                        if (AdManager.showCount < AdManager.maxShowCount) {
                            AdManager.interstitialAd.show(RouterAdminActivity.this);
                        } else {
                            // At the limit the ad is kept for later and the screen simply closes.
                            MyApplication.isShowingAd = false;
                            AdManager.loadInterstitial(getApplicationContext());
                            finish();
                        }
                    } else {
                        // A new window starts here: the count is reset and the window is measured
                        // from this show.
                        AdManager.showCount = 0;
                        AdManager.lastShowTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(RouterAdminActivity.this);
                    }
                } else {


                    // No preloaded ad: one is loaded now, but only when interstitialOnDemand is
                    // "1".
                    if ((!NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11"))
                            && NTMVRAOATAN_SplashScreenActivity.interstitialOnDemand.equalsIgnoreCase("1")) {
                        ProgressDialog progressDialog = new ProgressDialog(RouterAdminActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");

                        // The waiting dialog appears only when the window test would allow a show,
                        // so a press over the limit loads without a visible dialog.
                        if ((SystemClock.elapsedRealtime() - AdManager.lastShowTime) < AdManager.intervalMillis) {

                            if (AdManager.showCount < AdManager.maxShowCount) {
                                progressDialog.show();
                            }
                        } else {
                            progressDialog.show();
                        }
                        InterstitialAd.load(RouterAdminActivity.this,
                                NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId, AdRequestFactory.create(RouterAdminActivity.this),
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {

                                        // The freshly loaded ad gets its own dismiss callback, not
                                        // the shared one set above.
                                        interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(RouterAdminActivity.this));
                                        MyApplication.isShowingAd = true;

                                        // The window test runs again because time passes during
                                        // the load, and the window may have ended meanwhile.
                                        if ((SystemClock.elapsedRealtime() - AdManager.lastShowTime) < AdManager.intervalMillis) {

                                            if (AdManager.showCount < AdManager.maxShowCount) {
                                                interstitialAd.show(RouterAdminActivity.this);
                                            } else {
                                                MyApplication.isShowingAd = false;
                                                AdManager.loadInterstitial(getApplicationContext());
                                                finish();
                                            }
                                        } else {
                                            AdManager.showCount = 0;
                                            AdManager.lastShowTime = SystemClock.elapsedRealtime();
                                            interstitialAd.show(RouterAdminActivity.this);
                                        }

                                        // Dismissed only after show has been called, so the dialog
                                        // covers the whole wait.
                                        if (progressDialog.isShowing())
                                            progressDialog.dismiss();

                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // A failed load still closes the screen, so the back press
                                        // is never lost.
                                        if (progressDialog.isShowing())
                                            progressDialog.dismiss();
                                        AdManager.loadInterstitial(getApplicationContext());
                                        finish();
                                    }
                                });
                    } else {
                        // Neither a preloaded ad nor an on-demand load is available, so the screen
                        // closes straight away.
                        AdManager.loadInterstitial(getApplicationContext());
                        finish();
                    }


                }

            } catch (Exception e) {
                // Any exception on the ad path still preloads and closes the screen, so back
                // always leaves.
                AdManager.loadInterstitial(getApplicationContext());
                finish();
            }

        } else {
            // Odd presses close the screen without an ad.
            finish();
        }

        // Counted after every press; being static it carries across openings of the screen: press
        // at 0 tries an ad and leaves 1, the next press at 1 closes directly and leaves 2.
        clickCount++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_admin);

        webView = this.findViewById(R.id.webView);
        progressBar = this.findViewById(R.id.progress_bar);


        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        String ip = Formatter.formatIpAddress(wm.getDhcpInfo().gateway);
        String url = MetricsHelper.concat("http://", ip);

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A null description keeps the page visible; any other description hides it and
                // shows the error dialog.
                errorDescription = description;
                if (errorDescription == null) {
                    webView.setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.GONE);

                    final Dialog dialog = new Dialog(RouterAdminActivity.this);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.popup_dialog_layout);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    // The dialog cannot be closed by touching outside it; the back key goes to
                    // DialogBackKeyListener and the ok image to DialogOkClickListener.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnKeyListener(new DialogBackKeyListener(RouterAdminActivity.this));

                    ImageView ok = dialog.findViewById(R.id.ok);
                    ImageView gif_view = dialog.findViewById(R.id.animation);

                    Glide.with(RouterAdminActivity.this)
                            .load(R.drawable.animation)
                            .into(gif_view);

                    ok.setOnClickListener(new DialogOkClickListener(RouterAdminActivity.this, dialog));
                    dialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The spinner is hidden once a page finishes and is not shown again.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start shows the WebView again, undoing an earlier hide caused by an
                // error.
                webView.setVisibility(View.VISIBLE);
            }

        });

        findViewById(R.id.back_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the button follows the same ad and counting
                // rules as the back key.
                onBackPressed();
            }
        });
    }

    /**
     * Static and "0" by default, which makes every press try an ad.
     */
    public static String clickState = "0";
    public static int clickCount = 0;

}
