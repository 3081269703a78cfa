/*
 * Drives the router details screen under Robolectric with a shadowed Wi-Fi manager: setUp feeds a
 * fixed connection and DHCP lease, the tests read the screen's text views, and the ad tests use
 * the statics of app.core.main.ads.AdManager and MyApplication, which setUp and tearDown reset
 * because every test in the JVM sees them.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import app.core.main.InterstitialCallback;
import app.core.main.ads.AdManager;

/** Router details: the Wi-Fi manager's figures, the lookups' failure path, and leaving through an ad. */
@RunWith(RobolectricTestRunner.class)
public class DetailsRouterDetailsTest {

    @Before
    public void setUp() throws Exception {
        // Clearing the cache, count, ad flag and pressCount makes each test start with no ad to
        // show and no earlier presses counted.
        AdManager.interstitialAd = null;
        AdManager.showCount = 0L;
        MyApplication.adShowing = false;
        NTMVRAOATAN_RouterDetailsActivity.pressCount = 0;

        // The Wi-Fi figures the screen shows come from this shadowed connection info and DHCP
        // info.
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = Shadows.shadowOf(info);
        shadowInfo.setSSID("HomeNet");
        shadowInfo.setBSSID("00:11:22:33:44:55");
        shadowInfo.setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowInfo.setLinkSpeed(72);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = ip(192, 168, 1, 1);
        dhcp.serverAddress = ip(192, 168, 1, 2);
        dhcp.netmask = ip(255, 255, 255, 0);
        dhcp.leaseDuration = 86400;
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        Shadows.shadowOf(wifi).setConnectionInfo(info);
        Shadows.shadowOf(wifi).setDhcpInfo(dhcp);
    }

    @After
    public void tearDown() {
        // Puts the unit id back to "11" and clears lastShownTime, which setUp leaves alone, so a
        // test that changed them cannot leak into the next.
        NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId = "11";
        AdManager.interstitialAd = null;
        AdManager.showCount = 0L;
        AdManager.lastShownTime = 0L;
    }

    /** An address as DhcpInfo holds it: first byte lowest. */
    private static int ip(int a, int b, int c, int d) {
        // Shifts bind tighter than |, so each byte lands in its own eight bits: ip(192, 168, 1, 1)
        // = 192 | 168 << 8 | 1 << 16 | 1 << 24 = 0x0101A8C0, and ip(255, 255, 255, 0) =
        // 0x00FFFFFF.
        return a | b << 8 | c << 16 | d << 24;
    }

    private static String text(NTMVRAOATAN_RouterDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsWifiManagerFigures() {
        NTMVRAOATAN_RouterDetailsActivity activity = Robolectric.buildActivity(NTMVRAOATAN_RouterDetailsActivity.class).setup().get();

        // The screen must show the SSID with quotes around HomeNet, not the bare name set above.
        assertEquals("\"HomeNet\"", text(activity, R.id.ssid));
        assertEquals("00:11:22:33:44:55", text(activity, R.id.bbssid));
        assertEquals("192.168.1.23", text(activity, R.id.phoneIP));
        assertEquals("255.255.255.0", text(activity, R.id.netMask));
        assertEquals("192.168.1.1", text(activity, R.id.gatewayIP));
        assertEquals("192.168.1.2", text(activity, R.id.dhcp_server));
        // Lease time and link speed come from leaseDuration 86400 and linkSpeed 72 above; only the
        // speed gains a unit.
        assertEquals("86400", text(activity, R.id.leaseTime2));
        assertEquals("72 Mbps", text(activity, R.id.linkSpeed2));
        assertEquals("SSID", text(activity, R.id.tv_ssid));
    }

    @Test
    public void showsFirstNonLoopbackIpv6Address() throws Exception {
        // Works out the expected value from the test machine's own interfaces: the first IPv6
        // address, in listing order, that is not loopback, with any %scope suffix cut off by
        // split.
        String expected = null;
        for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(intf.getInetAddresses())) {
                if (expected == null && address instanceof Inet6Address && !address.isLoopbackAddress()) {
                    expected = address.getHostAddress().split("%")[0];
                }
            }
        }
        NTMVRAOATAN_RouterDetailsActivity activity = Robolectric.buildActivity(NTMVRAOATAN_RouterDetailsActivity.class).setup().get();

        // With no such address on the machine, only the no-scope check below applies.
        if (expected != null) {
            assertEquals(expected, text(activity, R.id.ipv6));
        }
        assertFalse(text(activity, R.id.ipv6).contains("%"));
    }

    /** In the test namespace every public name leads to 127.0.0.1, where nothing answers. */
    @Test
    public void failedLookupsShowUnknownVendorAndNoExternalIp() throws Exception {
        NTMVRAOATAN_RouterDetailsActivity activity = Robolectric.buildActivity(NTMVRAOATAN_RouterDetailsActivity.class).setup().get();

        // Polls for up to 20 seconds; each round sleeps 50 ms for the lookups' threads, then
        // drains the main looper so their results reach the views.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end
                && !(text(activity, R.id.routerVendor).equals("Unknown")
                && activity.externalIpTask.getStatus() == AsyncTask.Status.FINISHED)) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("Unknown", text(activity, R.id.routerVendor));
        assertEquals(AsyncTask.Status.FINISHED, activity.externalIpTask.getStatus());
        // A failed external-IP lookup leaves that view empty.
        assertEquals("", text(activity, R.id.externalIP));
    }

    @Test
    public void backWithInterstitialsOffFinishesWithoutAd() {
        NTMVRAOATAN_RouterDetailsActivity activity = Robolectric.buildActivity(NTMVRAOATAN_RouterDetailsActivity.class).setup().get();

        // Back with no cached ad leaves at once, so the screen finishes and the ad flag stays
        // false.
        activity.findViewById(R.id.back).performClick();

        assertTrue(activity.isFinishing());
        assertFalse(MyApplication.adShowing);
    }

    @Test
    public void backWithCachedAdAtShowCapFinishesAndClearsAdFlag() {
        NTMVRAOATAN_RouterDetailsActivity activity = Robolectric.buildActivity(NTMVRAOATAN_RouterDetailsActivity.class).setup().get();
        NTMVRAOATAN_SplashScreenActivity.interstitialAdUnitId = "unit";
        AdManager.interstitialAd = new InterstitialAd() {
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {}
            public FullScreenContentCallback getFullScreenContentCallback() { return null; }
            public void show(Activity activity) { throw new AssertionError("shown over the cap"); }
        };
        // A show count at maxShows with lastShownTime set to now puts the screen inside the capped
        // interval, so show must not be called; the fake throws if it is.
        AdManager.lastShownTime = SystemClock.elapsedRealtime();
        AdManager.showCount = AdManager.maxShows;

        activity.findViewById(R.id.back).performClick();

        assertTrue(activity.isFinishing());
        assertFalse(MyApplication.adShowing);
    }

    @Test
    public void dismissedOnDemandAdCountsAndFinishesScreen() {
        NTMVRAOATAN_RouterDetailsActivity activity = Robolectric.buildActivity(NTMVRAOATAN_RouterDetailsActivity.class).setup().get();
        MyApplication.adShowing = true;

        new InterstitialCallback(activity).onAdDismissedFullScreenContent();

        assertFalse(MyApplication.adShowing);
        // showCount started at 0 in setUp, so one dismissal makes it 1.
        assertEquals(1L, AdManager.showCount);
        assertTrue(activity.isFinishing());
    }
}
