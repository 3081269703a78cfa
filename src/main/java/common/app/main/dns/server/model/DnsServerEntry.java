/*
 * Describes one built-in DNS server with its IPv4 pair, IPv6 pair, an int tag and a display name,
 * all as public fields filled by the constructor.
 */
package common.app.main.dns.server.model;

/** One DNS server of MyApplication.dnsList: its IPv4 and IPv6 addresses, a tag string id and its name. */
public class DnsServerEntry {
    public String dns1;
    public String dns2;
    public String dnsV61;
    public String dnsV62;
    public int tag;
    public String name;

    public DnsServerEntry(String dns1, String dns2, String dnsV61, String dnsV62, int tag, String name) {
        this.dns1 = dns1;
        this.dns2 = dns2;
        this.dnsV61 = dnsV61;
        this.dnsV62 = dnsV62;
        this.tag = tag;
        this.name = name;
    }
}
