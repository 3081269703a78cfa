/*
 * Forwards the DNS screens' display and native ad setup to
 * app.shared.outline.helpers.MetricsHelper. buildAdOptions registers the advertiser view and
 * returns VideoOptions, which toNativeAdOptions takes as input, so the two are called in that
 * order. createBuilder starts a StringBuilder that holds the given text.
 */
package common.generated.outline.support;

import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

/** Display size and native ad options of the DNS screens, and the builder of ConnectActivity's message. */
public class MetricsHelper {
    public static DisplayMetrics getMetrics(Display display) {
        return app.shared.outline.helpers.MetricsHelper.getDisplayMetrics(display);
    }

    /** Registers the advertiser view of the native ad and gives its video options. */
    public static VideoOptions buildAdOptions(NativeAdView nativeAdView, int advertiserId, boolean startMuted) {
        return app.shared.outline.helpers.MetricsHelper.findAdvertiserView(nativeAdView, advertiserId, startMuted);
    }

    public static NativeAdOptions toNativeAdOptions(VideoOptions videoOptions) {
        return app.shared.outline.helpers.MetricsHelper.buildNativeAdOptions(videoOptions);
    }

    public static StringBuilder createBuilder(String text) {
        return new StringBuilder(text);
    }
}
