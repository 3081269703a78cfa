/*
 * Runs the options screen: a header with a back button and four buttons that open the router,
 * Wi-Fi, DNS and general settings screens, with an adaptive banner and a native ad around them.
 * The four public handlers that take a View and the back action all pass through the same
 * interstitial gate. That gate reads the static clickCount and lastClickState, the cached ad and
 * show counters kept in AdManager, and the MyApplication.adShowing flag. It shows the cached
 * interstitial, loads one on demand behind a progress dialog, or skips the ad, and moving on, or
 * finish() for back, waits for the ad's dismissal or failure. Shows are capped at
 * AdManager.maxShowCount within each AdManager.intervalMillis window, and the window starts at the
 * show that resets the counter.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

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
import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.DnsOptionActivity;

import app.shared.outline.helpers.MetricsHelper;
import app.request.factory.AdRequestFactory;
import app.main.core.BackAdCallback;
import app.main.core.DnsAdCallback;
import app.main.core.NativeAdListener;
import app.main.core.NativeAdLoadedListener;
import app.main.core.RouterAdCallback;
import app.main.core.SettingAdCallback;
import app.main.core.WifiAdCallback;
import app.main.core.ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Apart from the view fields, all the ad state this class reads is static. That means the click
 * counter and click mode outlive any one instance of this screen and are shared by all five gated
 * actions.
 */
public class OptionActivity extends AppCompatActivity {

    /**
     * Built once in onCreate with the native unit id from the splash screen and used there for a
     * single load.
     */
    public AdLoader nativeAdLoader;
    /**
     * Taken from the layout; its asset child views are registered in onCreate before any ad can
     * arrive, so a loaded ad has somewhere to bind.
     */
    public NativeAdView nativeAdView;

    /**
     * Assigned only inside the banner branch of onCreate, so it stays null when banners are
     * disabled or the device is offline at creation.
     */
    public AdView bannerAdView;
    /**
     * Like the banner view, this is set only when the banner branch runs.
     */
    public FrameLayout bannerContainer;
    /**
     * Starts hidden, with a background taken from a color string held by the splash screen.
     */
    public FrameLayout nativeAdContainer;

    /**
     * Read at the top of each gated action. While it equals "0", ignoring case, clickCount is
     * zeroed first, so the parity test always passes and every click tries an ad. Nothing in this
     * class assigns it.
     */
    public static String lastClickState = "0";
    // Counts clicks; an interstitial is only attempted on every second one.
    public static int clickCount = 0;

    /**
     * Sets up the banner, the native ad and fixed view sizes. Both ad loads start here and
     * complete asynchronously after this method returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);

        // Both conditions are checked only here, so going online later does not add a banner until
        // the activity is created again.
        if (NTMVRAOATAN_SplashScreenActivity.bannerEnabled && NTMVRAOATAN_SplashScreenActivity.isOnline(this)) {
            bannerContainer = findViewById(R.id.ad_view_container);
            // The banner is built in code, not in the layout, so its size can be picked from the
            // screen width; an AdView needs its unit id and size set before loadAd.
            bannerAdView = new AdView(this);

            bannerAdView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.bannerAdUnitId);
            bannerContainer.addView(bannerAdView);

            DisplayMetrics outMetrics = MetricsHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            float widthPixels = outMetrics.widthPixels;
            // Adaptive banner width is given in dp, so the pixel width is divided by density. For
            // example, 1080 px at density 2.75 gives 392.7, and the int cast truncates that to 392
            // dp.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / outMetrics.density));

            bannerAdView.setAdSize(adSize);

            // The slot's height is set from the banner's dp height converted back to pixels, so it
            // reserves the chosen banner height. The params object is changed in place.
            ViewGroup.LayoutParams params = findViewById(R.id.layADs).getLayoutParams();
            params.height = (int) AdManager.dpToPx(adSize.getHeight(), this);

            // Every load in this class builds its own request through the shared factory rather
            // than reusing one request object.
            AdRequest adRequest = AdRequestFactory.createAdRequest(this);
            bannerAdView.loadAd(adRequest);
        }

        // The container is hidden at once; the lines below only style it and wire up the template.
        nativeAdContainer = (FrameLayout) findViewById(R.id.flNativeAds);
        nativeAdContainer.setVisibility(View.GONE);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing here catches it, so a malformed color string would stop onCreate.
        nativeAdContainer.setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.nativeBackgroundColor));
        findViewById(R.id.ad_attribution).setBackgroundColor(Color.parseColor(NTMVRAOATAN_SplashScreenActivity.attributionBackgroundColor));
        nativeAdView = (NativeAdView) findViewById(R.id.ad_view);

        // Registering headline, body, button, icon and rating views tells the native ad view which
        // children hold which asset. It uses them for click and impression handling once an ad is
        // bound.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));

        // The advertiser view is looked up through the helper and turned into the options handed
        // to the loader.
        NativeAdOptions nativeAdOptions = MetricsHelper.buildNativeAdOptions(MetricsHelper.findAdvertiserView(nativeAdView, R.id.ad_advertiser, false));
        // Both listeners receive this activity, and the loader is tied to the native unit id held
        // by the splash screen.
        AdLoader.Builder builder = new AdLoader.Builder(this, NTMVRAOATAN_SplashScreenActivity.nativeAdUnitId)
                .withAdListener(new NativeAdListener(this))
                .withNativeAdOptions(nativeAdOptions)
                .forNativeAd(new NativeAdLoadedListener(this));

        nativeAdLoader = builder.build();

        AdRequest adRequest = AdRequestFactory.createAdRequest(this);
        // Starts one native request; this activity makes no retry if it fails.
        nativeAdLoader.loadAd(adRequest);

        // AdManager is initialised with this activity before its resizeView helper is called
        // below.
        AdManager.init(this);

        // Each view gets a fixed pair of size values; the four option buttons share one pair, so
        // they stay the same size.
        AdManager.resizeView(findViewById(R.id.header), 1080, 150, true);

        AdManager.resizeView(findViewById(R.id.back_main), 90, 90, true);
        AdManager.resizeView(findViewById(R.id.router_setting), 920, 255, true);
        AdManager.resizeView(findViewById(R.id.wifi_setting), 920, 255, true);
        AdManager.resizeView(findViewById(R.id.setting), 920, 255, true);
        AdManager.resizeView(findViewById(R.id.dns), 920, 255, true);

        // The header's back button routes through onBackPressed, so it goes through the same
        // interstitial gate as the system back action.
        findViewById(R.id.back_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Opens PermissionActivity with FLAG 0, after an interstitial when the gate allows one. With
     * lastClickState not "0", successive clicks see counts 0, 1, 2, 3: the first and third try an
     * ad, and the second and fourth navigate at once.
     */
    public void routerSetting(View view) {

        // Zeroing here makes the parity test below true on every call while the mode string is
        // "0".
        if(lastClickState.equalsIgnoreCase("0")){
            clickCount = 0;
        }

        // All five actions increment the same static counter, so a click on one button decides
        // whether the next click on any of them tries an ad.
        if(clickCount%2 ==0 ) {

            // The try covers only the synchronous part; exceptions thrown later inside ad
            // callbacks are not caught by it.
            try {

                // The cached ad in AdManager is shared with the other actions. It is used only
                // when interstitialAdUnitId is not "11", ignoring case.
                InterstitialAd interstitialAd = AdManager.interstitialAd;
                if (interstitialAd != null && !NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11")) {

                    // Set before the ad is shown. The dismiss and fail-to-show callbacks below, and
                    // the capped branch, set it back to false.
                    MyApplication.adShowing = true;
                    // Setting these callbacks replaces any set earlier on the same cached ad, so
                    // the screen opened afterwards belongs to whichever action set them last.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            MyApplication.adShowing = false;
                            // Only a dismissed show counts toward the cap; a show that fails to
                            // open leaves showCount unchanged.
                            AdManager.showCount += 1;
                            // A new ad is requested for the next gated action, because the one
                            // just shown was cleared from the cache when it opened.
                            AdManager.loadInterstitial(getApplicationContext());
                            Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
                            // FLAG_ACTIVITY_SINGLE_TOP reuses the target if it is already on top
                            // of the task instead of stacking a second copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // routerSetting and wifiSetting open the same PermissionActivity; this
                            // extra, 0 here and 1 there, is the only difference in their intents.
                            intent.putExtra("FLAG",0);
                            startActivity(intent);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            MyApplication.adShowing = false;
                            // A failed show still requests a new ad and navigates, so the click is
                            // not lost.
                            AdManager.loadInterstitial(getApplicationContext());

                            Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("FLAG",0);
                            startActivity(intent);
                        }

                        // Clearing the cache as soon as the ad opens keeps the same ad object from
                        // being shown by another action.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            AdManager.interstitialAd = null;
                        }
                    });

                    // elapsedRealtime is monotonic and counts time spent in sleep, so wall-clock
                    // changes do not shift the window.
                    long currentTime = SystemClock.elapsedRealtime();
                    long timeSinceLastShow = currentTime - AdManager.lastShowTime;

                    // Worked case with intervalMillis 60000 and maxShowCount 2: a show at time T
                    // resets the count, and after dismissal showCount is 1. At T+20 s, 1 is below
                    // 2, so it shows again and the count becomes 2. At T+40 s, 2 is not below 2,
                    // so the ad is skipped. At T+70 s the window has ended and the count restarts.
                    if (timeSinceLastShow < AdManager.intervalMillis) {
                        if (AdManager.showCount < AdManager.maxShowCount) {
                             // Shows inside a window do not move lastShowTime, so the window is
                             // measured from the show that opened it.
                             AdManager.interstitialAd.show(OptionActivity.this);
                        } else {
                            // Capped: no ad will open, so the flag set above is cleared and
                            // navigation happens at once.
                            MyApplication.adShowing = false;
                            AdManager.loadInterstitial(getApplicationContext());
                            Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("FLAG",0);
                            startActivity(intent);
                        }
                    } else {
                        // Window expired: the count restarts at zero and the window restarts now.
                        // The dismissal callback then raises showCount to 1.
                        AdManager.showCount = 0;
                        AdManager.lastShowTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(OptionActivity.this);
                    }

                } else if (!NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11") && NTMVRAOATAN_SplashScreenActivity.interstitialOnDemand.equalsIgnoreCase("1")) {

                    // Used only on the on-demand path, when no cached ad exists. It is not
                    // cancelable, so it cannot be closed while the load is pending.
                    final ProgressDialog progressDialog = new ProgressDialog(OptionActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");

                    // The dialog appears only when the cap check would allow a show, so a capped
                    // user sees no loading message even though the request below still runs.
                    long currentTime = SystemClock.elapsedRealtime();
                    long timeSinceLastShow = currentTime - AdManager.lastShowTime;
                    if (timeSinceLastShow < AdManager.intervalMillis) {
                        if (AdManager.showCount < AdManager.maxShowCount) {
                            progressDialog.show();
                        }
                    } else {
                        progressDialog.show();
                    }

                    // A fresh ad is loaded with the same interstitial unit id. This on-demand ad
                    // is kept only in the callback and is never stored in
                    // AdManager.interstitialAd.
                    InterstitialAd.load(OptionActivity.this, NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId, AdRequestFactory.createAdRequest(OptionActivity.this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            // RouterAdCallback, given this activity, handles this ad's full-screen
                            // events instead of the inline callback used for the cached ad.
                            ad.setFullScreenContentCallback(new RouterAdCallback(OptionActivity.this));
                            MyApplication.adShowing = true;
                            // The window is checked again at load time because time has passed
                            // since the click, so the branch taken here can differ from the dialog
                            // decision.
                            long currentTime = SystemClock.elapsedRealtime();
                            long timeSinceLastShow = currentTime - AdManager.lastShowTime;
                            if (timeSinceLastShow < AdManager.intervalMillis) {
                                if (AdManager.showCount < AdManager.maxShowCount) {
                                    ad.show(OptionActivity.this);
                                } else {
                                    // Capped when the load completes: the loaded ad is not shown,
                                    // the flag set just above is cleared, and navigation proceeds
                                    // as usual.
                                    MyApplication.adShowing = false;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("FLAG",0);
                                    startActivity(intent);
                                }
                            } else {
                                AdManager.showCount = 0;
                                AdManager.lastShowTime = SystemClock.elapsedRealtime();
                                ad.show(OptionActivity.this);
                            }
                            // Runs after either the show or the navigation has started, so the
                            // dialog closes whatever the cap decided.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load closes the dialog if it was open, then requests a
                            // cached ad for later and navigates.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            AdManager.loadInterstitial(getApplicationContext());
                            Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("FLAG",0);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Neither a cached ad nor on-demand loading applies, so a load is requested
                    // for later and navigation happens at once.
                    AdManager.loadInterstitial(getApplicationContext());
                    Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("FLAG",0);
                    startActivity(intent);
                }
            } catch (Exception e) {
                // Any exception in the block above ends in the same fallback as having no ad.
                AdManager.loadInterstitial(getApplicationContext());
                Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("FLAG",0);
                startActivity(intent);
            }
        }else{
            // Odd counts navigate without touching AdManager, so no reload is requested on these
            // clicks.
            Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("FLAG",0);
            startActivity(intent);
        }
        // Runs after every branch, including those whose navigation happens later in a callback.
        clickCount++;
    }

    /**
     * Same gate as routerSetting, but it leads to DnsOptionActivity with no extras, and
     * DnsAdCallback handles on-demand ads.
     */
    public void clickDns(View view) {

        if(lastClickState.equalsIgnoreCase("0")){
            clickCount = 0;
        }

        // For example, with lastClickState not "0" and clickCount at 3 after earlier clicks on
        // other buttons, this click sees an odd count and opens the DNS screen directly.
        if(clickCount%2 ==0 ) {

            try {

                InterstitialAd interstitialAd = AdManager.interstitialAd;
                // The enable check uses the regular interstitial unit id; only onBackPressed
                // checks the back unit id.
                if (interstitialAd != null && !NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11")) {

                    MyApplication.adShowing = true;
                    // These callbacks open the DNS screen on dismissal or failure; only dismissal
                    // raises showCount.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            MyApplication.adShowing = false;
                            AdManager.showCount += 1;
                            AdManager.loadInterstitial(getApplicationContext());
                            Intent intent = new Intent(OptionActivity.this, DnsOptionActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            MyApplication.adShowing = false;
                            AdManager.loadInterstitial(getApplicationContext());

                            Intent intent = new Intent(OptionActivity.this, DnsOptionActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            AdManager.interstitialAd = null;
                        }
                    });

                    // The cap test reads AdManager.lastShowTime and showCount, which each of the
                    // five actions here updates.
                    long currentTime = SystemClock.elapsedRealtime();
                    long timeSinceLastShow = currentTime - AdManager.lastShowTime;

                    if (timeSinceLastShow < AdManager.intervalMillis) {
                        if (AdManager.showCount < AdManager.maxShowCount) {
                            AdManager.interstitialAd.show(OptionActivity.this);
                        } else {
                            // The ad prepared above is not shown on this path, so the flag is
                            // cleared before navigating.
                            MyApplication.adShowing = false;
                            AdManager.loadInterstitial(getApplicationContext());
                            Intent intent = new Intent(OptionActivity.this, DnsOptionActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    } else {
                        AdManager.showCount = 0;
                        AdManager.lastShowTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(OptionActivity.this);
                    }

                } else if (!NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11") && NTMVRAOATAN_SplashScreenActivity.interstitialOnDemand.equalsIgnoreCase("1")) {

                    final ProgressDialog progressDialog = new ProgressDialog(OptionActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");

                    long currentTime = SystemClock.elapsedRealtime();
                    long timeSinceLastShow = currentTime - AdManager.lastShowTime;
                    // If showCount already equals maxShowCount inside the window, no dialog
                    // appears. The load still runs, and its onAdLoaded then opens the DNS screen
                    // without showing the ad.
                    if (timeSinceLastShow < AdManager.intervalMillis) {
                        if (AdManager.showCount < AdManager.maxShowCount) {
                            progressDialog.show();
                        }
                    } else {
                        progressDialog.show();
                    }

                    // Loaded with the regular interstitial unit id, like the cached ad's enable
                    // check above.
                    InterstitialAd.load(OptionActivity.this, NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId, AdRequestFactory.createAdRequest(OptionActivity.this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            // DnsAdCallback receives this activity and handles the on-demand ad's
                            // full-screen events.
                            ad.setFullScreenContentCallback(new DnsAdCallback(OptionActivity.this));
                            MyApplication.adShowing = true;
                            long currentTime = SystemClock.elapsedRealtime();
                            long timeSinceLastShow = currentTime - AdManager.lastShowTime;
                            // Uses the same window and cap rules as the cached path, applied at
                            // the moment the load completes.
                            if (timeSinceLastShow < AdManager.intervalMillis) {
                                if (AdManager.showCount < AdManager.maxShowCount) {
                                    ad.show(OptionActivity.this);
                                } else {
                                    MyApplication.adShowing = false;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    Intent intent = new Intent(OptionActivity.this, DnsOptionActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                }
                            } else {
                                AdManager.showCount = 0;
                                AdManager.lastShowTime = SystemClock.elapsedRealtime();
                                ad.show(OptionActivity.this);
                            }
                            // Closed after either outcome above, the same as in routerSetting.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // isShowing guards the dismiss because the dialog may never have been
                            // shown when the cap was reached.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            AdManager.loadInterstitial(getApplicationContext());
                            Intent intent = new Intent(OptionActivity.this, DnsOptionActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Fallback when no ad applies: reload for later and open the DNS screen at
                    // once.
                    AdManager.loadInterstitial(getApplicationContext());
                    Intent intent = new Intent(OptionActivity.this, DnsOptionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            } catch (Exception e) {
                // Exceptions raised while preparing or showing fall back to a reload and direct
                // navigation.
                AdManager.loadInterstitial(getApplicationContext());
                Intent intent = new Intent(OptionActivity.this, DnsOptionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }else{
            // Odd counts open the DNS screen with no ad work at all.
            Intent intent = new Intent(OptionActivity.this, DnsOptionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // The shared counter advances here, whatever branch ran.
        clickCount++;
    }

    /**
     * Same gate again, sending FLAG 1 to PermissionActivity, with WifiAdCallback handling
     * on-demand ads.
     */
    public void wifiSetting(View view) {

        if(lastClickState.equalsIgnoreCase("0")){
            clickCount = 0;
        }

        // Even counts, or any count while lastClickState is "0", enter the ad logic.
        if(clickCount%2 ==0 ) {

            try {

                InterstitialAd interstitialAd = AdManager.interstitialAd;
                // Requires both a cached ad and a regular unit id that is not "11"; a null cache
                // with on-demand enabled takes the next branch instead.
                if (interstitialAd != null && !NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11")) {

                    MyApplication.adShowing = true;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            MyApplication.adShowing = false;
                            // This showCount is the same counter the other actions raise, so Wi-Fi
                            // shows count toward one shared cap.
                            AdManager.showCount += 1;
                            AdManager.loadInterstitial(getApplicationContext());
                            Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // FLAG is 1 on each navigation path in this method.
                            intent.putExtra("FLAG",1);
                            startActivity(intent);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            MyApplication.adShowing = false;
                            AdManager.loadInterstitial(getApplicationContext());

                            Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("FLAG",1);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            AdManager.interstitialAd = null;
                        }
                    });

                    long currentTime = SystemClock.elapsedRealtime();
                    long timeSinceLastShow = currentTime - AdManager.lastShowTime;

                    // Whether the ad shows depends on the time since the window opened and on how
                    // many dismissed shows it already holds.
                    if (timeSinceLastShow < AdManager.intervalMillis) {
                        if (AdManager.showCount < AdManager.maxShowCount) {
                            AdManager.interstitialAd.show(OptionActivity.this);
                        } else {
                            MyApplication.adShowing = false;
                            AdManager.loadInterstitial(getApplicationContext());
                            Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("FLAG",1);
                            startActivity(intent);
                        }
                    } else {
                        // Restarting the window before show means a show that then fails still
                        // leaves the new window open with showCount at zero.
                        AdManager.showCount = 0;
                        AdManager.lastShowTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(OptionActivity.this);
                    }

                } else if (!NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11") && NTMVRAOATAN_SplashScreenActivity.interstitialOnDemand.equalsIgnoreCase("1")) {

                    final ProgressDialog progressDialog = new ProgressDialog(OptionActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");

                    long currentTime = SystemClock.elapsedRealtime();
                    long timeSinceLastShow = currentTime - AdManager.lastShowTime;
                    // The dialog follows the same decision the cached path would make at this
                    // moment.
                    if (timeSinceLastShow < AdManager.intervalMillis) {
                        if (AdManager.showCount < AdManager.maxShowCount) {
                            progressDialog.show();
                        }
                    } else {
                        progressDialog.show();
                    }

                    InterstitialAd.load(OptionActivity.this, NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId, AdRequestFactory.createAdRequest(OptionActivity.this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            // WifiAdCallback receives this activity and handles the loaded ad's
                            // full-screen events.
                            ad.setFullScreenContentCallback(new WifiAdCallback(OptionActivity.this));
                            MyApplication.adShowing = true;
                            long currentTime = SystemClock.elapsedRealtime();
                            long timeSinceLastShow = currentTime - AdManager.lastShowTime;
                            // Rechecked here because the load may finish after the window has
                            // ended or the cap has been reached.
                            if (timeSinceLastShow < AdManager.intervalMillis) {
                                if (AdManager.showCount < AdManager.maxShowCount) {
                                    ad.show(OptionActivity.this);
                                } else {
                                    MyApplication.adShowing = false;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("FLAG",1);
                                    startActivity(intent);
                                }
                            } else {
                                AdManager.showCount = 0;
                                AdManager.lastShowTime = SystemClock.elapsedRealtime();
                                ad.show(OptionActivity.this);
                            }
                            // The dialog is dismissed only after the show or the navigation has
                            // been started.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load always lands on the permission screen with FLAG 1.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            AdManager.loadInterstitial(getApplicationContext());
                            Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("FLAG",1);
                            startActivity(intent);
                        }
                    });
                } else {
                    // No usable ad: reload for later and navigate at once.
                    AdManager.loadInterstitial(getApplicationContext());
                    Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("FLAG",1);
                    startActivity(intent);
                }
            } catch (Exception e) {
                // Same fallback for any exception thrown in the try block.
                AdManager.loadInterstitial(getApplicationContext());
                Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("FLAG",1);
                startActivity(intent);
            }
        }else{
            // Odd counts go straight to the permission screen.
            Intent intent = new Intent(OptionActivity.this, PermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("FLAG",1);
            startActivity(intent);
        }
        // Incremented on every call, like the other actions.
        clickCount++;
    }



    /**
     * Same gate, opening SettingActivity with no extras; SettingAdCallback handles on-demand ads.
     */
    public void setting(View view) {

        if(lastClickState.equalsIgnoreCase("0")){
            clickCount = 0;
        }

        // Parity of the shared counter selects either the ad logic or direct navigation.
        if(clickCount%2 ==0 ) {

            try {

                InterstitialAd interstitialAd = AdManager.interstitialAd;
                // The cached ad and regular unit id are checked first; on-demand loading is tried
                // only when the cache is empty.
                if (interstitialAd != null && !NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11")) {

                    MyApplication.adShowing = true;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            MyApplication.adShowing = false;
                            // Raising showCount on dismissal is what lets the window test later
                            // block further shows.
                            AdManager.showCount += 1;
                            AdManager.loadInterstitial(getApplicationContext());
                            Intent intent = new Intent(OptionActivity.this, SettingActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            MyApplication.adShowing = false;
                            // A failed show skips the count and still reaches the settings screen.
                            AdManager.loadInterstitial(getApplicationContext());

                            Intent intent = new Intent(OptionActivity.this, SettingActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            AdManager.interstitialAd = null;
                        }
                    });

                    long currentTime = SystemClock.elapsedRealtime();
                    long timeSinceLastShow = currentTime - AdManager.lastShowTime;

                    // A show is allowed while under the cap inside the window, or always once the
                    // window has passed.
                    if (timeSinceLastShow < AdManager.intervalMillis) {
                        if (AdManager.showCount < AdManager.maxShowCount) {
                            AdManager.interstitialAd.show(OptionActivity.this);
                        } else {
                            // The flag set before the callbacks is cleared because this path shows
                            // no ad.
                            MyApplication.adShowing = false;
                            AdManager.loadInterstitial(getApplicationContext());
                            Intent intent = new Intent(OptionActivity.this, SettingActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    } else {
                        // The count and window restart before the show, the same as in the other
                        // actions.
                        AdManager.showCount = 0;
                        AdManager.lastShowTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(OptionActivity.this);
                    }

                } else if (!NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11") && NTMVRAOATAN_SplashScreenActivity.interstitialOnDemand.equalsIgnoreCase("1")) {

                    // The dialog is built for the on-demand load and shown only when a show is
                    // expected.
                    final ProgressDialog progressDialog = new ProgressDialog(OptionActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");

                    long currentTime = SystemClock.elapsedRealtime();
                    long timeSinceLastShow = currentTime - AdManager.lastShowTime;
                    if (timeSinceLastShow < AdManager.intervalMillis) {
                        if (AdManager.showCount < AdManager.maxShowCount) {
                            progressDialog.show();
                        }
                    } else {
                        progressDialog.show();
                    }

                    InterstitialAd.load(OptionActivity.this, NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId, AdRequestFactory.createAdRequest(OptionActivity.this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            // SettingAdCallback receives this activity and handles the on-demand
                            // ad's events.
                            ad.setFullScreenContentCallback(new SettingAdCallback(OptionActivity.this));
                            MyApplication.adShowing = true;
                            long currentTime = SystemClock.elapsedRealtime();
                            long timeSinceLastShow = currentTime - AdManager.lastShowTime;
                            // The time is read again here, not reused from the click, since
                            // loading takes time.
                            if (timeSinceLastShow < AdManager.intervalMillis) {
                                if (AdManager.showCount < AdManager.maxShowCount) {
                                    ad.show(OptionActivity.this);
                                } else {
                                    MyApplication.adShowing = false;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    Intent intent = new Intent(OptionActivity.this, SettingActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                }
                            } else {
                                AdManager.showCount = 0;
                                AdManager.lastShowTime = SystemClock.elapsedRealtime();
                                ad.show(OptionActivity.this);
                            }
                            // The dialog closes once the loaded ad has been shown or skipped.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // On failure the dialog closes, a cached ad is requested, and the
                            // settings screen opens.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            AdManager.loadInterstitial(getApplicationContext());
                            Intent intent = new Intent(OptionActivity.this, SettingActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                } else {
                    // No usable ad path, so navigation is immediate after a reload request.
                    AdManager.loadInterstitial(getApplicationContext());
                    Intent intent = new Intent(OptionActivity.this, SettingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            } catch (Exception e) {
                // Any exception in the try block falls back to direct navigation.
                AdManager.loadInterstitial(getApplicationContext());
                Intent intent = new Intent(OptionActivity.this, SettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }else{
            // Odd counts open the settings screen with no ad work.
            Intent intent = new Intent(OptionActivity.this, SettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // The counter moves on after every setting click.
        clickCount++;
    }

    /**
     * Back runs the same gate and then closes this screen with finish(), never through
     * super.onBackPressed(); it is also reached from the header back button.
     */
    @Override
    public void onBackPressed() {

        if(lastClickState.equalsIgnoreCase("0")){
            clickCount = 0;
        }

        // Shares the click counter with the four option buttons, so the button clicked just before
        // back affects whether back shows an ad.
        if(clickCount%2 ==0 ) {

            try {

                InterstitialAd interstitialAd = AdManager.interstitialAd;
                // The enable check reads backInterstitialAdUnitId, while the ad shown is the same
                // cached AdManager.interstitialAd the option buttons use.
                if (interstitialAd != null && !NTMVRAOATAN_SplashScreenActivity.backInterstitialAdUnitId.equalsIgnoreCase("11")) {

                    MyApplication.adShowing = true;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            MyApplication.adShowing = false;
                            AdManager.showCount += 1;
                            // Only a dismissed show sets startFlag to 1; a failed show, a capped
                            // skip or the no-ad paths finish without setting it.
                            NTMVRAOATAN_StartActivity.startFlag = 1;
                            AdManager.loadInterstitial(getApplicationContext());
                            // finish closes this screen after the ad, so the previous screen in
                            // the task is shown next.
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            MyApplication.adShowing = false;
                            AdManager.loadInterstitial(getApplicationContext());

                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            AdManager.interstitialAd = null;
                        }
                    });

                    long currentTime = SystemClock.elapsedRealtime();
                    long timeSinceLastShow = currentTime - AdManager.lastShowTime;

                    if (timeSinceLastShow < AdManager.intervalMillis) {
                        if (AdManager.showCount < AdManager.maxShowCount) {
                            AdManager.interstitialAd.show(OptionActivity.this);
                        } else {
                            // Capped on back: the screen finishes without requesting a new
                            // interstitial, whereas the option buttons do request one in their
                            // capped branch.
                            MyApplication.adShowing = false;
                            finish();
                        }
                    } else {
                        // The window restarts exactly as it does for the option buttons.
                        AdManager.showCount = 0;
                        AdManager.lastShowTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(OptionActivity.this);
                    }

                } else if (!NTMVRAOATAN_SplashScreenActivity.backInterstitialAdUnitId.equalsIgnoreCase("11") && NTMVRAOATAN_SplashScreenActivity.interstitialOnDemand.equalsIgnoreCase("1")) {

                    // The dialog shows only when a back ad would be allowed to show.
                    final ProgressDialog progressDialog = new ProgressDialog(OptionActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");

                    long currentTime = SystemClock.elapsedRealtime();
                    long timeSinceLastShow = currentTime - AdManager.lastShowTime;
                    if (timeSinceLastShow < AdManager.intervalMillis) {
                        if (AdManager.showCount < AdManager.maxShowCount) {
                            progressDialog.show();
                        }
                    } else {
                        progressDialog.show();
                    }

                    // The on-demand back ad is loaded with the back unit id, unlike the option
                    // buttons, which load with the regular one.
                    InterstitialAd.load(OptionActivity.this, NTMVRAOATAN_SplashScreenActivity.backInterstitialAdUnitId, AdRequestFactory.createAdRequest(OptionActivity.this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            // BackAdCallback receives this activity and handles the on-demand back
                            // ad's events.
                            ad.setFullScreenContentCallback(new BackAdCallback(OptionActivity.this));
                            MyApplication.adShowing = true;
                            long currentTime = SystemClock.elapsedRealtime();
                            long timeSinceLastShow = currentTime - AdManager.lastShowTime;
                            if (timeSinceLastShow < AdManager.intervalMillis) {
                                if (AdManager.showCount < AdManager.maxShowCount) {
                                    ad.show(OptionActivity.this);
                                } else {
                                    MyApplication.adShowing = false;
                                    // Capped at load time: the flag is cleared and the screen
                                    // finishes without showing the loaded ad.
                                    finish();
                                }
                            } else {
                                AdManager.showCount = 0;
                                AdManager.lastShowTime = SystemClock.elapsedRealtime();
                                ad.show(OptionActivity.this);
                            }
                            // The dialog is closed after the show starts or the screen finishes.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load closes the dialog, requests a cached ad and closes the
                            // screen.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            AdManager.loadInterstitial(getApplicationContext());
                            finish();
                        }
                    });
                } else {
                    // No usable ad: a reload is requested and the screen closes at once.
                    AdManager.loadInterstitial(getApplicationContext());
                    finish();
                }
            } catch (Exception e) {
                // Any exception in the try block ends in the same reload-and-finish fallback.
                AdManager.loadInterstitial(getApplicationContext());
                finish();
            }
        }else{
            // Odd counts close the screen directly.
            finish();
        }
        // The counter advances even though this instance is finishing; since it is static, the new
        // value carries over to the next OptionActivity.
        clickCount++;
    }

}
