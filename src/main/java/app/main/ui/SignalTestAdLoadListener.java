/*
 * Ad listener for the signal test screen's native ad: on a failed load the container is set GONE,
 * so the slot takes no space.
 */
package app.main.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.torbeto.allrouteradminsetupwifirouterPassword.SignalTestActivity;

/** Keeps the signal test screen's native ad slot hidden when no ad comes. */
public class SignalTestAdLoadListener extends AdListener {

    private final SignalTestActivity activity;

    public SignalTestAdLoadListener(SignalTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Only failure is overridden; the other AdListener callbacks keep their default behaviour.
        activity.nativeAdContainer.setVisibility(View.GONE);
    }
}
