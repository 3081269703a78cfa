/*
 * Hosts one of three DNS screens as a fragment and, on back press, closes the activity, often
 * showing an interstitial ad first. onCreate picks the fragment from the TYPE extra and passes it
 * to showFragment. onBackPressed finds the visible fragment and blocks leaving the DNS changer
 * while its process runs. It then uses the static adClickCount and resetFlag to decide whether to
 * try an ad. It shares a preloaded ad and frequency-cap state (showCount, lastResetTime,
 * resetInterval, maxShowCount) with AdManager, and the flag MyApplication.isAdShowing with the
 * rest of the app.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_SplashScreenActivity;
import com.torbeto.allrouteradminsetupwifirouterPassword.R;

import core.admob.request.AdRequestFactory;
import core.router.tools.ads.AdManager;

import core.router.tools.dns.callback.DnsChangerAdCallback;
import core.router.tools.dns.callback.MainAdCallback;
import core.router.tools.dns.fragment.DnsChangerFragment;
import core.router.tools.dns.fragment.DnsInfoFragment;
import core.router.tools.dns.fragment.DnsListFragment;

import java.util.List;

public class MainActivity extends AppCompatActivity {
    public static int selectedPosition = -1;

    /**
     * Counts back presses that reached the ad decision; an even value means an ad is tried. Being
     * static, the count carries over between instances of this activity.
     */
    public static int adClickCount = 0;

    /**
     * Points at the most recently created instance; set in onCreate.
     */
    public static MainActivity instance;

    /**
     * While this is "0", onBackPressed resets adClickCount to 0 before the parity check, so every
     * back press tries an ad; any other value makes ad attempts alternate with plain exits.
     */
    public static String resetFlag = "0";

    /**
     * Replaces current fragment inside {@code R.id.display_frame} container
     *
     * @param fragment New fragment
     */
    public void showFragment(Fragment fragment) {

        // Create new transaction
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // Replace whatever is in the display_frame container with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        transaction.replace(
                R.id.display_frame,
                fragment
        );
        // onBackPressed below never calls super, so the back key finishes the activity instead of
        // popping this entry.
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();
    }

    /**
     * Replaces the default back behaviour entirely. Each press either waits, finishes at once,
     * shows the preloaded ad, or loads an ad on demand. adClickCount is incremented right after
     * that decision, even while an on-demand load is still pending.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment currentFragment = null;
        // Takes the first visible fragment in the manager's list; currentFragment stays null if
        // none is visible, which sends the press to the general branch.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {

                if (fragment != null && fragment.isVisible()) {
                    currentFragment = fragment;
                    break;
                }
            }
        }

        if (currentFragment instanceof DnsChangerFragment) {

            // Leaving is blocked while the changer's static isProcessRunning is set; the press
            // only shows a toast and does not advance adClickCount.
            if (DnsChangerFragment.isProcessRunning) {
                Toast.makeText(MainActivity.this, "Please Wait Some Process Is Running...", Toast.LENGTH_SHORT).show();
            } else {
                if (resetFlag.equalsIgnoreCase("0")) {
                    adClickCount = 0;
                }
                // Example with resetFlag not "0": counts 0, 1 and 2 give an ad attempt, a plain
                // finish, then another ad attempt.
                if (adClickCount % 2 == 0) {
                    try {
                        // Preloaded path: uses the shared AdManager.interstitialAd unless
                        // mainInterstitialAdId equals "11"; that value also rules out the
                        // on-demand path below, so no ad is shown at all.
                        if (AdManager.interstitialAd != null && !NTMVRAOATAN_SplashScreenActivity.mainInterstitialAdId.equalsIgnoreCase("11")) {
                            MyApplication.isAdShowing=true;
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Clears the shared reference once the ad is on screen, so the
                                    // same ad object is not shown again; later presses take the
                                    // on-demand path until AdManager holds a new ad.
                                    AdManager.interstitialAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    MyApplication.isAdShowing=false;
                                    // Only a dismissed ad counts toward the cap; a failed show
                                    // leaves showCount unchanged.
                                    AdManager.showCount++;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    // The activity closes only after the ad is dismissed, so the
                                    // user sees the ad before leaving.
                                    finish();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    MyApplication.isAdShowing=false;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    finish();
                                }
                            });
                            // Frequency cap: within resetInterval of lastResetTime, at most
                            // maxShowCount ads are shown; past the limit the activity finishes
                            // without an ad. Example: with maxShowCount 3 and showCount already 3
                            // inside the window, the press finishes directly.
                            if (SystemClock.elapsedRealtime() - AdManager.lastResetTime < AdManager.resetInterval) {
                                if (AdManager.showCount < AdManager.maxShowCount) {
                                    AdManager.interstitialAd.show(MainActivity.this);
                                } else {
                                    MyApplication.isAdShowing=false;
                                    finish();
                                }
                            } else {
                                // The window has expired: a new one starts now with the count
                                // cleared, and the ad is shown without checking the cap.
                                AdManager.showCount = 0;
                                AdManager.lastResetTime = SystemClock.elapsedRealtime();
                                AdManager.interstitialAd.show(MainActivity.this);
                            }
                        } else {
                            // The on-demand path is taken only when interstitialOnDemandFlag is
                            // "1"; otherwise the screen exits at once after calling
                            // loadInterstitial.
                            if (!NTMVRAOATAN_SplashScreenActivity.mainInterstitialAdId.equalsIgnoreCase("11") && NTMVRAOATAN_SplashScreenActivity.interstitialOnDemandFlag.equalsIgnoreCase("1")) {
                                // A non-cancelable dialog covers the wait for the load; both load
                                // callbacks dismiss it if it is still showing.
                                final ProgressDialog prg_dialog = new ProgressDialog(MainActivity.this);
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
                                // The load is asynchronous, so this method returns first and the
                                // screen stays open until one of the callbacks acts.
                                InterstitialAd.load(MainActivity.this, NTMVRAOATAN_SplashScreenActivity.mainInterstitialAdId, AdRequestFactory.createAdRequest(MainActivity.this), new InterstitialAdLoadCallback() {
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
                                        ins.setFullScreenContentCallback(new DnsChangerAdCallback(MainActivity.this));
                                        // isAdShowing is raised before the cap check and lowered
                                        // again if the cap blocks the show.
                                        MyApplication.isAdShowing=true;
                                        if (SystemClock.elapsedRealtime() - AdManager.lastResetTime < AdManager.resetInterval) {
                                            if (AdManager.showCount < AdManager.maxShowCount) {
                                                ins.show(MainActivity.this);
                                            } else {
                                                MyApplication.isAdShowing=false;
                                                finish();
                                            }
                                        } else {
                                            AdManager.showCount = 0;
                                            AdManager.lastResetTime = SystemClock.elapsedRealtime();
                                            ins.show(MainActivity.this);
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
                        // closing the screen, so back still leaves.
                        AdManager.loadInterstitial(getApplicationContext());
                        finish();
                    }
                } else {
                    finish();
                }
                adClickCount++;
            }

        } else {

            // Same decision flow for every other fragment, or for no visible fragment, but without
            // the running-process guard.
            if (resetFlag.equalsIgnoreCase("0")) {
                adClickCount = 0;
            }
            if (adClickCount % 2 == 0) {
                try {
                    if (AdManager.interstitialAd != null && !NTMVRAOATAN_SplashScreenActivity.mainInterstitialAdId.equalsIgnoreCase("11")) {
                        MyApplication.isAdShowing=true;
                        AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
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
                        if (SystemClock.elapsedRealtime() - AdManager.lastResetTime < AdManager.resetInterval) {
                            if (AdManager.showCount < AdManager.maxShowCount) {
                                AdManager.interstitialAd.show(MainActivity.this);
                            } else {
                                MyApplication.isAdShowing=false;
                                finish();
                            }
                        } else {
                            AdManager.showCount = 0;
                            AdManager.lastResetTime = SystemClock.elapsedRealtime();
                            AdManager.interstitialAd.show(MainActivity.this);
                        }
                    } else {
                        if (!NTMVRAOATAN_SplashScreenActivity.mainInterstitialAdId.equalsIgnoreCase("11") && NTMVRAOATAN_SplashScreenActivity.interstitialOnDemandFlag.equalsIgnoreCase("1")) {
                            final ProgressDialog prg_dialog = new ProgressDialog(MainActivity.this);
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
                            InterstitialAd.load(MainActivity.this, NTMVRAOATAN_SplashScreenActivity.mainInterstitialAdId, AdRequestFactory.createAdRequest(MainActivity.this), new InterstitialAdLoadCallback() {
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
                                    // Differs from the changer branch only in attaching
                                    // MainAdCallback instead of DnsChangerAdCallback after an
                                    // on-demand load.
                                    ins.setFullScreenContentCallback(new MainAdCallback(MainActivity.this));
                                    MyApplication.isAdShowing=true;
                                    if (SystemClock.elapsedRealtime() - AdManager.lastResetTime < AdManager.resetInterval) {
                                        if (AdManager.showCount < AdManager.maxShowCount) {
                                            ins.show(MainActivity.this);
                                        } else {
                                            MyApplication.isAdShowing=false;
                                            finish();
                                        }
                                    } else {
                                        AdManager.showCount = 0;
                                        AdManager.lastResetTime = SystemClock.elapsedRealtime();
                                        ins.show(MainActivity.this);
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
                    AdManager.loadInterstitial(getApplicationContext());
                    finish();
                }
            } else {
                finish();
            }
            adClickCount++;
        }
    }

    /*-------------------------------------------------------------------
     *  Android Activity methods
     *---------------------------------------------------------------- */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        instance = this;
        // TYPE selects the screen: 1 or a missing extra shows DnsChangerFragment, 2 shows
        // DnsListFragment, 3 shows DnsInfoFragment; any other value leaves display_frame empty.
        int type = getIntent().getIntExtra("TYPE", 1);

        if (type == 1) {
            showFragment(new DnsChangerFragment());
        } else if (type == 2) {
            showFragment(new DnsListFragment());
        } else if (type == 3) {
            showFragment(new DnsInfoFragment());
        }
    }

}
