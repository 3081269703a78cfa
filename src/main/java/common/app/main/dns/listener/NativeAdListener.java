/*
 * Hides the DNS hub's native ad container when its ad fails to load.
 */
package common.app.main.dns.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.DnsOptionActivity;

/** Keeps the DNS hub's native ad slot hidden when no ad loads. */
public class NativeAdListener extends AdListener {
    private final DnsOptionActivity activity;

    public NativeAdListener(DnsOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Only failure is handled here; other ad events keep AdListener's empty defaults, and the
        // container is handed to the display routine by NativeAdLoadedCallback instead.
        activity.nativeAdsContainer.setVisibility(View.GONE);
    }
}
