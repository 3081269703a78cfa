/*
 * Connects the DNS hub's native ad loader to the shared display routine by passing each loaded ad,
 * with the hub's NativeAdView and container, to NativeAdLoadedListener.show.
 */
package common.app.main.dns.listener;

import com.google.android.gms.ads.nativead.NativeAd;
import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.DnsOptionActivity;

import app.main.core.NativeAdLoadedListener;

/** Puts a loaded native ad into the DNS hub's NativeAdView and shows its slot. */
public class NativeAdLoadedCallback implements NativeAd.OnNativeAdLoadedListener {
    private final DnsOptionActivity activity;

    public NativeAdLoadedCallback(DnsOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Reads the activity's view fields at delivery time, so they must already point at the
        // inflated views when an ad arrives.
        NativeAdLoadedListener.show(activity, activity.nativeAdView, activity.nativeAdsContainer, nativeAd);
    }
}
