/*
 * Runs SpeedTest against a local test server that cannot serve the download and checks the order
 * of callbacks: IP info first, then exactly pingCount ping updates, then a critical failure naming
 * 404, with no upload reported.
 */
package app.main.common.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.main.common.speedtest.server.TestServer;

/** The engine against the test server on 127.0.0.1:8080 when the server stops serving mid-test. */
public class SpeedTestFailureTest {

    @Test
    public void aDownloadThatTheServerRefusesEndsTheTestWithAFailure() throws Exception {
        // Short phases and three pings keep the run inside the ten-second wait below; both fields
        // are static, so they stay set for later tests in the same JVM.
        SpeedTest.phaseMillis = 700;
        SpeedTest.pingCount = 3;
        // Handler methods run off the test thread, so events go into a synchronized list and the
        // end is signalled through a latch.
        final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch failed = new CountDownLatch(1);
        SpeedTest test = new SpeedTest();
        test.selectServer(new TestServer("No download", "http://127.0.0.1:8080", "missing", "empty", "empty", "getIP"));
        test.start(new SpeedTest.Handler() {
            public void onIPInfoUpdate(String ipInfo) {
                heard.add("ip " + ipInfo);
            }

            public void onPingJitterUpdate(double ping, double jitter, double progress) {
                heard.add("ping");
            }

            public void onDownloadUpdate(double mbps, double progress) {
                heard.add("download");
            }

            public void onUploadUpdate(double mbps, double progress) {
                heard.add("upload");
            }

            public void onCriticalFailure(String error) {
                heard.add("failure " + error);
                failed.countDown();
            }
        });
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        assertEquals("ip 127.0.0.1", heard.get(0));
        // subList(1, 4) covers indices 1 to 3, which must be the three ping updates.
        assertEquals(Collections.nCopies(3, "ping"), heard.subList(1, 4));
        assertTrue(heard.get(heard.size() - 1), heard.get(heard.size() - 1).contains("404"));
        assertTrue(!heard.contains("upload"));
    }
}
