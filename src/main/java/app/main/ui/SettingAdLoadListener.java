/*
 * Ad listener for the settings screen's native ad: a failed load sets the ad container GONE, so no
 * empty slot is left on the screen.
 */
package app.main.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.torbeto.allrouteradminsetupwifirouterPassword.SettingActivity;

/**
 * The settings screen's native ad load: without an ad its area stays hidden.
 */
public class SettingAdLoadListener extends AdListener {
    private final SettingActivity activity;

    public SettingAdLoadListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // GONE also frees the container's layout space.
        activity.nativeAdContainer.setVisibility(View.GONE);
    }
}
