/*
 * A static pass-through to app.shared.outline.helpers.MetricsHelper: each method forwards its
 * arguments unchanged and returns that class's result. findAdvertiserView returns the VideoOptions
 * type that buildNativeAdOptions takes, so the two chain together.
 */
package app.platform.tools.helper;

import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

/** Screen metrics and native ad options for the ad slots. */
public class MetricsHelper {

    /**
     * Returns a fresh DisplayMetrics filled from the display on every call.
     */
    public static DisplayMetrics getDisplayMetrics(Display display) {
        return app.shared.outline.helpers.MetricsHelper.getDisplayMetrics(display);
    }

    /**
     * Registers the view with the given id as the ad's advertiser view and gives the video options
     * of the ad: startMuted false lets its video play with sound.
     */
    public static VideoOptions findAdvertiserView(NativeAdView nativeAdView, int advertiserId, boolean startMuted) {
        return app.shared.outline.helpers.MetricsHelper.findAdvertiserView(nativeAdView, advertiserId, startMuted);
    }

    /**
     * Wraps the given video options into native ad options and sets nothing else.
     */
    public static NativeAdOptions buildNativeAdOptions(VideoOptions videoOptions) {
        return app.shared.outline.helpers.MetricsHelper.buildNativeAdOptions(videoOptions);
    }
}
