/*
 * An immutable pair of a host's textual IP address and the name the scan resolved for it.
 */
package discovery.lan.model;

/** A host of the local network that answered the scan. */
public class DeviceInfo {
    public final String address;
    public final String hostName;

    public DeviceInfo(String address, String hostName) {
        this.address = address;
        this.hostName = hostName;
    }
}
