/*
 * Forwards the display and native ad setup of the Wi-Fi settings and strength screens to
 * app.shared.outline.helpers.MetricsHelper. The VideoOptions returned by attachAdvertiserView are
 * the input that buildNativeAdOptions expects, so native ad setup calls them in that order.
 */
package common.support.tools.helpers;

import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

/** Screen metrics, native ad options and text building for the Wi-Fi settings and strength screens. */
public class MetricsHelper {

    /**
     * The returned DisplayMetrics carry the display's size and density for layout math.
     */
    public static DisplayMetrics getDisplayMetrics(Display display) {
        return app.shared.outline.helpers.MetricsHelper.getDisplayMetrics(display);
    }

    /**
     * Registers the view with the given id as the ad's advertiser view and gives the video options
     * of the ad: startMuted false lets its video play with sound.
     */
    public static VideoOptions attachAdvertiserView(NativeAdView nativeAdView, int advertiserId, boolean startMuted) {
        return app.shared.outline.helpers.MetricsHelper.findAdvertiserView(nativeAdView, advertiserId, startMuted);
    }

    public static NativeAdOptions buildNativeAdOptions(VideoOptions videoOptions) {
        return app.shared.outline.helpers.MetricsHelper.buildNativeAdOptions(videoOptions);
    }
}
