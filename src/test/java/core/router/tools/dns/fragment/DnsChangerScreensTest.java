/*
 * Drives MainActivity, whose TYPE extra picks the screen: 1 connects through a chosen server, 2
 * times every server, and 3 shows the network's DNS and the connected one. The screens share state
 * in statics: MyApplication.dnsList, DnsChangerFragment.isProcessRunning and connected, and the
 * index in SelectedIndexStore. setUp therefore resets them all and replaces the server list with
 * two entries. Connecting first asks VpnService for consent, then starts DnsVpnService with the
 * server's addresses and shows ConnectActivity with the outcome.
 */
package core.router.tools.dns.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;
import com.torbeto.allrouteradminsetupwifirouterPassword.R;
import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.ConnectActivity;
import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.MainActivity;

import common.app.main.dns.server.model.DnsServerEntry;
import common.app.main.dns.server.model.SelectedIndexStore;
import core.router.tools.dns.service.DnsVpnService;

import java.net.InetAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class DnsChangerScreensTest {

    @Before
    public void setUp() {
        MyApplication.dnsList.clear();
        MyApplication.dnsList.add(new DnsServerEntry("127.0.0.1", "", "", "", R.string.dns_none, "Local"));
        MyApplication.dnsList.add(new DnsServerEntry("127.0.0.2", "127.0.0.1", "", "", R.string.dns_none, "Silent"));
        DnsChangerFragment.isProcessRunning = false;
        DnsChangerFragment.connected = false;
        SelectedIndexStore.setIndex("0");
        // Clears any prepare result that a previous test set on the shadow.
        ShadowVpnService.reset();
    }

    private MainActivity open(int type) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("TYPE", type)).setup().get();
        // Idling runs anything the screen posted while it was being created, before the test reads
        // its views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ConnectActivity connectScreen(Activity from) {
        Intent shown = shadowOf(from).getNextStartedActivity();
        assertEquals(ConnectActivity.class.getName(), shown.getComponent().getClassName());
        return Robolectric.buildActivity(ConnectActivity.class, shown).setup().get();
    }

    @Test
    public void connectStartsVpnForServerThenDisconnectStopsIt() {
        // A null prepare result means VPN consent is already granted, so the click starts the
        // service at once without a consent screen.
        ShadowVpnService.setPrepareResult(null);
        MainActivity activity = open(1);
        ((Spinner) activity.findViewById(R.id.dns_servers)).setSelection(1);
        activity.findViewById(R.id.dns_connect).performClick();

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DnsVpnService.class.getName(), service.getComponent().getClassName());
        // Spinner position 1 is Silent, so its two addresses travel as the service extras, in the
        // order they are listed.
        assertEquals("127.0.0.2", service.getStringExtra(DnsVpnService.EXTRA_DNS1));
        assertEquals("127.0.0.1", service.getStringExtra(DnsVpnService.EXTRA_DNS2));
        ConnectActivity connect = connectScreen(activity);
        assertEquals("Connection Succeeded", text(connect, R.id.connection_title));
        assertTrue(text(connect, R.id.msg).endsWith("Silent"));
        assertEquals("Disconnect", text(activity, R.id.dns_connect));

        activity.findViewById(R.id.dns_connect).performClick();
        service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DnsVpnService.ACTION_STOP, service.getAction());
        // This relies on the disconnect click having stored endTime. startTime is set 3723000 ms
        // earlier, and 3723 s is 1 h 2 min 3 s, which the screen built next shows as 01:02:03.
        MyApplication.startTime = MyApplication.endTime - 3723000;
        connect = connectScreen(activity);
        assertEquals("Disconnected", text(connect, R.id.connection_title));
        assertEquals("Silent  01:02:03", text(connect, R.id.msg));
        assertFalse(DnsChangerFragment.isProcessRunning);
    }

    @Test
    public void backRefusedWhileVpnConsentPendingThenRefusalEndsIt() {
        MainActivity activity = open(1);
        // With no prepare result set, the shadow returns a consent intent, so the click waits for
        // the user and leaves isProcessRunning set.
        activity.findViewById(R.id.dns_connect).performClick();
        assertTrue(DnsChangerFragment.isProcessRunning);

        activity.onBackPressed();
        assertEquals("Please Wait Some Process Is Running...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Refusing consent must clear both flags, explain why in a toast and start no service.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_CANCELED, null);
        assertFalse(DnsChangerFragment.isProcessRunning);
        assertFalse(DnsChangerFragment.connected);
        assertEquals("The DNS change needs the VPN permission", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void speedTestListsTimesAndMarksSilentServer() throws Exception {
        MainActivity activity = open(2);
        // Results arrive through posts to the main looper, so the loop sleeps and idles it up to
        // 100 times, about 10 seconds, until the status reads Done.
        for (int i = 0; i < 100 && !text(activity, R.id.dns_test_status).equals("Done"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        ListView results = activity.findViewById(R.id.dns_results);
        assertEquals(2, results.getAdapter().getCount());
        assertTrue(String.valueOf(results.getAdapter().getItem(0)).matches("Local\n127\\.0\\.0\\.1   \\d+ ms"));
        // Silent shows no response even though its second address answers, so only each entry's
        // first address is timed.
        assertEquals("Silent\n127.0.0.2   No response", results.getAdapter().getItem(1));
    }

    @Test
    public void statusShowsNetworkDnsAndConnectedServerOrNone() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties properties = new LinkProperties();
        properties.addDnsServer(InetAddress.getByName("198.51.100.53"));
        shadowOf(manager).setLinkProperties(manager.getActiveNetwork(), properties);
        MainActivity activity = open(3);
        assertEquals("198.51.100.53", text(activity, R.id.network_dns));
        assertEquals("None", text(activity, R.id.connected_dns));

        // With connected set and index 1, the connected server shows as its name, first address
        // and second address on separate lines; while not connected it shows None.
        DnsChangerFragment.connected = true;
        SelectedIndexStore.setIndex("1");
        activity = open(3);
        assertEquals("Silent\n127.0.0.2\n127.0.0.1", text(activity, R.id.connected_dns));

        // With no link properties at all, the network DNS shows None.
        shadowOf(manager).setLinkProperties(manager.getActiveNetwork(), null);
        activity = open(3);
        assertEquals("None", text(activity, R.id.network_dns));
    }
}
