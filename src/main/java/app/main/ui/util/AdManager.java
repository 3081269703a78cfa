package app.main.ui.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wi-Fi check and the scaling of views drawn for a screen 1080 px wide, for the router setting,
 * signal test and setting screens.
 */
public class AdManager {

    public static final int DESIGN_WIDTH = 1080;
    public static final int DESIGN_HEIGHT = 1920;

    public static int screenWidth;
    public static int screenHeight;

    /** True while the active network is a connected Wi-Fi one. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void setupScreen(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Sizes a view drawn width x height on the 1080 px design to this screen. With keepRatio the
     * height follows the width's scale, else the screen's height scale (design 1920 px tall).
     */
    public static void scaleView(View view, int width, int height, boolean keepRatio) {
        if (view == null || screenWidth == 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = screenWidth * width / DESIGN_WIDTH;
        params.height = keepRatio ? screenWidth * height / DESIGN_WIDTH : screenHeight * height / DESIGN_HEIGHT;
        view.setLayoutParams(params);
    }
}
