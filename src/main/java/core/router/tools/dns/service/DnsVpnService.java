/*
 * Each start intent replaces any running tunnel. onStartCommand closes the old one, parses up to
 * two server addresses from the extras, establishes a new tunnel and starts one reader thread. The
 * reader copies each packet off the tunnel and hands it to a pool of four workers. Each worker
 * builds the reply with answer, which forwards the query over an ordinary UDP socket, and writes
 * the reply back into the tunnel. closeTunnel is shared by a new start, stop, revoke and destroy.
 */
package core.router.tools.dns.service;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the device's DNS queries to the chosen server: the tunnel gives the device one virtual DNS server
 * address, routes only that address into the tunnel, and answers each query that enters it with the reply of
 * the chosen server. The app itself stays outside the tunnel, so its own sockets reach the server directly.
 */
public class DnsVpnService extends VpnService {
    public static final String ACTION_STOP = "core.router.tools.dns.service.STOP";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_DNS1 = "dns1";
    public static final String EXTRA_DNS2 = "dns2";

    /** The tunnel's own address, and the DNS server address that the device is given. */
    public static final String TUN_ADDRESS = "10.111.222.1";
    public static final String VIRTUAL_DNS = "10.111.222.2";

    private ParcelFileDescriptor tun;
    private Thread reader;
    private ExecutorService workers;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Closing first means a start with a new server replaces the running tunnel instead of
        // adding a second reader.
        closeTunnel();
        if (intent == null || ACTION_STOP.equals(intent.getAction())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        List<InetAddress> servers = new ArrayList<>();
        // Blank or unparsable extras are skipped, so a missing dns2 leaves one server and two bad
        // ones leave none.
        for (String address : new String[]{intent.getStringExtra(EXTRA_DNS1), intent.getStringExtra(EXTRA_DNS2)}) {
            try {
                if (address != null && !address.trim().isEmpty()) {
                    servers.add(InetAddress.getByName(address.trim()));
                }
            } catch (Exception ignored) {
                // not an address: skip it
            }
        }
        Builder builder = new Builder()
                .setSession(String.valueOf(intent.getStringExtra(EXTRA_NAME)))
                .addAddress(TUN_ADDRESS, 32)
                .addDnsServer(VIRTUAL_DNS)
                .addRoute(VIRTUAL_DNS, 32);
        try {
            builder.addDisallowedApplication(getPackageName());
        } catch (PackageManager.NameNotFoundException ignored) {
            // the app is always installed
        }
        tun = servers.isEmpty() ? null : builder.establish();
        if (tun == null) {
            // no server address, or the VPN is not prepared
            stopSelf();
            return START_NOT_STICKY;
        }
        // Up to four queries can wait on upstream servers at once; more wait in the executor's
        // queue.
        workers = Executors.newFixedThreadPool(4);
        final ParcelFileDescriptor fd = tun;
        final List<InetAddress> upstream = servers;
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(fd, upstream);
            }
        }, "dns-tunnel");
        reader.start();
        // If the system kills the service, it restarts it with this same intent, which rebuilds
        // the tunnel.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onRevoke() {
        closeTunnel();
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        closeTunnel();
        super.onDestroy();
    }

    private void closeTunnel() {
        if (reader != null) {
            // Interrupting ends readLoop at its next loop check or during its sleep. shutdownNow
            // below also makes the reader's next execute throw, which its catch treats as the end
            // of the loop.
            reader.interrupt();
            reader = null;
        }
        if (workers != null) {
            workers.shutdownNow();
            workers = null;
        }
        if (tun != null) {
            try {
                tun.close();
            } catch (IOException ignored) {
                // already closed
            }
            tun = null;
        }
    }

    /** Reads packets from the tunnel (non-blocking: read gives 0 when none waits) and writes the answers back. */
    private void readLoop(ParcelFileDescriptor fd, final List<InetAddress> servers) {
        FileInputStream in = new FileInputStream(fd.getFileDescriptor());
        final FileOutputStream out = new FileOutputStream(fd.getFileDescriptor());
        final ExecutorService pool = workers;
        byte[] buffer = new byte[32767];
        try {
            while (!Thread.currentThread().isInterrupted()) {
                int length = in.read(buffer);
                if (length < 0) {
                    break;
                }
                if (length == 0) {
                    Thread.sleep(20);
                    continue;
                }
                // Copied because the next read overwrites the buffer while a worker may still be
                // reading this packet.
                final byte[] packet = Arrays.copyOf(buffer, length);
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        byte[] reply = answer(packet, packet.length, servers);
                        if (reply != null) {
                            // Writes from several workers are serialized so each reply enters the
                            // tunnel as one whole packet.
                            synchronized (out) {
                                try {
                                    out.write(reply);
                                } catch (IOException ignored) {
                                    // the tunnel was closed
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception ignored) {
            // the tunnel was closed or the service stopped
        }
    }

    /**
     * Answers one IPv4/UDP packet sent to port 53: forwards its DNS query to the first server that replies
     * and gives the reply as an IPv4/UDP packet back to the sender. Null for any other packet or no reply.
     */
    public static byte[] answer(byte[] packet, int length, List<InetAddress> servers) {
        // Needs room for a 20-byte IPv4 header plus an 8-byte UDP header, version 4 in the first
        // byte's high nibble, and protocol 17, UDP. The header length then comes from the low
        // nibble in 32-bit words, 5 giving 20 bytes.
        if (length < 28 || (packet[0] & 0xf0) != 0x40 || packet[9] != 17) {
            return null;
        }
        int ipHeader = (packet[0] & 0x0f) * 4;
        if (length < ipHeader + 8 || u16(packet, ipHeader + 2) != 53) {
            return null;
        }
        // The payload ends at the smallest of the bytes read, the IP total length and the header
        // plus UDP length. For 60 bytes read, total length 60, a 20-byte header and UDP length 40,
        // end is 60 and the query is the 32 bytes from 28 to 60.
        int end = Math.min(Math.min(length, u16(packet, 2)), ipHeader + u16(packet, ipHeader + 4));
        if (end <= ipHeader + 8) {
            return null;
        }
        // A timeout or send error on one server moves on to the next in list order. If all of them
        // fail, null means nothing is written back.
        byte[] query = Arrays.copyOfRange(packet, ipHeader + 8, end);
        for (InetAddress server : servers) {
            try {
                byte[] reply = forward(query, server);
                // Addresses and ports are swapped, so the reply comes from the virtual DNS address
                // and port 53 and goes back to the asking socket's port.
                return udpPacket(Arrays.copyOfRange(packet, 16, 20), Arrays.copyOfRange(packet, 12, 16),
                        53, u16(packet, ipHeader), reply);
            } catch (IOException e) {
                // no reply: try the next server
            }
        }
        return null;
    }

    private static byte[] forward(byte[] query, InetAddress server) throws IOException {
        DatagramSocket socket = new DatagramSocket();
        try {
            // After 3 s without a reply, receive throws SocketTimeoutException, an IOException,
            // which answer treats as no answer.
            socket.setSoTimeout(3000);
            socket.connect(server, 53);
            socket.send(new DatagramPacket(query, query.length));
            byte[] buffer = new byte[4096];
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            socket.receive(reply);
            return Arrays.copyOf(buffer, reply.getLength());
        } finally {
            socket.close();
        }
    }

    /** An IPv4 packet (header checksum set) holding a UDP datagram (no checksum, allowed on IPv4). */
    private static byte[] udpPacket(byte[] source, byte[] destination, int sourcePort, int destinationPort, byte[] payload) {
        int total = 28 + payload.length;
        ByteBuffer b = ByteBuffer.allocate(total);
        // The header holds version 4 with a 5-word header, a zero type of service, the total
        // length, zero identification and fragment fields, TTL 64, protocol 17, and a zeroed
        // checksum filled in below.
        b.put((byte) 0x45).put((byte) 0).putShort((short) total).putInt(0)
                .put((byte) 64).put((byte) 17).putShort((short) 0).put(source).put(destination);
        b.putShort((short) sourcePort).putShort((short) destinationPort).putShort((short) (8 + payload.length))
                .putShort((short) 0).put(payload);
        byte[] p = b.array();
        int sum = 0;
        // Internet checksum over the ten 16-bit header words: carries are folded back into the low
        // 16 bits, then the complement goes into bytes 10 and 11.
        for (int i = 0; i < 20; i += 2) {
            sum += u16(p, i);
        }
        while ((sum >> 16) != 0) {
            sum = (sum & 0xffff) + (sum >> 16);
        }
        p[10] = (byte) (~sum >> 8);
        p[11] = (byte) ~sum;
        return p;
    }

    private static int u16(byte[] b, int at) {
        // Big-endian unsigned read. Masking each byte stops sign extension, so bytes 0xff 0xff
        // give 65535, not -1.
        return ((b[at] & 0xff) << 8) | (b[at + 1] & 0xff);
    }
}
