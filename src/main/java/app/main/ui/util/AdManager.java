/*
 * A thin static facade. The Wi-Fi check is computed here, while the dp conversion, screen setup
 * and view scaling all delegate to app.main.core.ads.AdManager with their arguments unchanged.
 */
package app.main.ui.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

/**
 * Wi-Fi check and the scaling of views drawn for a screen 1080 px wide (app.main.core.ads.AdManager's),
 * for the router setting, signal test and setting screens.
 */
public class AdManager {

    /** True while the active network is a connected Wi-Fi one. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Gives false when the connectivity service is missing or no network is active; a
        // connected mobile network also gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Pure delegation; no conversion is done in this class.
     */
    public static float dpToPx(float dp, Context context) {
        return app.main.core.ads.AdManager.dpToPx(dp, context);
    }

    /**
     * Passes the activity on to initScreenSize in the core AdManager.
     */
    public static void setupScreen(Activity activity) {
        app.main.core.ads.AdManager.initScreenSize(activity);
    }

    public static void scaleView(View view, int width, int height, boolean keepRatio) {
        app.main.core.ads.AdManager.resizeView(view, width, height, keepRatio);
    }
}
