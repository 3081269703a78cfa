/*
 * Start screen that opens OptionActivity on a tap and starts finding speed-test servers on every
 * create. findServers parses the server list on the calling thread. A background thread then pings
 * each server, stores the quickest in selectedServer and the full list in servers, and broadcasts
 * ACTION_SERVERS_READY locally with the quickest server's name. Receivers should read servers and
 * selectedServer after that broadcast; both are volatile, so the background writes are visible to
 * other threads.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

import app.main.common.speedtest.SpeedTest;
import app.main.common.speedtest.server.TestServer;

/** The start screen: one control that opens the options. It holds the counters that the screens reset. */
public class NTMVRAOATAN_StartActivity extends AppCompatActivity {

    /**
     * Shared counters and flags, all starting at 0; they are plain statics that other screens read
     * and reset, and nothing in this class touches them.
     */
    public static int clickCount = 0;
    public static int navigationCount = 0;
    public static int backCount = 0;
    public static int permissionFlag = 0;
    public static int startFlag = 0;

    /** Sent (LocalBroadcastManager) once every speed-test server has been pinged. */
    public static final String ACTION_SERVERS_READY = "speedtest.SERVERS_READY";
    /** The speed-test servers of res/xml/speed_servers.xml with their pings; null until all are pinged. */
    public static volatile TestServer[] servers;
    /** The server that answered quickest, null when none answered. */
    public static volatile TestServer selectedServer;

    public static float convertDpToPixel(float dp, Context context) {
        // densityDpi divided by DENSITY_DEFAULT (160) is the dp scale: on a 480 dpi screen, 10 dp
        // gives 30 px.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ntmvraoatan_activity_start);
        // Runs on every onCreate, including a re-creation, so the servers are parsed and pinged
        // again. The application context is passed because the background thread can outlive this
        // activity.
        findServers(getApplicationContext());
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NTMVRAOATAN_StartActivity.this, OptionActivity.class));
            }
        });
    }

    /** Reads the server list, then on a background thread pings each server and tells the speed test screen. */
    public static void findServers(final Context context) {
        // Parsing happens before the thread starts, so a malformed list throws
        // IllegalStateException in the caller, here onCreate.
        final TestServer[] list = readServers(context);
        new Thread("speed-test-servers") {
            @Override
            public void run() {
                pingServers(list);
                // Sent after pingServers returns, so servers is already set for any receiver. The
                // message extra is the quickest server's name, or "" when none answered.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_SERVERS_READY)
                        .putExtra("message", selectedServer == null ? "" : selectedServer.name));
            }
        }.start();
    }

    public static TestServer[] readServers(Context context) {
        ArrayList<TestServer> list = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(R.xml.speed_servers);
        try {
            // Walks every pull event until END_DOCUMENT; only start tags named server become
            // entries, and all other tags are passed over.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("server")) {
                    // An attribute missing from a server tag comes back as null and is stored that
                    // way.
                    list.add(new TestServer(parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "server"),
                            parser.getAttributeValue(null, "dlURL"),
                            parser.getAttributeValue(null, "ulURL"),
                            parser.getAttributeValue(null, "pingURL"),
                            parser.getAttributeValue(null, "getIpURL")));
                }
            }
        } catch (Exception e) {
            // Any parse or I/O failure becomes an unchecked exception, so a broken resource stops
            // the caller instead of giving an empty list.
            throw new IllegalStateException("Bad speed-test server list", e);
        } finally {
            // Closing in finally releases the parser on both the normal path and the failure path.
            parser.close();
        }
        // A list with no server tags gives a zero-length array, never null.
        return list.toArray(new TestServer[0]);
    }

    /** Pings each server (-1: no answer), picks the quickest that answered, then publishes the list. */
    public static void pingServers(TestServer[] list) {
        TestServer quickest = null;
        for (TestServer server : list) {
            server.ping = SpeedTest.ping(server);
            // Example: pings of 40, -1 and 25 pick the third server. On a tie the earlier server
            // stays, because the test is strictly less than.
            if (server.ping != -1 && (quickest == null || server.ping < quickest.ping)) {
                quickest = server;
            }
        }
        // selectedServer is written before the volatile servers, so a reader that sees the new
        // servers also sees the matching choice. When every ping is -1 it stays null, and a
        // repeated call leaves the previous values in place until here.
        selectedServer = quickest;
        servers = list;
    }
}
