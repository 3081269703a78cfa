package app.platform.tools.helper;

import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

/** Screen metrics and native ad options for the ad slots. */
public class MetricsHelper {

    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    /**
     * Registers the view with the given id as the ad's advertiser view and gives the video options
     * of the ad: startMuted false lets its video play with sound.
     */
    public static VideoOptions findOptionalView(NativeAdView nativeAdView, int advertiserId, boolean startMuted) {
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(advertiserId));
        return new VideoOptions.Builder().setStartMuted(startMuted).build();
    }

    public static NativeAdOptions buildNativeAdOptions(VideoOptions videoOptions) {
        return new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
    }
}
