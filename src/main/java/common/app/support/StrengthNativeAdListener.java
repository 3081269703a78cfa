/*
 * Hides the Wi-Fi strength screen's native ad container when a load fails.
 */
package common.app.support;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.torbeto.allrouteradminsetupwifirouterPassword.WifiStrengthActivity;

/** Keeps the Wi-Fi strength screen's native ad slot hidden when no ad comes. */
public class StrengthNativeAdListener extends AdListener {

    private final WifiStrengthActivity activity;

    public StrengthNativeAdListener(WifiStrengthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Other ad events keep AdListener's empty defaults; a loaded ad goes through
        // StrengthNativeAdLoadedListener instead, which passes this same container on.
        activity.nativeAdContainer.setVisibility(View.GONE);
    }
}
