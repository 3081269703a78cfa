/*
 * Fills a NativeAdView from a loaded native ad and then reveals its slot. The instance method
 * finds both views by id, while the static show takes them directly, so screens that keep them in
 * fields, like the router details screen, share the same filling code.
 */
package app.main.core;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.torbeto.allrouteradminsetupwifirouterPassword.R;

/** Puts a loaded native ad into the screen's NativeAdView and shows its slot. */
public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    private final Activity activity;

    public NativeAdLoadedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The current layout must contain ad_view as a NativeAdView, together with flNativeAds.
        show(activity, (NativeAdView) activity.findViewById(R.id.ad_view), activity.findViewById(R.id.flNativeAds), nativeAd);
    }

    /** Fills the ad's registered views and shows its slot; an ad that comes after the screen closed is destroyed. */
    public static void show(Activity activity, NativeAdView adView, View slot, NativeAd nativeAd) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            // Destroying it releases the ad when no screen is left to show it.
            nativeAd.destroy();
            return;
        }
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // The headline, body and call-to-action views above are cast without checks, so they must
        // be registered on adView; icon and rating are filled only when the ad has them.
        if (nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        if (nativeAd.getStarRating() != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
        }
        // This check is on the view rather than the ad, so a layout may leave the advertiser view
        // out.
        if (adView.getAdvertiserView() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }
        // Binds the ad to the view only once all asset views hold its content.
        adView.setNativeAd(nativeAd);
        // Made visible last, so the slot never appears half-filled.
        slot.setVisibility(View.VISIBLE);
    }
}
