/*
 * Walks the device's network interfaces in the order the platform lists them and returns the first
 * IPv4 address that is not loopback, skipping any interface that is down or loopback; null covers
 * both no match and an interface listing that throws.
 */
package network.address;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** This device's address on the local network. */
public class AddressUtils {

    /** The first non-loopback IPv4 address of an interface that is up, or null if there is none. */
    public static InetAddress getLocalAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses on a usable interface are passed over too, so a host that has
                    // only IPv6 gets null.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address;
                    }
                }
            }
        } catch (SocketException e) {
            // No interface list: no local address.
        }
        return null;
    }
}
