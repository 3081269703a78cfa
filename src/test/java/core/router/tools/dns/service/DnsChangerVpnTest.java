/*
 * Tests DnsVpnService.answer, which takes one raw IPv4 packet read from the tunnel, its length and
 * a list of upstream servers. A UDP query to port 53 goes to the servers in order until one
 * replies. The reply is wrapped in a new IPv4/UDP packet addressed back to the sender; any other
 * packet, or silence from every server, yields null. dnsjava builds the query and parses the
 * reply.
 */
package core.router.tools.dns.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

@RunWith(RobolectricTestRunner.class)
public class DnsChangerVpnTest {
    private static final byte[] CLIENT = {10, 111, (byte) 222, 1};
    private static final byte[] VIRTUAL_DNS = {10, 111, (byte) 222, 2};

    /** An IPv4/UDP packet from the device to the tunnel's DNS address. */
    private static byte[] packet(int port, byte[] payload) {
        // The 28 bytes are a 20-byte IPv4 header without options plus an 8-byte UDP header. 0x45
        // means version 4 with a five-word header, 17 is UDP, and both checksums are left at zero.
        ByteBuffer b = ByteBuffer.allocate(28 + payload.length);
        b.put((byte) 0x45).put((byte) 0).putShort((short) (28 + payload.length)).putInt(0)
                .put((byte) 64).put((byte) 17).putShort((short) 0).put(CLIENT).put(VIRTUAL_DNS)
                .putShort((short) 40000).putShort((short) port).putShort((short) (8 + payload.length))
                .putShort((short) 0).put(payload);
        return b.array();
    }

    @Test
    public void queryInTunnelIsAnsweredByChosenServer() throws Exception {
        Message query = Message.newQuery(Record.newRecord(Name.fromString("example.com."), Type.A, DClass.IN));
        // the first server is silent: the second one (dnsmasq on 127.0.0.1) answers
        List<InetAddress> servers = Arrays.asList(InetAddress.getByName("127.0.0.2"), InetAddress.getByName("127.0.0.1"));
        byte[] in = packet(53, query.toWire());

        byte[] out = DnsVpnService.answer(in, in.length, servers);

        ByteBuffer b = ByteBuffer.wrap(out);
        // getShort is signed, so lengths and ports are masked with 0xffff; port 40000 would
        // otherwise read as -25536.
        assertEquals(out.length, b.getShort(2) & 0xffff);
        // The addresses and the ports must come back swapped relative to the query.
        assertArrayEquals(VIRTUAL_DNS, Arrays.copyOfRange(out, 12, 16));
        assertArrayEquals(CLIENT, Arrays.copyOfRange(out, 16, 20));
        assertEquals(53, b.getShort(20));
        assertEquals(40000, b.getShort(22) & 0xffff);
        int sum = 0;
        for (int i = 0; i < 20; i += 2) {
            sum += b.getShort(i) & 0xffff;
        }
        // Summing the header's ten 16-bit words, checksum included, and folding the carry gives
        // 0xffff only when the one's-complement checksum is right.
        assertEquals(0xffff, (sum & 0xffff) + (sum >> 16));
        Message reply = new Message(Arrays.copyOfRange(out, 28, out.length));
        assertEquals(query.getHeader().getID(), reply.getHeader().getID());
        ARecord a = (ARecord) reply.getSection(Section.ANSWER).get(0);
        assertEquals(InetAddress.getByName("127.0.0.1"), a.getAddress());
    }

    @Test
    public void otherPacketsAndSilentServersGetNoReply() throws Exception {
        byte[] query = Message.newQuery(Record.newRecord(Name.fromString("example.com."), Type.A, DClass.IN)).toWire();
        byte[] notDns = packet(80, query);
        byte[] dns = packet(53, query);
        // A packet to port 80 is dropped even with a working server, and a query whose only server
        // is silent gets null rather than an error reply.
        assertNull(DnsVpnService.answer(notDns, notDns.length, Arrays.asList(InetAddress.getByName("127.0.0.1"))));
        assertNull(DnsVpnService.answer(dns, dns.length, Arrays.asList(InetAddress.getByName("127.0.0.2"))));
    }
}
