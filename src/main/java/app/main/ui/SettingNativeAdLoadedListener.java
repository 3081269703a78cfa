package app.main.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.torbeto.allrouteradminsetupwifirouterPassword.SettingActivity;

/**
 * Fills the settings screen's native ad views with a loaded ad and shows its area. An ad that
 * arrives after the screen is gone is destroyed.
 */
public class SettingNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    private final SettingActivity activity;

    public SettingNativeAdLoadedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        NativeAdView adView = activity.nativeAdView;
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        show(adView.getBodyView(), nativeAd.getBody());
        show(adView.getAdvertiserView(), nativeAd.getAdvertiser());
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
    }

    private static void show(View view, String text) {
        if (view == null) {
            return;
        }
        if (text == null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) view).setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
