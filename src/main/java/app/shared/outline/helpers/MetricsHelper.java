/*
 * Holds the implementations that the other MetricsHelper classes forward to: display metrics,
 * registration of the advertiser view together with video options, and native ad options.
 */
package app.shared.outline.helpers;

import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

/** The option screen's display size and native ad options. */
public class MetricsHelper {
    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the new object in place; because a new one is made per call, callers
        // never share an instance.
        display.getMetrics(metrics);
        return metrics;
    }

    /** Registers the advertiser view of the native ad and gives its video options. */
    public static VideoOptions findAdvertiserView(NativeAdView nativeAdView, int advertiserId, boolean startMuted) {
        // findViewById returns null when the id is absent from the ad view's layout, and that null
        // is passed on as is.
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(advertiserId));
        // Only the muted setting is chosen; every other video option keeps the builder's default.
        return new VideoOptions.Builder().setStartMuted(startMuted).build();
    }

    public static NativeAdOptions buildNativeAdOptions(VideoOptions videoOptions) {
        return new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
    }
}
