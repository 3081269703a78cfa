package net.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/** The app's one Volley request queue, and Jsoup connections for page lookups. */
public class HttpHelper {

    private static RequestQueue requestQueue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The application context, so the queue does not hold on to the screen that made it.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static Connection connect(String url) {
        return Jsoup.connect(url);
    }
}
