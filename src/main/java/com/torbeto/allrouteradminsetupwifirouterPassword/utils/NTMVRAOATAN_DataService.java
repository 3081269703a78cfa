/*
 * Started service that samples the whole device's byte counters on the main thread every second
 * and writes the per-second receive and send rates to static fields of NTMVRAOATAN_StoredData.
 * onCreate takes the first baseline and schedules the first sample. Each sample then reposts
 * itself until onDestroy removes it. Binding is not supported, since onBind returns null.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword.utils;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Measures the device's traffic once a second: the bytes received and sent since the last
 * reading, per second, go into NTMVRAOATAN_StoredData.
 */
public class NTMVRAOATAN_DataService extends Service {

    /** True while the service runs. */
    public static boolean service_status = false;
    /** Set by the home screen while it is shown. */
    public static boolean notification_status = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The counters and time of the previous sample; after onCreate, only the measure runnable
     * reads and writes them, always on the main thread.
     */
    private long lastRx, lastTx, lastTime;

    private final Runnable measure = new Runnable() {
        @Override
        public void run() {
            long rx = totalRx();
            long tx = totalTx();
            long now = SystemClock.elapsedRealtime();
            // elapsedRealtime is monotonic, and the floor of 1 ms means a zero gap can never cause
            // a division by zero.
            long elapsed = Math.max(now - lastTime, 1);
            // Bytes per second: 250000 new bytes over 1000 ms gives 250000. A counter that goes
            // backwards is taken as 0 rather than as a negative rate.
            NTMVRAOATAN_StoredData.downloadSpeed = Math.max(rx - lastRx, 0) * 1000 / elapsed;
            NTMVRAOATAN_StoredData.uploadSpeed = Math.max(tx - lastTx, 0) * 1000 / elapsed;
            lastRx = rx;
            lastTx = tx;
            lastTime = now;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        service_status = true;
        // The baseline is taken at creation, so the first sample measures only the traffic of its
        // first second.
        lastRx = totalRx();
        lastTx = totalTx();
        lastTime = SystemClock.elapsedRealtime();
        handler.postDelayed(measure, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to re-create the service after it has been killed; onCreate
        // then takes a new baseline.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removing the pending sample stops the loop; otherwise the runnable would keep reposting
        // itself on the main looper.
        handler.removeCallbacks(measure);
        service_status = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** TrafficStats gives UNSUPPORTED (-1) where the device does not count; that counts as 0. */
    private static long totalRx() {
        return Math.max(TrafficStats.getTotalRxBytes(), 0);
    }

    private static long totalTx() {
        return Math.max(TrafficStats.getTotalTxBytes(), 0);
    }
}
