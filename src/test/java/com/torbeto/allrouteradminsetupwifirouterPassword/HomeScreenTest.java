/*
 * Drives the home screen under Robolectric: it shows the Wi-Fi name, starts
 * NTMVRAOATAN_DataService, and while resumed runs a dataUpdate thread that posts setSpeed, which
 * formats NTMVRAOATAN_StoredData's byte rates into the two speed views. The service and the screen
 * share those static rates and the service_status flag, so each test resets them, and the activity
 * is paused afterwards to end its thread.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.TextView;

import com.torbeto.allrouteradminsetupwifirouterPassword.utils.NTMVRAOATAN_DataService;
import com.torbeto.allrouteradminsetupwifirouterPassword.utils.NTMVRAOATAN_StoredData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Kept in a field so stopLoop can pause whichever screen the test opened.
     */
    private ActivityController<NTMVRAOATAN_MainActivity> home;

    @Before
    public void reset() {
        NTMVRAOATAN_DataService.service_status = false;
        NTMVRAOATAN_StoredData.downloadSpeed = 0L;
        NTMVRAOATAN_StoredData.uploadSpeed = 0L;
    }

    @After
    public void stopLoop() {
        if (home != null) {
            // Pausing stops the dataUpdate thread, as pauseEndsUpdateLoopAndResumeRestartsIt
            // shows, so no loop keeps running into the next test.
            home.pause();
        }
    }

    private NTMVRAOATAN_MainActivity open() {
        // setup runs create, start and resume, so the update thread is already running when open
        // returns.
        home = Robolectric.buildActivity(NTMVRAOATAN_MainActivity.class).setup();
        return home.get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSsidAndStartsDataService() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID("HomeNet");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        Shadows.shadowOf(wifi).setConnectionInfo(info);

        NTMVRAOATAN_MainActivity a = open();

        // The expected text is taken from getSSID() rather than written out, so the check holds
        // whether or not the returned name is quoted.
        assertEquals(info.getSSID(), text(a, R.id.txtWifiName));
        Intent service = Shadows.shadowOf(a).getNextStartedService();
        assertEquals(NTMVRAOATAN_DataService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void showsSpeedsOnceServiceMeasured() throws Exception {
        NTMVRAOATAN_MainActivity a = open();
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(1000);
        // Creating the service between the two sets of totals means the rise it can see is 1500
        // bytes received and 3 × 1024 × 1024 bytes sent.
        ServiceController<NTMVRAOATAN_DataService> service = Robolectric.buildService(NTMVRAOATAN_DataService.class).create();
        ShadowTrafficStats.setTotalRxBytes(1000 + 1500);
        ShadowTrafficStats.setTotalTxBytes(1000 + 3 * 1024 * 1024);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The screen's own loop posts setSpeed about once a second.
        for (int i = 0; i < 40 && !text(a, R.id.txtupload).contains("MB"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // 1500 bytes is expected as "1\nKB/s" and 3 MiB as "3\nMB/s": value and unit are split by
        // a newline.
        assertEquals("1\nKB/s", text(a, R.id.txtdownload));
        assertEquals("3\nMB/s", text(a, R.id.txtupload));
        service.destroy();
    }

    @Test
    public void setSpeedFormatsBytesAndFractions() {
        NTMVRAOATAN_MainActivity a = open();
        NTMVRAOATAN_StoredData.downloadSpeed = 800L;
        // 2621440 is 2.5 × 1048576, so upload reads 2.5 MB/s, while 800, under 1024, stays in
        // bytes.
        NTMVRAOATAN_StoredData.uploadSpeed = 2621440L;
        a.setSpeed();
        assertEquals("800\nB/s", text(a, R.id.txtdownload));
        assertEquals("2.5\nMB/s", text(a, R.id.txtupload));
    }

    @Test
    public void pauseEndsUpdateLoopAndResumeRestartsIt() throws Exception {
        NTMVRAOATAN_MainActivity a = open();
        home.pause();
        // join waits up to 3 seconds for the thread to see the pause and return.
        a.dataUpdate.join(3000);
        assertFalse(a.dataUpdate.isAlive());
        home.resume();
        assertTrue(a.dataUpdate.isAlive());
    }

    private String clickAndNext(NTMVRAOATAN_MainActivity a, int id) {
        a.findViewById(id).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        // The Wi-Fi button sends an implicit intent with no component, so its action is compared
        // instead.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        NTMVRAOATAN_MainActivity a = open();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, clickAndNext(a, R.id.btnWiFi));
        assertEquals(NTMVRAOATAN_RouterDetailsActivity.class.getName(), clickAndNext(a, R.id.btnRouterDetails));
        assertEquals(RouterSettingActivity.class.getName(), clickAndNext(a, R.id.btnRouterSettings));
        assertEquals(NTMVRAOATAN_RouterPasswordsActivity.class.getName(), clickAndNext(a, R.id.btnRouterPassword));
        assertEquals(NTMVRAOATAN_HelpActivity.class.getName(), clickAndNext(a, R.id.btnHelp));
        // One of the buttons also finishes the home screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void backFromHelpStartsHomeAgain() {
        NTMVRAOATAN_HelpActivity help = Robolectric.buildActivity(NTMVRAOATAN_HelpActivity.class).setup().get();
        help.onBackPressed();
        assertEquals(NTMVRAOATAN_MainActivity.class.getName(),
                Shadows.shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        assertTrue(help.isFinishing());
    }
}
