/*
 * Tests of the daily data-use service and its screen, using Robolectric's traffic counters and the
 * "TODAY" preferences where the service keeps a date and starting byte counts for received and
 * sent data. The service shows today's use as the current totals minus those starting counts,
 * writes the texts to static fields and to its notification, and the screen starts the service and
 * shows the same figures. setUp sets totals of 3500 bytes received and 900 sent and clears the
 * static texts, so each test reads only values written during its own run.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTrafficStats;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WifiDataUseTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE; these preferences are the ones the service reads and updates.
        prefs = app.getSharedPreferences("TODAY", 0);
        NetUsePerDayService.downloadText = null;
        NetUsePerDayService.uploadText = null;
        ShadowTrafficStats.setTotalRxBytes(3500);
        ShadowTrafficStats.setTotalTxBytes(900);
    }

    private static String today() {
        // Gives the date in the format the service stores, so a baseline written with it counts as
        // today's.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void serviceShowsTodaysUseFromTheStoredBaselineInItsNotification() {
        prefs.edit().putString("Date", today()).putLong("mStartRX", 1000).putLong("mStartTX", 400).commit();
        Robolectric.buildService(NetUsePerDayService.class).create();
        // One second of fake time lets the service's periodic update run.
        idle(1000);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1234);
        // Inflates the notification's remote views, so the texts can be read as the user would see
        // them.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        // 3500 - 1000 = 2500 bytes received shows as 2.5 kB, and 900 - 400 = 500 bytes sent shows
        // as 500 B, so a kB here is 1000 bytes.
        assertEquals("2.5 kB", text(shown, R.id.download_data_tv));
        assertEquals("500 B", text(shown, R.id.upload_data_tv));
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("channelid").getImportance());

        // A reboot restarts the counters below the stored baseline: the day counts on from zero.
        ShadowTrafficStats.setTotalRxBytes(300);
        ShadowTrafficStats.setTotalTxBytes(100);
        idle(1500);
        // With the total now below the baseline, the 300 bytes are shown unchanged rather than as
        // a negative value.
        assertEquals("300 B", NetUsePerDayService.downloadText);
        assertEquals("100 B", NetUsePerDayService.uploadText);
        ShadowTrafficStats.setTotalRxBytes(1300);
        idle(1500);
        // 1300 shown whole, rather than 1300 - 1000, proves the baseline dropped to zero and stays
        // there.
        assertEquals("1.3 kB", NetUsePerDayService.downloadText);
    }

    @Test
    public void aNewDayStartsANewBaseline() {
        // A date long past, so the stored counts belong to another day.
        prefs.edit().putString("Date", "01/01/2000").putLong("mStartRX", 1000).putLong("mStartTX", 400).commit();
        Robolectric.buildService(NetUsePerDayService.class).create();
        idle(1000);
        // The new baseline is the current 3500, so 3500 - 3500 gives 0 B.
        assertEquals("0 B", NetUsePerDayService.downloadText);
        assertEquals(today(), prefs.getString("Date", ""));
        assertEquals(3500, prefs.getLong("mStartRX", 0));

        ShadowTrafficStats.setTotalRxBytes(4700);
        idle(1500);
        // 4700 - 3500 = 1200 bytes shows as 1.2 kB.
        assertEquals("1.2 kB", NetUsePerDayService.downloadText);
    }

    @Test
    public void screenStartsTheServiceAndShowsItsFigures() {
        // With no stored date, the service takes its first reading as the baseline.
        prefs.edit().clear().commit();
        ActivityController<NetUsePerDayActivity> controller = Robolectric.buildActivity(NetUsePerDayActivity.class).setup();
        NetUsePerDayActivity screen = controller.get();
        // Robolectric only records that the service was started, which is why the next step
        // creates it by hand.
        assertEquals(NetUsePerDayService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        Robolectric.buildService(NetUsePerDayService.class).create();
        idle(1000);
        ShadowTrafficStats.setTotalRxBytes(5500);
        ShadowTrafficStats.setTotalTxBytes(1200);
        idle(3000);
        // From the baseline of 3500 and 900: 5500 - 3500 = 2000 shows as 2.0 kB and 1200 - 900 =
        // 300 as 300 B.
        assertEquals("2.0 kB", text(screen.getWindow().getDecorView(), R.id.download_data));
        assertEquals("300 B", text(screen.getWindow().getDecorView(), R.id.upload_data));

        controller.destroy();
        // Destroying the screen must remove its repeating runnable, so it stops updating once the
        // screen is gone.
        assertFalse(screen.handler.hasCallbacks(screen.triggerRunnable));
    }
}
