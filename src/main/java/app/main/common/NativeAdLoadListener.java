package app.main.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.torbeto.allrouteradminsetupwifirouterPassword.R;

/** Puts a loaded native ad into the screen's NativeAdView and shows its slot. */
public class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    private final Activity activity;

    public NativeAdLoadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (activity.isFinishing()) {
            nativeAd.destroy();
            return;
        }
        NativeAdView nativeAdView = activity.findViewById(R.id.ad_view);
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        nativeAdView.setNativeAd(nativeAd);
        activity.findViewById(R.id.flNativeAds).setVisibility(View.VISIBLE);
    }
}
