/*
 * Carries one saved custom DNS server between the database and the screens, with public fields
 * filled by the constructor. Column dnsv61 maps to dnsV61 and dnsv62 to dnsV62.
 */
package common.app.main.dns.entry;

/** One row of custom_dns: its _id, name, two IPv4 and two IPv6 server addresses. */
public class CustomDnsEntry {
    public long id;
    public String name;
    public String dns1;
    public String dns2;
    public String dnsV61;
    public String dnsV62;

    public CustomDnsEntry(long id, String name, String dns1, String dns2, String dnsV61, String dnsV62) {
        this.id = id;
        this.name = name;
        this.dns1 = dns1;
        this.dns2 = dns2;
        this.dnsV61 = dnsV61;
        this.dnsV62 = dnsV62;
    }
}
