/*
 * Another forwarding layer onto app.shared.outline.helpers.MetricsHelper. Here
 * prepareNativeAdOptions is its name for findAdvertiserView, and it adds a plain string concat.
 */
package app.shared.util.helpers;

import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

/** Display size, native ad options and text joining for the permission, router admin and data use code. */
public class MetricsHelper {
    public static DisplayMetrics getDisplayMetrics(Display display) {
        return app.shared.outline.helpers.MetricsHelper.getDisplayMetrics(display);
    }

    /** Registers the advertiser view of the native ad and gives its video options. */
    public static VideoOptions prepareNativeAdOptions(NativeAdView nativeAdView, int advertiserId, boolean startMuted) {
        // Same result as findAdvertiserView: the advertiser view is registered as a side effect
        // before the options are returned.
        return app.shared.outline.helpers.MetricsHelper.findAdvertiserView(nativeAdView, advertiserId, startMuted);
    }

    public static NativeAdOptions buildNativeAdOptions(VideoOptions videoOptions) {
        return app.shared.outline.helpers.MetricsHelper.buildNativeAdOptions(videoOptions);
    }

    /**
     * Plain + concatenation, so a null argument becomes the text "null": concat("a", null) gives
     * "anull".
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
