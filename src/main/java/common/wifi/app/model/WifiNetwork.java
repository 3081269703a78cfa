/*
 * A plain holder for a scanned network; ssid starts as null and rssi as 0.
 */
package common.wifi.app.model;

/** One row of the nearby networks list: the network's name and its signal level in dBm. */
public class WifiNetwork {
    public String ssid;
    public int rssi;
}
