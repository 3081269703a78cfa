/*
 * Application subclass that builds the process-wide DNS server list on start and exposes mutable
 * static flags and timestamps that the screens share. Everything is static, so the state lasts as
 * long as the process and is not saved across restarts. Screens read and write these fields
 * directly, with no synchronisation.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;

import common.app.main.dns.database.DnsDatabaseHelper;
import common.app.main.dns.entry.CustomDnsEntry;
import common.app.main.dns.server.model.DnsServerEntry;
import core.router.tools.dns.database.CustomDnsDao;

/** The app's Application: flags that the screens set while a full-screen ad shows, and the DNS servers. */
public class MyApplication extends Application {

    /**
     * Four separate ad-showing flags. Each is independent, so setting one leaves the others
     * unchanged, and a reader must check the same field its writer sets.
     */
    public static boolean adShowing = false;
    public static boolean isAdShowing = false;
    public static boolean isShowingAd = false;
    public static boolean skipAppOpenAd = false;

    /** The built-in DNS servers, then the saved custom ones in _id order. */
    public static ArrayList<DnsServerEntry> dnsList = new ArrayList<>();

    /** When the DNS change started and ended (System.currentTimeMillis()). */
    public static long startTime;
    /**
     * Both are 0 until assigned; endTime minus startTime gives the change's duration in
     * milliseconds.
     */
    public static long endTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so dnsList is already filled
        // when a screen first reads it.
        loadDnsList(this);
    }

    /** Fills dnsList: the 11 built-in public resolvers, then the saved custom servers in _id order. */
    public static void loadDnsList(Context context) {
        // Clearing first lets a later call rebuild the list without duplicates, and the built-in
        // servers always take indexes 0 to 10.
        dnsList.clear();
        // Argument order: IPv4 primary, IPv4 secondary, IPv6 primary, IPv6 secondary, the label
        // string resource, then the display name.
        dnsList.add(new DnsServerEntry("8.8.8.8", "8.8.4.4", "2001:4860:4860::8888", "2001:4860:4860::8844", R.string.public_dns, "Google"));
        dnsList.add(new DnsServerEntry("1.1.1.1", "1.0.0.1", "2606:4700:4700::1111", "2606:4700:4700::1001", R.string.public_dns, "Cloudflare"));
        dnsList.add(new DnsServerEntry("1.1.1.2", "1.0.0.2", "2606:4700:4700::1112", "2606:4700:4700::1002", R.string.public_dns, "Cloudflare Malware Blocking"));
        dnsList.add(new DnsServerEntry("9.9.9.9", "149.112.112.112", "2620:fe::fe", "2620:fe::9", R.string.public_dns, "Quad9"));
        dnsList.add(new DnsServerEntry("208.67.222.222", "208.67.220.220", "2620:119:35::35", "2620:119:53::53", R.string.public_dns, "OpenDNS"));
        dnsList.add(new DnsServerEntry("94.140.14.14", "94.140.15.15", "2a10:50c0::ad1:ff", "2a10:50c0::ad2:ff", R.string.public_dns, "AdGuard"));
        dnsList.add(new DnsServerEntry("94.140.14.15", "94.140.15.16", "2a10:50c0::bad1:ff", "2a10:50c0::bad2:ff", R.string.public_dns, "AdGuard Family"));
        dnsList.add(new DnsServerEntry("185.228.168.9", "185.228.169.9", "2a0d:2a00:1::2", "2a0d:2a00:2::2", R.string.public_dns, "CleanBrowsing"));
        dnsList.add(new DnsServerEntry("77.88.8.8", "77.88.8.1", "2a02:6b8::feed:0ff", "2a02:6b8:0:1::feed:0ff", R.string.public_dns, "Yandex"));
        dnsList.add(new DnsServerEntry("84.200.69.80", "84.200.70.40", "2001:1608:10:25::1c04:b12f", "2001:1608:10:25::9249:d69b", R.string.public_dns, "DNS.WATCH"));
        dnsList.add(new DnsServerEntry("64.6.64.6", "64.6.65.6", "2620:74:1b::1:1", "2620:74:1c::2:2", R.string.public_dns, "UltraDNS"));
        // A new DnsDatabaseHelper is made on each call. The custom entries follow the built-ins,
        // so the first custom server lands at index 11.
        for (CustomDnsEntry entry : new CustomDnsDao(new DnsDatabaseHelper(context)).getAll()) {
            // Custom entries carry custom_dns instead of public_dns, which is what separates the
            // two kinds within the one list.
            dnsList.add(new DnsServerEntry(entry.dns1, entry.dns2, entry.dnsV61, entry.dnsV62, R.string.custom_dns, entry.name));
        }
    }
}
