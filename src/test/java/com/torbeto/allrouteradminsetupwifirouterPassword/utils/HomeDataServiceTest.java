/*
 * Checks NTMVRAOATAN_DataService. Once created, it samples the device's total received and sent
 * byte counts every second on the main looper. It writes the change since the previous sample into
 * NTMVRAOATAN_StoredData, and its service_status flag follows create and destroy.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeDataServiceTest {

    @Before
    public void reset() {
        // These statics outlive each test; the counters set next are the readings the service
        // takes as its starting point on create.
        NTMVRAOATAN_DataService.service_status = false;
        NTMVRAOATAN_StoredData.downloadSpeed = 0L;
        NTMVRAOATAN_StoredData.uploadSpeed = 0L;
        ShadowTrafficStats.setTotalRxBytes(5000);
        ShadowTrafficStats.setTotalTxBytes(700);
    }

    @Test
    public void countersBecomeBytesPerSecondEverySecond() {
        ServiceController<NTMVRAOATAN_DataService> service = Robolectric.buildService(NTMVRAOATAN_DataService.class).create();
        assertTrue(NTMVRAOATAN_DataService.service_status);

        ShadowTrafficStats.setTotalRxBytes(5000 + 4096);
        ShadowTrafficStats.setTotalTxBytes(700 + 300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(4096L, (long) NTMVRAOATAN_StoredData.downloadSpeed);
        assertEquals(300L, (long) NTMVRAOATAN_StoredData.uploadSpeed);

        // Nothing moved in the next second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The counters did not move, so the rate falls to 0; each tick is compared with the
        // previous tick, not with the reading taken at create.
        assertEquals(0L, (long) NTMVRAOATAN_StoredData.downloadSpeed);

        service.destroy();
        assertFalse(NTMVRAOATAN_DataService.service_status);
    }

    @Test
    public void unsupportedCountersReadAsNoTraffic() {
        // TrafficStats returns -1 when its counters are unsupported, and the service must count
        // that as 0. So a jump to 2048 reads as 2048, not 2049, and an upload counter stuck at -1
        // reads as 0.
        ShadowTrafficStats.setTotalRxBytes(-1);
        ShadowTrafficStats.setTotalTxBytes(-1);
        Robolectric.buildService(NTMVRAOATAN_DataService.class).create();
        ShadowTrafficStats.setTotalRxBytes(2048);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2048L, (long) NTMVRAOATAN_StoredData.downloadSpeed);
        assertEquals(0L, (long) NTMVRAOATAN_StoredData.uploadSpeed);
    }
}
