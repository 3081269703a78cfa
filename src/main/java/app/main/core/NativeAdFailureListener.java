/*
 * Load-failure listener for the permission screen's native ad, acting through the activity's
 * public nativeAdsContainer field.
 */
package app.main.core;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.torbeto.allrouteradminsetupwifirouterPassword.PermissionActivity;

/** Keeps the permission screen's native ad slot hidden when no ad loads. */
public class NativeAdFailureListener extends AdListener {
    private final PermissionActivity activity;

    public NativeAdFailureListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // GONE, so the empty slot gives up its space; nativeAdsContainer must be set before a
        // failure can arrive.
        activity.nativeAdsContainer.setVisibility(View.GONE);
    }
}
