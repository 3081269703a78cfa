/*
 * Robolectric tests that run the start screen's server discovery and the speed test screen
 * together through static fields both activities share: the server list, the selected server and
 * the running tester. Before each test those statics are cleared and the test phases shortened,
 * and after each test any tester still running is aborted, so no state leaks from one test into
 * the next. The tests let the start screen find and ping servers, call pingServers directly, or
 * fill the statics by hand. They then build the speed test screen and check its spinner, figures,
 * waiting dialog and page switching. The helpers poll the main looper against a wall-clock limit,
 * because results arrive while the test thread waits.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbeto.allrouteradminsetupwifirouterPassword.ui.GaugeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.main.common.speedtest.SpeedTest;
import app.main.common.speedtest.server.TestServer;

/** The speed test screen against the test server that .ci/test starts on 127.0.0.1:8080. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestScreenTest {
    /**
     * One instance serves every test, so whatever ping pingServers writes into it stays there
     * until the next call; the tests expect it never to answer.
     */
    static final TestServer DEAD = new TestServer("Closed port", "http://127.0.0.1:8089/", "garbage", "empty", "empty", "getIP");

    @Before
    public void reset() {
        NTMVRAOATAN_StartActivity.servers = null;
        NTMVRAOATAN_StartActivity.selectedServer = null;
        SpeedTestActivity.speedTester = null;
        SpeedTestActivity.backPressCount = 0;
        // Phases of 700 ms and five pings keep a whole run well inside awaitEnd's 20 s limit.
        SpeedTest.phaseMillis = 700;
        SpeedTest.pingCount = 5;
    }

    @After
    public void stop() {
        // Still null when no test started, for example when no server was left to test.
        if (SpeedTestActivity.speedTester != null) {
            SpeedTestActivity.speedTester.abort();
        }
    }

    /** Idles the main looper until the upload bar is full or 20 s have passed. */
    static void awaitEnd(SpeedTestActivity screen) throws InterruptedException {
        ProgressBar upload = screen.findViewById(R.id.ulProgress);
        // On timeout the loop just returns, and the caller's assertions report which figure is
        // missing.
        long end = System.currentTimeMillis() + 20000;
        while (upload.getProgress() < 100 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // UI updates posted to the main looper only run when it is idled; sleeping alone would
            // leave the bar at its old value.
            ShadowLooper.idleMainLooper();
        }
    }

    static double number(SpeedTestActivity screen, int id) {
        // Throws NumberFormatException when the view holds anything but a plain number, which
        // fails the test.
        return Double.parseDouble(((TextView) screen.findViewById(id)).getText().toString());
    }

    /** The view is on screen whole, nothing of it cut off, and a text view has room for its line. */
    static void assertShownWhole(SpeedTestActivity screen, int id) {
        View view = screen.findViewById(id);
        String name = screen.getResources().getResourceEntryName(id);
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible; otherwise shown
        // receives the visible part in window coordinates.
        assertTrue(name + " is on screen", view.getGlobalVisibleRect(shown));
        // Equal heights mean no rows are clipped by a parent or the screen edge; for example, a
        // 200 px view with only 150 px visible fails.
        assertEquals(name + " is not cut off", view.getHeight(), shown.height());
        if (view instanceof TextView) {
            assertTrue(name + " has room for its text", view.getHeight() >= ((TextView) view).getLineHeight());
        }
    }

    /**
     * Needs the local test server; the qualifiers give 360 x 640 dp at xxhdpi (3 px per dp), which
     * is 1080 x 1920 px, and native graphics draws the views for real.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void testsTheServerThatAnsweredAndShowsItsFigures() throws Exception {
        // the start screen reads the list and pings it, as the app does
        Robolectric.buildActivity(NTMVRAOATAN_StartActivity.class).setup();
        // Discovery runs off the test thread, and servers turning non-null marks its end, so this
        // loop sleeps without idling the looper.
        long end = System.currentTimeMillis() + 10000;
        while (NTMVRAOATAN_StartActivity.servers == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // selectedServer is the server pingServers picked; null would mean no server answered.
        TestServer server = NTMVRAOATAN_StartActivity.selectedServer;
        assertNotNull("the local test server answered", server);
        assertTrue(server.ping >= 0);

        SpeedTestActivity screen = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        Spinner list = screen.findViewById(R.id.serverList);
        // Only answering servers reach the spinner, so exactly the one local server is listed.
        assertEquals(1, list.getCount());
        assertEquals(server.name, list.getItemAtPosition(0));
        // The upload bar reaching 100 marks the end of the last phase, after which every figure
        // has been written.
        awaitEnd(screen);

        assertEquals(server.name, ((TextView) screen.findViewById(R.id.serverName)).getText().toString());
        assertTrue(number(screen, R.id.dlText) > 0);
        assertTrue(number(screen, R.id.ulText) > 0);
        assertTrue(number(screen, R.id.pingText) > 0);
        assertTrue(number(screen, R.id.jitterText) > 0);
        // The local server sees the client at the loopback address, so the label shows exactly
        // that.
        assertEquals("Your address: 127.0.0.1", ((TextView) screen.findViewById(R.id.ipInfo)).getText().toString());
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.dlProgress)).getProgress());
        assertTrue(((GaugeView) screen.findViewById(R.id.dlGauge)).getValue() > 0);
        assertTrue(((GaugeView) screen.findViewById(R.id.ulGauge)).getValue() > 0);
        assertFalse(screen.progressDialog.isShowing());
        // all of it readable at 1080 x 1920
        for (int id : new int[]{R.id.dlGauge, R.id.ulGauge, R.id.dlText, R.id.ulText, R.id.pingText, R.id.jitterText, R.id.ipInfo}) {
            assertShownWhole(screen, id);
        }
    }

    @Test
    public void leavesOutAServerThatDoesNotAnswer() {
        // The first entry of the list read from resources is the live local server here.
        TestServer live = NTMVRAOATAN_StartActivity.readServers(RuntimeEnvironment.getApplication())[0];
        // Passing the dead server first checks that selection skips it rather than taking index 0;
        // the results are checked right after the call.
        NTMVRAOATAN_StartActivity.pingServers(new TestServer[]{DEAD, live});
        // -1 marks a server that gave no answer, and the delta of 0 makes the double comparison
        // exact.
        assertEquals(-1, DEAD.ping, 0);
        assertEquals(live, NTMVRAOATAN_StartActivity.selectedServer);

        SpeedTestActivity screen = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        Spinner list = screen.findViewById(R.id.serverList);
        assertEquals(1, list.getCount());
        assertEquals(live.name, list.getItemAtPosition(0));
    }

    @Test
    public void withNoServerLeftNoTestStartsAndTheScreenStaysUsable() {
        NTMVRAOATAN_StartActivity.pingServers(new TestServer[]{DEAD});
        assertNull(NTMVRAOATAN_StartActivity.selectedServer);

        SpeedTestActivity screen = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        assertEquals(0, ((Spinner) screen.findViewById(R.id.serverList)).getCount());
        // No server means no tester is ever created, so nothing runs in the background.
        assertNull(SpeedTestActivity.speedTester);
        assertFalse("the waiting dialog is gone", screen.progressDialog.isShowing());
        assertEquals(screen.getString(R.string.speed_no_server), ((TextView) screen.findViewById(R.id.serverName)).getText().toString());
        // The back button must still finish the screen, even though no test ran.
        screen.findViewById(R.id.back_st).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void waitsForThePingsThenStartsWhenTheyArrive() throws Exception {
        // servers is still null here, so the screen can only wait behind its dialog.
        SpeedTestActivity screen = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        assertTrue("still waiting for the server list", screen.progressDialog.isShowing());
        assertNull(SpeedTestActivity.speedTester);

        // The screen learns of the result only through the broadcast, which is delivered on the
        // main looper; that is why this loop idles it.
        NTMVRAOATAN_StartActivity.findServers(screen.getApplicationContext());
        long end = System.currentTimeMillis() + 10000;
        while (SpeedTestActivity.speedTester == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the broadcast started the test", SpeedTestActivity.speedTester);
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void testsTheServerThatTheListShowsAsSelected() {
        TestServer first = new TestServer("First", "http://127.0.0.1:8080/", "garbage", "empty", "empty", "getIP");
        TestServer quickest = new TestServer("Quickest", "http://127.0.0.1:8080/", "garbage", "empty", "empty", "getIP");
        // Hand-set pings, with the quicker server second, so that a screen simply taking index 0
        // would fail the check below.
        first.ping = 50;
        quickest.ping = 5;
        NTMVRAOATAN_StartActivity.servers = new TestServer[]{first, quickest};
        NTMVRAOATAN_StartActivity.selectedServer = quickest;

        SpeedTestActivity screen = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        assertEquals("Quickest", ((Spinner) screen.findViewById(R.id.serverList)).getSelectedItem());
        // The name label must agree with the spinner's selection, not with the first entry.
        assertEquals("Quickest", ((TextView) screen.findViewById(R.id.serverName)).getText().toString());
    }

    /** Idles the main looper until no page switch runs, or 5 s have passed; then shown is the only page shown. */
    static void awaitPage(SpeedTestActivity screen, int shown, int hidden) throws InterruptedException {
        // The do-while idles at least once, so a switch that was only just posted gets to run
        // before the check.
        long end = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        } while ((screen.isSwitchingView || screen.findViewById(shown).getVisibility() != View.VISIBLE) && System.currentTimeMillis() < end);
        assertEquals(View.VISIBLE, screen.findViewById(shown).getVisibility());
        assertTrue(screen.findViewById(hidden).getVisibility() != View.VISIBLE);
    }

    @Test
    public void pageSwitchesRunOneAtATimeAndAskingForTheShownPageBlocksNone() throws Exception {
        SpeedTestActivity screen = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        screen.switchView(R.id.page_test, 0);
        awaitPage(screen, R.id.page_test, R.id.page_serverSelect);
        // a second startTest asks for the page already shown; later switches still happen
        screen.switchView(R.id.page_test, 0);
        screen.switchView(R.id.page_serverSelect, 0);
        awaitPage(screen, R.id.page_serverSelect, R.id.page_test);
        // a switch asked for during a running one waits for it, then takes its turn
        screen.switchView(R.id.page_test, 1000);
        screen.switchView(R.id.page_serverSelect, 0);
        // The sleep outlasts the 1000 above, so awaitPage checks the end state after both switches
        // had time to run in turn.
        Thread.sleep(1500);
        awaitPage(screen, R.id.page_serverSelect, R.id.page_test);
    }
}
