/*
 * Plain shared state with no logic of its own, read and written from the screen's thread and the
 * scan threads.
 */
package discovery.lan;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import discovery.lan.listener.ScanListener;
import discovery.lan.model.DeviceInfo;

/**
 * State of one LAN scan, shared by the screen and its ScanTask: the screen sets localAddress and
 * running before it starts the task; the task fills foundDevices and clears running at the end.
 */
public class DeviceScanner {
    /**
     * volatile so the screen's thread sees ScanTask clear it without locking.
     */
    public volatile boolean running;
    /**
     * Synchronized because up to 64 probe threads add to it at once; iterating it still needs a
     * lock on the list itself.
     */
    public final List<DeviceInfo> foundDevices = Collections.synchronizedList(new ArrayList<DeviceInfo>());
    public InetAddress localAddress;
    final ScanListener listener;

    /** The context is the screen that scans; the sweep itself needs nothing from it. */
    public DeviceScanner(Context context, ScanListener listener) {
        this.listener = listener;
    }
}
