/*
 * Runs the signal test as a task that reposts itself on the activity's handler. Each run reads the
 * RSSI for the activity's ssid. The runs before the last show that reading with a counter, and the
 * final run hides the progress bar and shows a verdict and a 0..99 level. The counter lives in the
 * activity's detectState, so the activity decides where counting starts.
 */
package app.main.ui;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;

import com.torbeto.allrouteradminsetupwifirouterPassword.R;
import com.torbeto.allrouteradminsetupwifirouterPassword.SignalTestActivity;

import java.util.List;

/**
 * One check of the signal test: reads the named network's signal, and while detectState is below
 * CHECKS shows the reading and runs again a second later; the last check shows the verdict and the
 * level in msg and signal_details.
 */
public class CheckSignalRunnable implements Runnable {

    /**
     * The number of interim readings before the verdict run; it is also passed to signal_reading
     * as its second format argument.
     */
    public static final int CHECKS = 3;

    private final SignalTestActivity activity;

    public CheckSignalRunnable(SignalTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int rssi = readRssi();
        // Example: with detectState 2, this run shows reading 2 with the total 3, sets detectState
        // to 3 and reposts; the next run falls through to the verdict.
        if (activity.detectState < CHECKS) {
            activity.signalDetailsView.setText(activity.getString(R.string.signal_reading, activity.detectState, CHECKS, rssi));
            activity.detectState++;
            // Reposting this same instance one second later keeps the loop going; removing it from
            // activity.handler stops it.
            activity.handler.postDelayed(this, 1000);
            return;
        }
        // Maps the RSSI onto 100 steps, 0..99, for the level text.
        int level = WifiManager.calculateSignalLevel(rssi, 100);
        activity.progressBar.setVisibility(View.GONE);
        activity.messageView.setText(verdict(rssi));
        activity.signalDetailsView.setText(activity.getString(R.string.signal_level, level, rssi));
    }

    /** The strongest scan result with the network's SSID, else the RSSI the screen was opened with. */
    private int readRssi() {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        Integer best = null;
        try {
            List<ScanResult> results = wifiManager.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    // Several access points can share one SSID; the strongest (least negative)
                    // level among them wins.
                    if (result.SSID != null && result.SSID.equals(activity.ssid) && (best == null || result.level > best)) {
                        best = result.level;
                    }
                }
            }
        } catch (SecurityException e) {
            // Without location permission the scan results can't be read: the RSSI extra stands.
        }
        // The fallback also applies when no scan result matches the SSID. Nothing here starts a
        // scan, so successive readings reflect the last scan the system holds.
        return best != null ? best : activity.rssi;
    }

    /**
     * Bands in dBm, each inclusive at its upper bound: -50 and above is excellent, -55 good, -65
     * fair, and -71 weak.
     */
    private int verdict(int rssi) {
        if (rssi >= -50) {
            return R.string.signal_excellent;
        } else if (rssi >= -60) {
            return R.string.signal_good;
        } else if (rssi >= -70) {
            return R.string.signal_fair;
        }
        return R.string.signal_weak;
    }
}
