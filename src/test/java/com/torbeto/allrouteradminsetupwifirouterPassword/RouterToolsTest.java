/*
 * Exercises the router tools screens under Robolectric: the permission gate that opens the router
 * or Wi-Fi settings hub once location and storage are granted, the hub's buttons with their
 * one-second tap guard, the device list's scan and capped interstitial, and the router admin web
 * view's error dialog. Static counters and flags on the activities are reset before each test, and
 * next reads the launches each screen records.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import discovery.lan.model.DeviceInfo;
import shared.app.core.ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class RouterToolsTest {
    /**
     * The two permission pairs the gate checks; each is requested and granted as a whole.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // These statics persist across tests in one JVM, so each test starts from zero counts and
        // no permission flag.
        NTMVRAOATAN_StartActivity.permissionFlag = 0;
        NTMVRAOATAN_StartActivity.clickCount = 0;
        RouterAdminActivity.clickCount = 0;
        DeviceListActivity.backPressCount = 0;
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Gives null when the screen started nothing, which the tests use to show a tap was
        // refused.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private PermissionActivity openPermission(int flag) {
        // FLAG picks the hub the gate opens: 0 leads to RouterSettingActivity and 1 to
        // WiFiSettingActivity, as the first test shows.
        Intent intent = new Intent(app, PermissionActivity.class).putExtra("FLAG", flag);
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    @Test
    public void permissionGateWithBothPairsOpensTheFlaggedScreen() {
        shadowOf(app).grantPermissions(LOCATION);
        shadowOf(app).grantPermissions(STORAGE);
        PermissionActivity router = openPermission(0);
        assertEquals(RouterSettingActivity.class.getName(), next(router));
        assertTrue(router.isFinishing());
        PermissionActivity wifi = openPermission(1);
        assertEquals(WiFiSettingActivity.class.getName(), next(wifi));
        assertTrue(wifi.isFinishing());
    }

    @Test
    public void permissionGateWithPairMissingStaysAndSwitchAsksForIt() {
        shadowOf(app).grantPermissions(STORAGE);
        PermissionActivity activity = openPermission(0);
        // Each switch shows whether its pair is already granted: storage is on, location off.
        assertFalse(activity.locationSwitch.isChecked());
        assertTrue(activity.permissionSwitch.isChecked());
        activity.goToStartButton.performClick();
        assertNull(next(activity));
        assertFalse(activity.isFinishing());

        activity.locationSwitch.setChecked(true);
        // Turning the location switch on asks for exactly the location pair, in the order of
        // LOCATION.
        assertArrayEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    /** A phone grants only what the manifest declares, and storage only to an app that targets 28 or less. */
    @Test
    public void permissionGateAsksForDeclaredPermissionsAndPassesOnceTheyAreGranted() throws Exception {
        // Nothing is granted here, so the first tap is refused and the two switches record what
        // the gate asks for.
        PermissionActivity activity = openPermission(1);
        activity.goToStartButton.performClick();
        assertNull(next(activity));
        activity.locationSwitch.setChecked(true);
        String[] location = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.permissionSwitch.setChecked(true);
        String[] storage = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Clears the queue so the next() call after granting sees only what the final tap starts.
        shadowOf(activity).clearNextStartedActivities();

        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        Set<String> declared = new HashSet<>(Arrays.asList(info.requestedPermissions));
        assertTrue(declared.containsAll(Arrays.asList(location)));
        assertTrue(declared.containsAll(Arrays.asList(storage)));
        // Storage can be granted only while the app targets 28 or less, so the target is checked
        // before granting what was asked.
        assertEquals(28, app.getApplicationInfo().targetSdkVersion);

        // Grants exactly the permissions the switches asked for, so passing proves the gate asks
        // for what it later checks.
        shadowOf(app).grantPermissions(location);
        shadowOf(app).grantPermissions(storage);
        activity.goToStartButton.performClick();
        assertEquals(WiFiSettingActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hubButtonsOpenTheirScreensAndIgnoreASecondTapWithinASecond() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network lets the device list button open its screen; without it a
        // toast appears, as the next test shows.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RouterSettingActivity hub = Robolectric.buildActivity(RouterSettingActivity.class).setup().get();
        // The guard compares with the last accepted tap, which starts at 0 on the clock.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        hub.findViewById(R.id.device_list).performClick();
        assertEquals(DeviceListActivity.class.getName(), next(hub));
        // A tap at the same clock time as the accepted one is dropped.
        hub.findViewById(R.id.btnRouterPassword).performClick();
        assertNull(next(hub));

        // Two seconds clear the guard for the next tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        hub.findViewById(R.id.btnRouterPassword).performClick();
        assertEquals(NTMVRAOATAN_RouterPasswordsActivity.class.getName(), next(hub));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        hub.findViewById(R.id.btnWifiDetails_Router_details).performClick();
        assertEquals(NTMVRAOATAN_RouterDetailsActivity.class.getName(), next(hub));
        // This tap follows the router details one with no clock advance and still opens
        // RouterAdminActivity, so that button is not held back by the guard.
        hub.findViewById(R.id.routerAdmin).performClick();
        assertEquals(RouterAdminActivity.class.getName(), next(hub));
    }

    @Test
    public void deviceListWithoutWifiShowsToastAndStays() {
        RouterSettingActivity hub = Robolectric.buildActivity(RouterSettingActivity.class).setup().get();
        // The clock moves past the guard so the missing Wi-Fi, not the guard, is what stops the
        // tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        hub.findViewById(R.id.device_list).performClick();
        assertEquals("No wifi connected!", ShadowToast.getTextOfLatestToast());
        assertNull(next(hub));
    }

    /** Needs the test namespace: local 198.51.100.1/24, where .1, .2 and .3 answer. */
    @Test
    public void deviceListScanListsTheAnsweringHostsThenHidesProgress() throws InterruptedException {
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        long end = System.currentTimeMillis() + 60000;
        // Polls for up to a minute, sleeping 100 ms and draining the main looper each round, until
        // the scan hides the progress bar.
        while (activity.progressBar.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // Compares addresses as sets, so the order the scan adds hosts in does not matter.
        Set<String> addresses = new HashSet<>();
        for (DeviceInfo device : activity.devices) {
            addresses.add(device.address);
        }
        Set<String> expected = new HashSet<>();
        for (int host = 1; host <= 3; host++) {
            expected.add("198.51.100." + host);
        }
        assertEquals(expected, addresses);
        // The adapter reports the same three rows, so the list shown matches devices.
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
    }

    /** At the show cap, back leaves without the cached ad and clears the ad-showing flag. */
    @Test
    public void deviceListBackAtTheShowCapFinishesWithoutAdAndClearsTheFlag() {
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        boolean[] shown = {false};
        AdManager.interstitialAd = new InterstitialAd() {
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            public FullScreenContentCallback getFullScreenContentCallback() {
                return null;
            }

            public void show(Activity activity) {
                shown[0] = true;
            }
        };
        // The unit id is saved, and it, the cache and the count are restored in finally, so a
        // failing back press cannot leave the shared statics set for later tests.
        String adId = NTMVRAOATAN_SplashScreenActivity.interstitialAdId;
        NTMVRAOATAN_SplashScreenActivity.interstitialAdId = "test-unit";
        // A count at maxAdsPerInterval with the reset time set to now means the cap is reached
        // within adInterval, so the cached ad must not show.
        AdManager.adShowCount = AdManager.maxAdsPerInterval;
        AdManager.lastAdResetTime = SystemClock.elapsedRealtime();
        try {
            activity.onBackPressed();
        } finally {
            NTMVRAOATAN_SplashScreenActivity.interstitialAdId = adId;
            AdManager.interstitialAd = null;
            AdManager.adShowCount = 0;
        }
        assertTrue(activity.isFinishing());
        assertFalse(shown[0]);
        assertFalse(MyApplication.isAdShowing);
    }

    private RouterAdminActivity openAdminWithLoadError() {
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.gateway = 0x0101A8C0; // 192.168.1.1, lowest byte first
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcpInfo);
        RouterAdminActivity activity = Robolectric.buildActivity(RouterAdminActivity.class).setup().get();
        ShadowWebView webView = shadowOf(activity.webView);
        assertEquals("http://192.168.1.1", webView.getLastLoadedUrl());
        // Calls the web view client's error callback directly, as a refused connection to the
        // router page would.
        webView.getWebViewClient().onReceivedError(activity.webView, -6, "net::ERR_CONNECTION_REFUSED", "http://192.168.1.1");
        // After the error the web view is hidden and a dialog is shown for the tests to act on.
        assertEquals(View.GONE, activity.webView.getVisibility());
        return activity;
    }

    @Test
    public void routerAdminLoadErrorShowsDialogWhoseOkClosesTheScreen() {
        RouterAdminActivity activity = openAdminWithLoadError();
        // getLatestDialog returns the one the error opened in openAdminWithLoadError.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void routerAdminErrorDialogBackKeyClosesTheScreen() {
        RouterAdminActivity activity = openAdminWithLoadError();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A full back press, down then up, is sent to the dialog itself, which must close it and
        // finish the screen.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
