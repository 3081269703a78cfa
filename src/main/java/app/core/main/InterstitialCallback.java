/*
 * Full-screen callback for an interstitial shown as a screen closes, working on app.main.core.ads
 * AdManager's sibling cache in app.core.main.ads and on MyApplication.adShowing. Whether the ad is
 * dismissed or fails to show, it ends with the same steps: lower the flag, ask for the next ad,
 * finish the screen.
 */
package app.core.main;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;

import app.core.main.ads.AdManager;

/** Ends an interstitial shown on leaving a screen: clears the ad-showing flag, reloads, and finishes the screen. */
public class InterstitialCallback extends FullScreenContentCallback {

    private final Activity activity;

    public InterstitialCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Lowered first, so the flag is already down before the screen goes away.
        MyApplication.adShowing = false;
        // Only a dismissed ad counts toward the cap.
        AdManager.showCount++;
        // The application context is used because the activity is finished right after this call.
        AdManager.loadInterstitial(activity.getApplicationContext());
        activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.adShowing = false;
        AdManager.loadInterstitial(activity.getApplicationContext());
        // A failed show still finishes the screen, so the user leaves it either way.
        activity.finish();
    }
}
