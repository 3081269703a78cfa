/*
 * Screen for adding a new custom DNS server or editing an existing one, chosen by the editAdd
 * extra. onCreate fills the form, in edit mode from ViewCustomDnsListActivity.editingEntry, and
 * hands the checkboxes and buttons to listener classes that receive this activity. Saving goes
 * through DnsSaveHandler: a message with what 0 validates the form and writes both the custom_dns
 * table and MyApplication.dnsList, and what 1 stops checkThread. The public static fields outlive
 * any single instance of the screen. Going back may show an interstitial before closing,
 * rate-limited through AdManager's counters.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;
import com.torbeto.allrouteradminsetupwifirouterPassword.R;

import common.ads.request.factory.AdRequestFactory;
import common.app.main.ads.AdManager;
import common.app.main.dns.database.DnsDatabaseHelper;
import common.app.main.dns.entry.CustomDnsEntry;
import common.app.main.dns.listener.AdFullScreenCallback;
import common.app.main.dns.listener.BackClickListener;
import common.app.main.dns.listener.CancelClickListener;
import common.app.main.dns.listener.Ipv4CheckedListener;
import common.app.main.dns.listener.Ipv6CheckedListener;
import common.app.main.dns.listener.OkClickListener;
import common.app.main.dns.server.model.DnsServerEntry;
import common.app.main.dns.validation.DnsValidator;
import common.generated.outline.support.MetricsHelper;
import network.common.helper.BaseHelper;

import java.util.regex.Pattern;

public class CustomDnsAddActivity extends AppCompatActivity {
    private static final Pattern ipv4Format = Pattern.compile("^((25[0-5]|2[0-4][0-9]|[0-1][0-9]{2}|[1-9][0-9]|[0-9])\\.){0,3}((25[0-5]|2[0-4][0-9]|[0-1][0-9]{2}|[1-9][0-9]|[0-9])){0,1}$");
    /**
     * Must be true by the time a what 0 message arrives, or saving stops with an error on the
     * first IPv4 field.
     */
    public static boolean dnsWorking=false;
    /**
     * Interrupted and cleared when a what 1 message arrives.
     */
    public static Thread checkThread = null;
    public static Runnable pendingTask = null;
    /**
     * The value "0" makes every back press take the ad branch, because onBackPressed resets
     * backPressCount to 0 before testing it.
     */
    public static String adState = "0";
    /**
     * Static, so the count carries over between openings of this screen; its parity decides
     * whether a back press tries an ad.
     */
    public static int backPressCount = 0;

    public EditText dns1Edit, dns2Edit, nameEdit, dnsV61Edit, dnsV62Edit;
    public CheckBox checkboxV4;
    public CheckBox checkboxV6;
    /**
     * Receives the save (what 0) and stop (what 1) messages handled in DnsSaveHandler.
     */
    public DnsSaveHandler handler = null;
    public ImageView cancelButton, okButton,backButton;
    public ConstraintLayout v41Layout, v42Layout, v61Layout, v62Layout;
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Holds the editAdd extra; "Edit" selects the update path on save, and any other value selects
     * the insert path.
     */
    public String edit;

    /**
     * An even backPressCount tries an interstitial and closes the screen once the ad ends, fails
     * or is skipped; an odd count closes at once. For example, with adState other than "0" and a
     * count of 0, the first press tries an ad, the second (count 1) just finishes, and the third
     * tries again.
     */
    @Override
    public void onBackPressed() {
        if (adState.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }
        if (backPressCount % 2 == 0) {
            try {
                // Path for an ad already cached in AdManager. An ad unit id of "11" skips both ad
                // paths and falls to the plain preload-and-finish branch at the end.
                if (AdManager.interstitialAd != null && !NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11")) {
                    MyApplication.adShowing = true;
                    // Installed before show so the screen closes however the ad ends. Showing
                    // clears the cached ad so it is not shown twice; failure or dismissal clears
                    // adShowing, preloads the next ad and finishes. Only a dismissal counts toward
                    // adShowCount.
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            AdManager.interstitialAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.adShowing = false;
                            AdManager.loadInterstitialAd(CustomDnsAddActivity.this.getApplicationContext());
                            CustomDnsAddActivity.this.finish();

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.adShowing = false;
                            AdManager.adShowCount++;
                            AdManager.loadInterstitialAd(CustomDnsAddActivity.this.getApplicationContext());
                            CustomDnsAddActivity.this.finish();

                        }
                    });
                    // Rate limit: within adIntervalMs of lastAdShownTime an ad shows only while
                    // adShowCount is below maxAdShowCount, otherwise the screen just closes. Once
                    // the window has passed, a new one starts with the count at 0. If the interval
                    // were 60,000 ms and the cap 2, a press 30 s into a window with 2 ads counted
                    // closes with no ad, while a press at 70 s resets the count and shows the ad.
                    if (SystemClock.elapsedRealtime() - AdManager.lastAdShownTime < AdManager.adIntervalMs) {
                        if (AdManager.adShowCount < AdManager.maxAdShowCount) {
                            AdManager.interstitialAd.show(this);
                        } else {
                            MyApplication.adShowing = false;
                            finish();

                        }
                    } else {
                        AdManager.adShowCount = 0;
                        AdManager.lastAdShownTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(this);
                    }

                } else if (!NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId.equalsIgnoreCase("11") && NTMVRAOATAN_SplashScreenActivity.showInterstitialFlag.equalsIgnoreCase("1")) {
                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");
                    progressDialog.show();

                    if (SystemClock.elapsedRealtime() - AdManager.lastAdShownTime < AdManager.adIntervalMs) {
                        if (AdManager.adShowCount < AdManager.maxAdShowCount) {
                            progressDialog.show();

                        }
                    } else {
                        progressDialog.show();

                    }
                    // On failure the dialog is dismissed, a cached ad is requested for next time
                    // and the screen closes.
                    InterstitialAd.load(this, NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId, AdRequestFactory.createAdRequest(this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            AdManager.loadInterstitialAd(CustomDnsAddActivity.this.getApplicationContext());
                            CustomDnsAddActivity.this.finish();

                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            ad.setFullScreenContentCallback(new AdFullScreenCallback(CustomDnsAddActivity.this));
                            MyApplication.adShowing = true;
                            // Same window and cap check as the cached path; here the full-screen
                            // outcomes go to AdFullScreenCallback, and the cap case closes the
                            // screen directly.
                            if (SystemClock.elapsedRealtime() - AdManager.lastAdShownTime < AdManager.adIntervalMs) {
                                if (AdManager.adShowCount < AdManager.maxAdShowCount) {
                                    ad.show(CustomDnsAddActivity.this);

                                } else {
                                    MyApplication.adShowing = false;
                                    CustomDnsAddActivity.this.finish();

                                }
                            } else {
                                AdManager.adShowCount = 0;
                                AdManager.lastAdShownTime = SystemClock.elapsedRealtime();
                                ad.show(CustomDnsAddActivity.this);
                            }
                            // Dismissed once show has been called or the cap has closed the
                            // screen.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        }
                    });


                } else {
                    AdManager.loadInterstitialAd(getApplicationContext());
                    finish();
                }
            } catch (Exception e) {
                AdManager.loadInterstitialAd(getApplicationContext());
                finish();

            }
        } else {
            finish();
        }
        // Counted after every press, whichever branch ran, so the parity alternates.
        backPressCount++;

    }

    public class StubHelper extends BaseHelper {
        public StubHelper(Ipv6CheckedListener ipv6CheckedListener) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_custom_dns_add);

        // Read once here and read again by DnsSaveHandler to pick update or insert.
        edit = getIntent().getStringExtra("editAdd");

        // The banner is built only when ads are enabled and the device is online; otherwise adView
        // and adContainer stay null.
        if (NTMVRAOATAN_SplashScreenActivity.adsEnabled && NTMVRAOATAN_SplashScreenActivity.isOnline(this)) {
            adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            adView = new AdView(this);
            adView.setAdUnitId(NTMVRAOATAN_SplashScreenActivity.bannerAdUnitId);
            adContainer.addView(adView);
            DisplayMetrics metrics = MetricsHelper.getMetrics(getWindowManager().getDefaultDisplay());
            // The adaptive width is in dp: the pixel width divided by density, then truncated. A
            // 1080 px wide screen at density 2.75 gives 392.7, cast to 392.
            AdSize anchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) metrics.widthPixels) / metrics.density));
            adView.setAdSize(anchoredAdaptiveBannerAdSize);
            // The ad slot's height follows the chosen banner height, passed through
            // AdManager.scaleHeight.
            findViewById(R.id.layADs).getLayoutParams().height = (int) AdManager.scaleHeight(anchoredAdaptiveBannerAdSize.getHeight(), this);
            adView.loadAd(AdRequestFactory.createAdRequest(this));
        }

        checkboxV4 = findViewById(R.id.checkbox_v4);
        checkboxV6 = findViewById(R.id.checkbox_v6);

        backButton = findViewById(R.id.back_main);
        dns1Edit = findViewById(R.id.dns_1_et);
        dns2Edit = findViewById(R.id.dns_2_et);
        dnsV61Edit = findViewById(R.id.dns_v6_1_et);
        dnsV62Edit = findViewById(R.id.dns_v6_2_et);
        nameEdit = findViewById(R.id.name_et);
        v41Layout = findViewById(R.id.v41Cl);
        v42Layout = findViewById(R.id.v42Cl);
        v61Layout = findViewById(R.id.v61Cl);
        v62Layout = findViewById(R.id.v62Cl);
        cancelButton = findViewById(R.id.cancel);
        okButton = findViewById(R.id.ok);

        // Edit mode checks both address families, shows all four address rows and pre-fills the
        // form from the static ViewCustomDnsListActivity.editingEntry, which must be set before
        // this screen opens.
        if (edit.equals("Edit")) {
            checkboxV4.setChecked(true);
            checkboxV6.setChecked(true);
            v41Layout.setVisibility(View.VISIBLE);
            v42Layout.setVisibility(View.VISIBLE);
            v61Layout.setVisibility(View.VISIBLE);
            v62Layout.setVisibility(View.VISIBLE);

            nameEdit.setText(ViewCustomDnsListActivity.editingEntry.name);
            dns1Edit.setText(ViewCustomDnsListActivity.editingEntry.dns1);
            dns2Edit.setText(ViewCustomDnsListActivity.editingEntry.dns2);
            dnsV61Edit.setText(ViewCustomDnsListActivity.editingEntry.dnsV61);
            dnsV62Edit.setText(ViewCustomDnsListActivity.editingEntry.dnsV62);
        }

        // Listeners are attached after the pre-fill, so the setChecked calls above run before any
        // checkbox listener exists.
        checkboxV6.setOnCheckedChangeListener(new Ipv6CheckedListener(this));

        checkboxV4.setOnCheckedChangeListener(new Ipv4CheckedListener(this));

        backButton.setOnClickListener(new BackClickListener(this));

        cancelButton.setOnClickListener(new CancelClickListener(this));

        okButton.setOnClickListener(new OkClickListener(this));
    }

    /**
     * Handles two message codes on the handler's thread: 0 validates and saves, and 1 stops
     * checkThread; any other code does nothing.
     */
    public class DnsSaveHandler extends Handler {
        @Override
        public void handleMessage(Message message) {

            super.handleMessage(message);
            int what = message.what;

            // Checks run in order and stop at the first failure, which is shown as an error on
            // that field. The order is the DNS check result, then the name, then, only when the
            // IPv6 box is checked, each IPv6 field for emptiness and for DnsValidator format. The
            // IPv4 fields rely on dnsWorking alone here.
            if (what != 0) {
                if (what == 1) {
                    try {
                        // Clearing the reference after interrupt makes a repeated what 1 message a
                        // no-op; any exception here is ignored.
                        if (checkThread != null) {
                            checkThread.interrupt();
                            checkThread = null;
                        }
                    } catch (Exception unused) {
                    }
                }
            } else if (!dnsWorking) {
                dns1Edit.setError("Your DNS is not working, Please enter working DNS");

            }
            else if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                nameEdit.setError("Please Enter Name");
            } else {
                if (checkboxV6.isChecked()) {

                    if (TextUtils.isEmpty(dnsV61Edit.getText().toString())) {
                        dnsV61Edit.setError("Please Enter Valid DNSv6 Format");
                        return;
                    }
                    if (!DnsValidator.isValid(dnsV61Edit.getText().toString().trim())) {
                        dnsV61Edit.setError("Please Enter Valid DNS Format. For Ex(0000:0000:0000::0000)");
                        return;
                    }
                    if (TextUtils.isEmpty(dnsV62Edit.getText().toString())) {
                        dnsV62Edit.setError("Please Enter Valid DNSv6 Format");
                        return;
                    }
                    if (!DnsValidator.isValid(dnsV62Edit.getText().toString().trim())) {
                        dnsV62Edit.setError("Please Enter Valid DNS Format. For Ex(0000:0000:0000::0000)");
                        return;
                    }
                }
                // Edit path: the database row is found by the entry's id, while the in-memory copy
                // in MyApplication.dnsList is found by the Position extra, so both must refer to
                // the same server. The form values are first copied into editingEntry, which the
                // row update then reads.
                if (edit.equals("Edit")) {
                    int position = getIntent().getIntExtra("Position", 12);
                    DnsDatabaseHelper dnsDatabaseHelper = new DnsDatabaseHelper(getApplicationContext());
                    ViewCustomDnsListActivity.editingEntry.name = nameEdit.getText().toString();
                    ViewCustomDnsListActivity.editingEntry.dns1 = dns1Edit.getText().toString();
                    ViewCustomDnsListActivity.editingEntry.dns2 = dns2Edit.getText().toString();
                    ViewCustomDnsListActivity.editingEntry.dnsV61 = dnsV61Edit.getText().toString();
                    ViewCustomDnsListActivity.editingEntry.dnsV62 = dnsV62Edit.getText().toString();
                    CustomDnsEntry entry = ViewCustomDnsListActivity.editingEntry;
                    SQLiteDatabase database = dnsDatabaseHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("serverName", entry.name);
                    values.put("dns1", entry.dns1);
                    values.put("dns2", entry.dns2);
                    values.put("dnsv61", entry.dnsV61);
                    values.put("dnsv62", entry.dnsV62);
                    // Writes the five text columns of the custom_dns row whose _id matches. The
                    // IPv6 values are saved even when the IPv6 box is unchecked.
                    database.update("custom_dns", values, "_id = ?", new String[]{Long.toString(entry.id)});
                    dnsDatabaseHelper.close();
                    MyApplication.dnsList.get(position).name = nameEdit.getText().toString();
                    MyApplication.dnsList.get(position).dns1 = dns1Edit.getText().toString();
                    MyApplication.dnsList.get(position).dns2 = dns2Edit.getText().toString();
                    MyApplication.dnsList.get(position).dnsV61 = dnsV61Edit.getText().toString();
                    MyApplication.dnsList.get(position).dnsV62 = dnsV62Edit.getText().toString();
                    finish();
                } else {
                    try {
                        // Insert path: the five field texts are stored as typed, and the IPv6 ones
                        // are kept even when the IPv6 box is unchecked.
                        DnsDatabaseHelper dnsDatabaseHelper = new DnsDatabaseHelper(getApplicationContext());
                        String name = nameEdit.getText().toString();
                        String dns1 = dns1Edit.getText().toString();
                        String dns2 = dns2Edit.getText().toString();
                        String dnsV61 = dnsV61Edit.getText().toString();
                        String dnsV62 = dnsV62Edit.getText().toString();
                        SQLiteDatabase writableDatabase = dnsDatabaseHelper.getWritableDatabase();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("serverName", name);
                        contentValues.put("dns1", dns1);
                        contentValues.put("dns2", dns2);
                        contentValues.put("dnsv61", dnsV61);
                        contentValues.put("dnsv62", dnsV62);
                        // The list entry is added and the screen closed only when insert returns
                        // something other than -1, its failure value. The entry is tagged
                        // R.string.custom_dns and carries no row id.
                        if (writableDatabase.insert("custom_dns", null, contentValues) != -1) {
                            MyApplication.dnsList.add(new DnsServerEntry(dns1, dns2, dnsV61, dnsV62, R.string.custom_dns, name));
                            finish();
                        }
                        // Runs whether or not the insert succeeded; finish only schedules the
                        // close, so this line still runs after it.
                        dnsDatabaseHelper.close();
                    } catch (Exception e) {
                        // Any exception shows its text in a short toast and leaves the screen open
                        // for another try.
                        Toast.makeText(CustomDnsAddActivity.this, "Something is wrong" + e, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    }
}
