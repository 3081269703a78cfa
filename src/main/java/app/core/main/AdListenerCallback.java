/*
 * Load-failure listener for the router details screen's native ad; it reaches into the activity's
 * public nativeAdsContainer field and takes the slot out of the layout.
 */
package app.core.main;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_RouterDetailsActivity;

/** Keeps the router details screen's native ad slot hidden when no ad comes. */
public class AdListenerCallback extends AdListener {

    private final NTMVRAOATAN_RouterDetailsActivity activity;

    public AdListenerCallback(NTMVRAOATAN_RouterDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // GONE rather than INVISIBLE, so the empty slot gives up its space; nativeAdsContainer
        // must already be set when a failure arrives.
        activity.nativeAdsContainer.setVisibility(View.GONE);
    }
}
