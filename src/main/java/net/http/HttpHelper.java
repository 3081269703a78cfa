/*
 * Builds the Volley queue on first request, with a disk cache under the app cache directory, and
 * keeps it for the process. Jsoup connections are created fresh on each call.
 */
package net.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.io.File;

/** The app's one Volley request queue, and Jsoup connections for page lookups. */
public class HttpHelper {

    private static RequestQueue requestQueue;

    /**
     * synchronized so two threads asking at first use cannot build and start two queues.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // What Volley.newRequestQueue builds, without loading the Volley class: that one also
            // refers to the legacy Apache HTTP client (org.apache.http.client), which current
            // Android leaves off the class path.
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    public static Connection connect(String url) {
        return Jsoup.connect(url);
    }
}
