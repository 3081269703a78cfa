/*
 * Lists the custom DNS entries stored in the custom_dns table, lets each one be edited or deleted,
 * and shows up to two adaptive banners plus an interstitial on back. onResume calls loadDnsList,
 * which reloads rows through CustomDnsDao into the static dnsEntries and the adapter, then creates
 * the banners once any entry exists. The adapter reports row actions to handleEditOrDelete. Edits
 * pass the entry to CustomDnsAddActivity through the static editingEntry; deletes also remove the
 * matching item from MyApplication.dnsList. onBackPressed applies the AdManager frequency cap
 * before finishing.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;
import com.torbeto.allrouteradminsetupwifirouterPassword.R;

import core.ui.display.helper.MetricsHelper;
import core.admob.request.AdRequestFactory;
import core.router.tools.ads.AdManager;
import core.router.tools.dns.adapter.CustomDnsAdapter;
import common.app.main.dns.database.DnsDatabaseHelper;
import common.app.main.dns.entry.CustomDnsEntry;

import core.router.tools.dns.callback.CustomDnsListAdCallback;
import core.router.tools.dns.database.CustomDnsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the custom DNS entries saved by the user.
 */
public class ViewCustomDnsListActivity extends AppCompatActivity implements CustomDnsAdapter.OnItemActionListener {

    /**
     * Static, and replaced wholesale by loadDnsList; onCreate hands it to the adapter, so until
     * onResume runs the adapter holds whatever the last load left.
     */
    public static List<CustomDnsEntry> dnsEntries = new ArrayList<>();
    public RecyclerView recyclerView;
    public CustomDnsAdapter adapter;
    public TextView emptyMessage;
    public CustomDnsDao dbHelper;

    /**
     * Passes the entry being edited to CustomDnsAddActivity; it is set only by the EDIT action and
     * is not cleared here.
     */
    public static CustomDnsEntry editingEntry;

    /**
     * While this is "0", backPressCount is reset on each press, so every back press tries an ad.
     */
    public static String resetFlag = "0";

    /**
     * These stay null until the first non-empty load creates them; the null checks keep each
     * banner to one per activity instance.
     */
    public AdView mAdView,mAdView2;
    public FrameLayout frameLayout,frameLayout2;

    @Override
    public void handleEditOrDelete(int position, CustomDnsEntry entry, String action) {
        // Any action other than "EDIT" is treated as a delete.
        switch (action) {
            case "EDIT":
                editingEntry = entry;
                Intent intent = new Intent(this, CustomDnsAddActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                intent.putExtra("editAdd", "Edit");
                // Adapter positions are offset by 11 into MyApplication.dnsList, and the delete
                // branch uses the same offset; for example, adapter position 0 is list index 11.
                intent.putExtra("Position", position + 11);
                startActivity(intent);
                break;

            default:

                // The row is deleted by its _id rather than its position, and the list is reloaded
                // before the shared list is changed.
                dbHelper.databaseHelper.getWritableDatabase().delete("custom_dns", "_id = ?",
                        new String[]{Long.toString(entry.id)});
                loadDnsList();
                // remove(int) removes by index, so MyApplication.dnsList must hold at least
                // position + 12 items.
                MyApplication.dnsList.remove(position + 11);
                break;
        }
    }

    /**
     * Layout click handler; routing through onBackPressed gives the on-screen back button the same
     * ad handling as the system back key.
     */
    public void clickBack(View view) {

        onBackPressed();

    }

    public void loadDnsList() {
        dnsEntries = dbHelper.getAll();
        // The cast requires getAll to return an ArrayList; after it, the adapter and dnsEntries
        // share the same list object.
        adapter.items = (ArrayList<CustomDnsEntry>) dnsEntries;
        adapter.notifyDataSetChanged();

        // Banners are requested only when at least one entry exists, and once per screen. An empty
        // list only shows the message.
        if (dnsEntries.size() > 0) {
            emptyMessage.setVisibility(View.GONE);

            if (mAdView == null && NTMVRAOATAN_SplashScreenActivity.canShowAds(this)) {
                frameLayout = findViewById(R.id.ad_view_container);

                mAdView = new AdView(this);
                mAdView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.bannerAdId);
                frameLayout.addView(mAdView);

                // Determine the screen width (less decorations) to use for the ad width.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = MetricsHelper.getDisplayMetrics(display);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Converts pixels to dp for the adaptive size; for example, 1080 px at density 3.0
                // gives 360 dp.
                int adWidth = (int) (widthPixels / density);

                // Step 2 - Get the adaptive banner size for that width.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

                // Step 3 - Get adaptive ad height in pixels.
                float h = adSize.getHeight();
                ViewGroup.LayoutParams hight = findViewById(R.id.layADs).getLayoutParams();
                // AdSize heights are in dp; converting to pixels reserves the banner's full height
                // in the layADs container before the ad loads.
                hight.height = (int) AdManager.dpToPx(h, ViewCustomDnsListActivity.this);
                mAdView.setAdSize(adSize);

                AdRequest adRequest = AdRequestFactory.createAdRequest(this);
                mAdView.loadAd(adRequest);
            }


            // The second banner repeats the same steps with its own unit id and containers, and
            // only when showSecondBanner is set.
            if (NTMVRAOATAN_SplashScreenActivity.showSecondBanner) {
                if (mAdView2 == null && NTMVRAOATAN_SplashScreenActivity.canShowAds(this)) {
                    frameLayout2 = findViewById(R.id.ad_view_container2);

                    mAdView2 = new AdView(this);
                    mAdView2.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.secondBannerAdId);
                    frameLayout2.addView(mAdView2);

                    // Determine the screen width (less decorations) to use for the ad width.
                    Display display = getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = MetricsHelper.getDisplayMetrics(display);

                    float widthPixels = outMetrics.widthPixels;
                    float density = outMetrics.density;

                    int adWidth = (int) (widthPixels / density);

                    // Step 2 - Get the adaptive banner size for that width.
                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

                    // Step 3 - Get adaptive ad height in pixels.
                    float h = adSize.getHeight();
                    ViewGroup.LayoutParams hight = findViewById(R.id.layADs2).getLayoutParams();
                    hight.height = (int) AdManager.dpToPx(h, ViewCustomDnsListActivity.this);
                    mAdView2.setAdSize(adSize);

                    AdRequest adRequest = AdRequestFactory.createAdRequest(this);
                    mAdView2.loadAd(adRequest);
                }
            }
        } else {
            emptyMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static count of presses that reached the ad decision; with resetFlag not "0", even values
     * try an ad and odd values finish at once.
     */
    public static int backPressCount = 0;
    @Override
    public void onBackPressed() {
        if (resetFlag.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }
        if (backPressCount % 2 == 0) {
            try {
                // The preloaded ad is used unless customDnsInterstitialAdId equals "11"; that
                // value also rules out the on-demand path.
                if (AdManager.interstitialAd != null && !NTMVRAOATAN_SplashScreenActivity.customDnsInterstitialAdId.equalsIgnoreCase("11")) {
                    MyApplication.isAdShowing=true;
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Drops the shared ad once it is on screen, so the same object is not
                            // shown twice.
                            AdManager.interstitialAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {

                            MyApplication.isAdShowing=false;
                            AdManager.showCount++;
                            AdManager.loadInterstitial(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.isAdShowing=false;
                            AdManager.loadInterstitial(getApplicationContext());
                            finish();
                        }
                    });
                    // Within resetInterval of lastResetTime, at most maxShowCount ads are shown,
                    // counted on dismissal; once the window expires, showCount and lastResetTime
                    // are reset and the ad is shown.
                    if (SystemClock.elapsedRealtime() - AdManager.lastResetTime < AdManager.resetInterval) {
                        if (AdManager.showCount < AdManager.maxShowCount) {
                            AdManager.interstitialAd.show(ViewCustomDnsListActivity.this);
                        } else {
                            MyApplication.isAdShowing=false;
                            finish();
                        }
                    } else {
                        AdManager.showCount = 0;
                        AdManager.lastResetTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(ViewCustomDnsListActivity.this);
                    }
                } else {
                    if (!NTMVRAOATAN_SplashScreenActivity.customDnsInterstitialAdId.equalsIgnoreCase("11") && NTMVRAOATAN_SplashScreenActivity.interstitialOnDemandFlag.equalsIgnoreCase("1")) {
                        final ProgressDialog prg_dialog = new ProgressDialog(ViewCustomDnsListActivity.this);
                        prg_dialog.setCancelable(false);
                        prg_dialog.setMessage("Showing Ads...");
                        prg_dialog.show();
                        if (SystemClock.elapsedRealtime() - AdManager.lastResetTime < AdManager.resetInterval) {
                            if (AdManager.showCount < AdManager.maxShowCount) {
                                prg_dialog.show();
                            }
                        } else {
                            prg_dialog.show();
                        }
                        // The load is asynchronous; the screen stays open under the dialog until a
                        // callback either finishes it or shows the ad with CustomDnsListAdCallback
                        // attached.
                        InterstitialAd.load(ViewCustomDnsListActivity.this, NTMVRAOATAN_SplashScreenActivity.customDnsInterstitialAdId, AdRequestFactory.createAdRequest(ViewCustomDnsListActivity.this), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                if (prg_dialog.isShowing()) {
                                    prg_dialog.dismiss();
                                }
                                AdManager.loadInterstitial(getApplicationContext());
                                finish();
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ins) {
                                ins.setFullScreenContentCallback(new CustomDnsListAdCallback(ViewCustomDnsListActivity.this));
                                MyApplication.isAdShowing=true;
                                if (SystemClock.elapsedRealtime() - AdManager.lastResetTime < AdManager.resetInterval) {
                                    if (AdManager.showCount < AdManager.maxShowCount) {
                                        ins.show(ViewCustomDnsListActivity.this);
                                    } else {
                                        MyApplication.isAdShowing=false;
                                        finish();
                                    }
                                } else {
                                    AdManager.showCount = 0;
                                    AdManager.lastResetTime = SystemClock.elapsedRealtime();
                                    ins.show(ViewCustomDnsListActivity.this);
                                }
                                if (prg_dialog.isShowing())
                                    prg_dialog.dismiss();
                            }
                        });
                    } else {
                        AdManager.loadInterstitial(getApplicationContext());
                        finish();
                    }
                }
            } catch (Exception e) {
                // Any exception on the ad path falls back to calling loadInterstitial and
                // finishing, so back still leaves the screen.
                AdManager.loadInterstitial(getApplicationContext());
                finish();
            }
        } else {
            finish();
        }
        // Incremented on every press that reaches here, including when an ad is still loading.
        backPressCount++;
    }

    /*-------------------------------------------------------------------
     *  Android Activity methods
     *---------------------------------------------------------------- */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_custom_dns_list);

        recyclerView = findViewById(R.id.recycle_view);
        emptyMessage = findViewById(R.id.msg);
        dbHelper = new CustomDnsDao(new DnsDatabaseHelper(this));
        adapter = new CustomDnsAdapter(this, dnsEntries, this);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up database changes made while another screen was on top.
        loadDnsList();
    }
}
