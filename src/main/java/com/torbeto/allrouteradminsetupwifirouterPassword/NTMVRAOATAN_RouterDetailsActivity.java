/*
 * Shows details of the current Wi-Fi connection and puts an interstitial ad in front of leaving
 * the screen. onCreate sets up an optional adaptive banner and a native ad. It reads WifiManager
 * connection and DHCP data into labeled TextViews and finds the first non-loopback IPv6 address.
 * It then starts two network lookups: ExternalIpTask fetches the public IP on a background thread,
 * and a Volley request fetches a vendor string for the BSSID. The system back button and the
 * on-screen back view both go through onBackPressed. That method uses the static show counters and
 * time window held in AdManager, and finishes the activity once an ad is dismissed, fails or is
 * skipped.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.admob.request.AdRequestFactory;
import androidx.appcompat.app.AppCompatActivity;
import app.core.main.AdListenerCallback;
import app.core.main.InterstitialCallback;
import app.core.main.NativeAdCallback;
import app.core.main.ads.AdManager;
import app.platform.tools.helper.MetricsHelper;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import net.http.HttpHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.jsoup.helper.HttpConnection;

public class NTMVRAOATAN_RouterDetailsActivity extends AppCompatActivity
{

    /**
     * Static, so one count is shared by every instance of this activity in the process and is not
     * reset when a new instance is created.
     */
    public static int pressCount;
    public FrameLayout adContainer, nativeAdsContainer;
    public AdView bannerAdView;
    public AdLoader nativeAdLoader;
    public NativeAdView nativeAdView;
    public String leaseTime;
    public String linkSpeed;
    public String ipv6Address;
    public DhcpInfo dhcpInfo;
    public WifiInfo wifiInfo;
    public WifiManager wifiManager;
    public ExternalIpTask externalIpTask;
    public TextView bssidValue, dhcpServerValue, externalIpValue, gatewayValue, leaseTimeValue, linkSpeedValue, netMaskValue, phoneIpValue, routerVendorValue, ssidValue;
    public TextView bssidLabel, dhcpServerLabel, externalIpLabel, gatewayLabel, leaseTimeLabel, linkSpeedLabel, netMaskLabel, phoneIpLabel, vendorLabel, ssidLabel, ipv6Label;
    /**
     * Compared case-insensitively with "0" in onBackPressed. While it equals "0", pressCount is
     * reset before each press, so every press takes the ad path.
     */
    public static String pressMode = "0";

    public static String longToIpAddress(long address) {
        return new StringBuffer().append(address & 255).append('.').append(address >> 8 & 255).append('.').append(address >> 16 & 255).append('.').append(address >> 24 & 255).toString();
    }

    /**
     * Decides between finishing at once and showing an interstitial first. When an ad is shown,
     * finishing is left to the ad's callbacks, so the activity stays open until the ad ends.
     */
    public void onBackPressed() {
        if(pressMode.equalsIgnoreCase("0")) {
            pressCount = 0;
        }

        // Starting from 0, presses 1, 3 and 5 try an ad, while presses 2 and 4 finish at once.
        // pressCount goes up at the end of every call, including when the ad path is still
        // loading.
        if(pressCount % 2 == 0) {

            try {
                // Uses the preloaded interstitial when one is held and the ad unit id is not "11".
                // The callback is attached before show() so that both dismissal and a failed show
                // end in finish().
                if(AdManager.interstitialAd != null && !(NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11"))) {
                    // Set before show() and cleared in dismiss, failure and the capped branch, so it
                    // stays true only while an interstitial is pending or visible.
                    MyApplication.adShowing = true;
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.adShowing = false;

                            // Only a dismissed ad counts toward showCount, so a show that fails
                            // does not use up the cap.
                            AdManager.showCount++;
                            // Requests a replacement before leaving, since this ad object has been
                            // used.
                            AdManager.loadInterstitial(getApplicationContext());

                            NTMVRAOATAN_RouterDetailsActivity.this.finish();
                        }
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.adShowing = false;

                            AdManager.loadInterstitial(getApplicationContext());

                            NTMVRAOATAN_RouterDetailsActivity.this.finish();
                        }
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clearing the shared reference as soon as the ad is on screen stops a
                            // later back press from showing the same ad again. Until a new ad is
                            // set, presses fall through to the load-on-demand branch or the finish
                            // branch.
                            AdManager.interstitialAd = null;
                        }
                    });

                    // Within the window that started at lastShownTime, an ad is shown only while
                    // showCount is below maxShows. For example, with maxShows 2 and showCount 2
                    // the ad is skipped and the activity finishes. Outside the window the count
                    // goes back to 0 and the window restarts now.
                    long currentTime = SystemClock.elapsedRealtime();
                    if ((currentTime - AdManager.lastShownTime) < AdManager.intervalMillis) {
                        if (AdManager.showCount < AdManager.maxShows) {
                            AdManager.interstitialAd.show(NTMVRAOATAN_RouterDetailsActivity.this);
                        } else {
                            // No show happens here, so the flag set above is cleared by hand.
                            MyApplication.adShowing = false;
                            AdManager.loadInterstitial(getApplicationContext());
                            NTMVRAOATAN_RouterDetailsActivity.this.finish();
                        }
                    } else {
                        AdManager.showCount = 0L;
                        AdManager.lastShownTime = SystemClock.elapsedRealtime();

                        AdManager.interstitialAd.show(NTMVRAOATAN_RouterDetailsActivity.this);
                    }
                }else if(!(NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11")) && NTMVRAOATAN_SplashScreenActivity.showInterstitial.equalsIgnoreCase("1")){
                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");

                    // The dialog uses the same cap test as the show below, so it appears only when
                    // a loaded ad would be shown. The dismiss() calls in both callbacks check
                    // isShowing() first because the dialog may never have appeared.
                    long currentTime = SystemClock.elapsedRealtime();
                    if ((currentTime - AdManager.lastShownTime) < AdManager.intervalMillis) {
                        if (AdManager.showCount < AdManager.maxShows) {
                            progressDialog.show();
                        }
                    } else {
                        progressDialog.show();
                    }

                    // Loading is asynchronous. This method returns, and pressCount is incremented,
                    // before either callback runs.
                    InterstitialAd.load(NTMVRAOATAN_RouterDetailsActivity.this, NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId, AdRequestFactory.createRequest(NTMVRAOATAN_RouterDetailsActivity.this),
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(final InterstitialAd interstitialAd) {

                                    interstitialAd.setFullScreenContentCallback(new InterstitialCallback(NTMVRAOATAN_RouterDetailsActivity.this));
                                    MyApplication.adShowing = true;

                                    long currentTime = SystemClock.elapsedRealtime();
                                    // The cap test runs again at load time because time has passed
                                    // since the press.
                                    if ((currentTime - AdManager.lastShownTime) < AdManager.intervalMillis) {
                                        if (AdManager.showCount < AdManager.maxShows) {
                                            interstitialAd.show(NTMVRAOATAN_RouterDetailsActivity.this);
                                        } else {
                                            MyApplication.adShowing = false;
                                            AdManager.loadInterstitial(getApplicationContext());
                                            NTMVRAOATAN_RouterDetailsActivity.this.finish();
                                        }
                                    }else {
                                        AdManager.showCount = 0L;
                                        AdManager.lastShownTime = SystemClock.elapsedRealtime();

                                        interstitialAd.show(NTMVRAOATAN_RouterDetailsActivity.this);
                                    }

                                    // Dismissed only after show() has been called, so the dialog
                                    // covers the wait until the ad takes the screen.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // A failed load finishes the activity the same way a skipped
                                    // ad does, and starts a preload for a later press.
                                    AdManager.loadInterstitial(getApplicationContext());
                                    NTMVRAOATAN_RouterDetailsActivity.this.finish();
                                }
                            });
                }else {
                    // Interstitials are off for this press, so a preload is started and the
                    // activity leaves at once.
                    AdManager.loadInterstitial(getApplicationContext());
                    NTMVRAOATAN_RouterDetailsActivity.this.finish();
                }
            }catch (Exception e){
                // Any exception in the ad code ends in the same preload-and-finish step. This
                // includes a null ad unit id, where equalsIgnoreCase is called on null.
                AdManager.loadInterstitial(getApplicationContext());
                NTMVRAOATAN_RouterDetailsActivity.this.finish();
            }
        }else  {
            NTMVRAOATAN_RouterDetailsActivity.this.finish();
        }
        pressCount++;
    }


    /**
     * Builds the screen in a fixed order: ads first, then one-time Wi-Fi reads into the views,
     * then the two background lookups that fill the external IP and vendor fields later.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ntmvraoatan_router_details);

        // The banner is created only when ads are both enabled and allowed. Otherwise the
        // container and its height are left as the layout defines them.
        if (NTMVRAOATAN_SplashScreenActivity.adsEnabled && NTMVRAOATAN_SplashScreenActivity.isAdAllowed(this)) {

            adContainer = findViewById(R.id.ad_view_container1);
            bannerAdView = new AdView(this);
            bannerAdView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.bannerAdUnitId);
            adContainer.addView(bannerAdView);

            DisplayMetrics metrics = MetricsHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            // The adaptive banner width is given in dp: for example, 1080 px at density 3.0 gives
            // 360 dp.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density));
            bannerAdView.setAdSize(adSize);

            View adLayout = findViewById(R.id.layADs1);
            ViewGroup.LayoutParams params = adLayout.getLayoutParams();
            // The container height is set from the banner's dp height, converted by
            // AdManager.dpToPx, before the ad loads, so the space is reserved ahead of the ad.
            params.height = (int) AdManager.dpToPx(adSize.getHeight(), this);

            AdRequest adRequest = AdRequestFactory.createRequest(this);
            bannerAdView.loadAd(adRequest);
        }

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View view)
            {
                // The on-screen back view goes through the same ad step as the system back button,
                // including the press counting.
                onBackPressed();
            }
        });

        nativeAdsContainer = findViewById(R.id.flNativeAds);
        nativeAdsContainer.setVisibility(View.GONE);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
        // would stop onCreate here.
        nativeAdsContainer.setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.nativeBackgroundColor));

        findViewById(R.id.ad_attribution).setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.attributionBackgroundColor));

        nativeAdView = findViewById(R.id.ad_view);

        // Register the view used for each individual asset.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));

        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        NativeAdOptions nativeAdOptions = MetricsHelper.buildNativeAdOptions(MetricsHelper.findAdvertiserView(nativeAdView, R.id.ad_advertiser, false));
        // The loader reports native ads to NativeAdCallback and ad events to AdListenerCallback,
        // and each of them receives this activity.
        nativeAdLoader = new AdLoader.Builder(this,
                NTMVRAOATAN_SplashScreenActivity.nativeAdUnitId)
                .withAdListener(new AdListenerCallback(this))
                .withNativeAdOptions(nativeAdOptions)
                .forNativeAd(new NativeAdCallback(this)).build();
        nativeAdLoader.loadAd(AdRequestFactory.createRequest(this));

        TextView textView =  findViewById(R.id.textView);
        textView.setText(R.string.router_details);
        AdManager.initAds(this);
        AdManager.sizeView(findViewById(R.id.topbar), 1080, 150, true);
        AdManager.sizeView(findViewById(R.id.back), 90, 90, true);
        AdManager.sizeView(findViewById(R.id.routerinfo), 987, 963, true);


        // WifiManager, WifiInfo and DhcpInfo are read once here. The screen shows a snapshot and
        // is not refreshed when the connection changes.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.wifiManager = wifiManager;
        this.wifiInfo = wifiManager.getConnectionInfo();

        this.dhcpInfo = wifiManager.getDhcpInfo();
        this.leaseTime = String.valueOf(this.wifiManager.getDhcpInfo().leaseDuration);
        // WifiInfo.getLinkSpeed() reports Mbps, which matches the unit added when the value is
        // formatted below.
        this.linkSpeed = String.valueOf(this.wifiInfo.getLinkSpeed());

        this.vendorLabel = (TextView) findViewById(R.id.tv_routerVendor);
        this.ssidLabel = (TextView) findViewById(R.id.tv_ssid);
        this.bssidLabel = (TextView) findViewById(R.id.tv_bbssid);
        this.phoneIpLabel = (TextView) findViewById(R.id.tv_phoneIP);
        this.ipv6Label = (TextView) findViewById(R.id.ipv6);
        this.netMaskLabel = (TextView) findViewById(R.id.tv_netMask);
        this.gatewayLabel = (TextView) findViewById(R.id.tv_gatewayIP);
        this.dhcpServerLabel = (TextView) findViewById(R.id.tv_dhcp_server);
        this.leaseTimeLabel = (TextView) findViewById(R.id.tv_leaseTime);
        this.linkSpeedLabel = (TextView) findViewById(R.id.tv_linkSpeed);
        this.externalIpLabel = (TextView) findViewById(R.id.tv_externalIP);
        this.routerVendorValue = (TextView) findViewById(R.id.routerVendor);
        this.ssidValue = (TextView) findViewById(R.id.ssid);
        this.bssidValue = (TextView) findViewById(R.id.bbssid);
        this.phoneIpValue = (TextView) findViewById(R.id.phoneIP);
        this.netMaskValue = (TextView) findViewById(R.id.netMask);
        this.gatewayValue = (TextView) findViewById(R.id.gatewayIP);
        this.dhcpServerValue = (TextView) findViewById(R.id.dhcp_server);
        this.leaseTimeValue = (TextView) findViewById(R.id.leaseTime2);
        this.linkSpeedValue = (TextView) findViewById(R.id.linkSpeed2);
        this.externalIpValue = (TextView) findViewById(R.id.externalIP);

        try {
            // Looks at every interface and every address on it, skipping loopback addresses and
            // IPv4 addresses.
            search:
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    System.out.println("ip61add--:" + inetAddress);
                    System.out.println("ip62hostadd--:" + inetAddress.getHostAddress());
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet6Address) {
                            // Removes the zone suffix after "%": for example, "fe80::1%wlan0"
                            // becomes "fe80::1".
                            ipv6Address = inetAddress.getHostAddress().split("%")[0];
                            // The labeled break leaves both loops at the first non-loopback IPv6
                            // address. If none is found, ipv6Address stays null.
                            break search;
                        }
                    }
                }
            }

        } catch (Exception ex) {
            // If the interface scan throws, ipv6Address keeps whatever it held, which is null for
            // a new activity.
            Log.e("IP Address", ex.toString());
        }
        // Formatter.formatIpAddress reads the int with the same low-byte-first order as
        // longToIpAddress.
        String ip = Formatter.formatIpAddress(this.wifiManager.getConnectionInfo().getIpAddress());

        this.phoneIpValue.setText(ip);

        this.vendorLabel.setText(R.string.vendor_name);
        this.ssidLabel.setText(R.string.ssid);
        this.bssidLabel.setText(R.string.bbssid);
        this.phoneIpLabel.setText(R.string.phone_ip);
        this.ipv6Label.setText(R.string.ipv6);
        this.netMaskLabel.setText(R.string.net_mask);
        this.gatewayLabel.setText(R.string.gate_way_ip);
        this.dhcpServerLabel.setText(R.string.dhcp_server);
        this.leaseTimeLabel.setText(R.string.lease_time);
        this.linkSpeedLabel.setText(R.string.link_speed);
        this.externalIpLabel.setText(R.string.external_ip);


        this.ssidValue.setText(this.wifiInfo.getSSID());
        this.bssidValue.setText(this.wifiInfo.getBSSID());
        this.phoneIpValue.setText(Formatter.formatIpAddress(this.wifiManager.getConnectionInfo().getIpAddress()));
        this.ipv6Label.setText(ipv6Address);
        // Netmask, gateway and DHCP server each come as a low-byte-first int from DhcpInfo and are
        // turned into dotted text by longToIpAddress.
        this.netMaskValue.setText(longToIpAddress(this.dhcpInfo.netmask));
        this.gatewayValue.setText(longToIpAddress(this.dhcpInfo.gateway));
        this.dhcpServerValue.setText(longToIpAddress(this.dhcpInfo.serverAddress));
        this.leaseTimeValue.setText(this.leaseTime);
        this.linkSpeedValue.setText(String.format("%s Mbps", this.linkSpeed));


        this.externalIpTask = new ExternalIpTask();
        // Runs on the thread pool rather than the default serial executor, so it does not wait
        // behind other AsyncTasks.
        this.externalIpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The BSSID is appended to the URL as it is. If getBSSID() returns null, string
        // concatenation adds the text "null".
        String macURL = "https://api.macvendors.com/" + this.wifiInfo.getBSSID();
        HttpHelper.getRequestQueue(this);

        class VendorResponseListener implements Response.Listener<String> {
            public void onResponse(String response) {
                // Shows the response body exactly as it was received.
                routerVendorValue.setText(response);
            }
        }

        class VendorErrorListener implements Response.ErrorListener {
            public void onErrorResponse(VolleyError error) {
                routerVendorValue.setText("Unknown");
            }
        }

        // Volley delivers both listeners on the main thread, so they may update
        // the TextView directly. Any error shows "Unknown".
        HttpHelper.getRequestQueue(NTMVRAOATAN_RouterDetailsActivity.this).add(new StringRequest(StringRequest.Method.GET, macURL, new VendorResponseListener(), new VendorErrorListener()));
    }


    /**
     * Looks up the public IP with two HTTP requests, one after the other, off the main thread,
     * then writes it into externalIpValue. As an inner class it holds its activity and sets that
     * activity's view.
     */
    public class ExternalIpTask extends AsyncTask
    {
        /**
         * Starts empty, so if both lookups fail, onPostExecute shows an empty string.
         */
        public String externalIp = "";

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Object doInBackground(Object[] params) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url("https://api.ipify.org/").build();
                // Only IOException is caught here, and in that case externalIp stays empty until
                // the second lookup.
                this.externalIp = client.newCall(request).execute().body().string().trim();
            } catch (IOException ex){
                ex.printStackTrace();
            }
            try{
                // Jsoup parses the plain-text reply as an HTML document, so the address is read
                // from the text of the body element. ignoreContentType(true) stops Jsoup from
                // rejecting a response that is not HTML.
                HttpConnection connection = (HttpConnection) HttpHelper.connect("http://checkip.amazonaws.com/");
                connection.ignoreContentType(true);
                // The second lookup's result replaces the first whenever it succeeds. An
                // IOException here keeps the first value, and any other Throwable keeps it too and
                // returns false.
                this.externalIp = connection.get().select("body").text().trim();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
                return false;
            }
            // The return value is never read. onPostExecute uses the externalIp field instead.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground returns, so it may set the TextView
         * directly.
         */
        public void onPostExecute(Object result) {
            try {
                externalIpValue.setText(this.externalIp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
