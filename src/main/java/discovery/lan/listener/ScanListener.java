/*
 * onDeviceFound can be called from several probe threads at the same time.
 */
package discovery.lan.listener;

import discovery.lan.model.DeviceInfo;

/** Hears a LAN scan; both calls come on scan threads, not the UI thread. */
public interface ScanListener {
    void onDeviceFound(DeviceInfo deviceInfo);

    void onScanFinished();
}
