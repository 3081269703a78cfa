package common.app.main.dns.listener;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.DnsOptionActivity;

/** Puts a loaded native ad into the DNS hub's NativeAdView and shows its slot. */
public class NativeAdLoadedCallback implements NativeAd.OnNativeAdLoadedListener {
    private final DnsOptionActivity activity;

    public NativeAdLoadedCallback(DnsOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (activity.isFinishing()) {
            nativeAd.destroy();
            return;
        }
        ((TextView) activity.nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) activity.nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) activity.nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        activity.nativeAdView.setNativeAd(nativeAd);
        activity.nativeAdsContainer.setVisibility(View.VISIBLE);
    }
}
