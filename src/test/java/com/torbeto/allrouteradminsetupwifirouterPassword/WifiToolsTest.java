/*
 * Tests of the Wi-Fi tool screens against Robolectric's connectivity, Wi-Fi and toast shadows: the
 * hub, the nearby networks list, the signal test and the strength monitor. Each test sets the
 * shadow state (network type, scan results, connection info) before building a screen, since the
 * screens read it when they are created or on their timers. The main looper's fake clock is
 * advanced so the screens' delayed checks and per-second updates run. Destroying a screen must
 * remove its receivers and pending callbacks, and the signal percent is pinned in setUp so every
 * expected percentage is known in advance.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WifiToolsTest {

    private Application app;
    private WifiManager wifiManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        NTMVRAOATAN_StartActivity.navigationCount = 0;
        // Toasts are recorded across tests, so they are cleared to keep counts per test.
        ShadowToast.reset();
        // Robolectric's calculateSignalLevel gives this share of the top level: 0.5 * 99 = 49.
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
    }

    private void connect(int type) {
        // Only the network type varies between tests; the network is always reported as connected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static ScanResult scan(String ssid, int level) {
        // Only the SSID and the level are set, which are the two fields the screens show and
        // compare.
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.level = level;
        return result;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Clicks the view past the screen's one-second tap guard and gives the screen it opened. */
    private static Intent open(Activity activity, int id) {
        // Two seconds of fake time clear the guard even right after the screen was created or the
        // previous click.
        idle(2);
        activity.findViewById(id).performClick();
        // Null when the click started nothing, for example when it only showed a toast.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hubButtonsOpenTheirScreens() {
        connect(ConnectivityManager.TYPE_WIFI);
        WiFiSettingActivity hub = Robolectric.buildActivity(WiFiSettingActivity.class).setup().get();
        assertEquals(SpeedTestActivity.class.getName(), open(hub, R.id.btnWifiSpeed).getComponent().getClassName());
        assertEquals(NTMVRAOATAN_RouterDetailsActivity.class.getName(), open(hub, R.id.btnRouterDetails).getComponent().getClassName());
        // Wi-Fi settings is a system screen, opened by its action rather than by a class.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, open(hub, R.id.btnWiFi).getAction());
        assertEquals(NearWifiListActivity.class.getName(), open(hub, R.id.nearWifiList).getComponent().getClassName());
        assertEquals(NetUsePerDayActivity.class.getName(), open(hub, R.id.netUsePerDay).getComponent().getClassName());
        assertEquals(WifiStrengthActivity.class.getName(), open(hub, R.id.wifiStrength).getComponent().getClassName());
    }

    @Test
    public void hubNeedsWifiForNearbyListAndStrength() {
        connect(ConnectivityManager.TYPE_MOBILE);
        WiFiSettingActivity hub = Robolectric.buildActivity(WiFiSettingActivity.class).setup().get();
        assertNull(open(hub, R.id.nearWifiList));
        assertEquals("No wifi connected!", ShadowToast.getTextOfLatestToast());
        assertNull(open(hub, R.id.wifiStrength));
        // A count of two shows that the strength button also showed a toast instead of opening its
        // screen.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void scanResultsFillTheListAndARowOpensTheSignalTest() {
        connect(ConnectivityManager.TYPE_WIFI);
        // Scan results are set before the screen is built, so the first scan it reads already
        // holds them.
        shadowOf(wifiManager).setScanResults(Arrays.asList(scan("Home", -48), scan("Cafe", -77)));
        ActivityController<NearWifiListActivity> screen = Robolectric.buildActivity(NearWifiListActivity.class).setup();
        NearWifiListActivity list = screen.get();
        // First launch: the scan waits for the location permission that the user then grants.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The grant is recorded first, so any permission check inside the callback passes as well;
        // request code 1 is passed as the code the screen handles.
        list.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();

        RecyclerView rows = list.findViewById(R.id.wifi_rv);
        // A RecyclerView creates child rows only after it is measured and laid out; 320 x 470 px
        // leaves room for both rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 320, 470);
        assertEquals(View.GONE, list.findViewById(R.id.progress_bar).getVisibility());
        // Rows follow the order of the scan results, so the second row is the Cafe network.
        assertEquals(2, rows.getChildCount());
        View second = rows.getChildAt(1);
        assertEquals("Cafe", ((TextView) second.findViewById(R.id.wifi_ssid)).getText().toString());
        assertEquals("-77 dBm", ((TextView) second.findViewById(R.id.wifi_level)).getText().toString());

        second.performClick();
        Intent test = shadowOf(list).getNextStartedActivity();
        assertEquals(SignalTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("Cafe", test.getStringExtra("SSID"));
        assertEquals(-77, test.getIntExtra("RSSI", 0));

        screen.destroy();
        // An empty list shows that destroy unregistered the receiver for scan results.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)).isEmpty());
    }

    private SignalTestActivity signalTest(String ssid, int rssi) {
        Intent intent = new Intent(app, SignalTestActivity.class).putExtra("SSID", ssid).putExtra("RSSI", rssi);
        return Robolectric.buildActivity(SignalTestActivity.class, intent).setup().get();
    }

    @Test
    public void signalTestGivesAVerdictAndLevelAfterItsChecks() {
        // Two entries are named Home, at -70 and -65 dBm, and the screen is opened with -90, so
        // the result shows which value it used.
        shadowOf(wifiManager).setScanResults(Arrays.asList(scan("Home", -70), scan("Home", -65), scan("Cafe", -40)));
        SignalTestActivity test = signalTest("Home", -90);
        assertEquals("Home", text(test, R.id.wifi_name));
        assertEquals("Signal Detecting....", text(test, R.id.msg));

        // Three seconds of fake time let the screen's delayed checks finish.
        idle(3);
        // The strongest access point named Home.
        assertEquals("Fair signal", text(test, R.id.msg));
        // 49 comes from the pinned percent, and -65 is the stronger of the two Home entries,
        // chosen over both -70 and the -90 it was opened with.
        assertEquals("Level 49 % (-65 dBm)", text(test, R.id.signal_details));
        assertEquals(View.GONE, test.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void signalTestFallsBackToTheRssiItWasOpenedWith() {
        shadowOf(wifiManager).setScanResults(Collections.singletonList(scan("Cafe", -90)));
        // No scan entry is named Home, so the -45 from the intent is used and rated as excellent.
        SignalTestActivity test = signalTest("Home", -45);
        idle(3);
        assertEquals("Excellent signal", text(test, R.id.msg));
        // The percent is still 49, because it comes from the pinned shadow level and not from the
        // RSSI.
        assertEquals("Level 49 % (-45 dBm)", text(test, R.id.signal_details));
    }

    @Test
    public void strengthShowsNamePercentAndDbmEachSecond() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setRssi(-65);
        // The screen reads this connection info on every one-second update.
        shadowOf(wifiManager).setConnectionInfo(info);
        ActivityController<WifiStrengthActivity> screen = Robolectric.buildActivity(WifiStrengthActivity.class).setup();
        WifiStrengthActivity strength = screen.get();

        idle(1);
        assertTrue(text(strength, R.id.wifi_name).contains("Home"));
        assertEquals("49 %", text(strength, R.id.level_one));
        assertEquals("-65 dBm", text(strength, R.id.level_two));

        // The info is set again after the change, and the percent is pinned to 0, so the next
        // update must show 0 % and -100 dBm.
        shadowOf(info).setRssi(-100);
        shadowOf(wifiManager).setConnectionInfo(info);
        ShadowWifiManager.setSignalLevelInPercent(0f);
        idle(1);
        assertEquals("0 %", text(strength, R.id.level_one));
        assertEquals("-100 dBm", text(strength, R.id.level_two));

        screen.destroy();
        // handler and signalUpdater are static, so destroy must remove the callback or the updates
        // would outlive the screen.
        assertFalse(WifiStrengthActivity.handler.hasCallbacks(WifiStrengthActivity.signalUpdater));
    }
}
