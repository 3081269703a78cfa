/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served in a usable form here.
 * Only the members that the app calls. It never fills: every load ends in onAdFailedToLoad with a no-fill error.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** The legacy interstitial: it never loads, so isLoaded() stays false. */
public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        LoadAdError.postNoFill(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public boolean isLoaded() {
        // Fixed at false, while the real class reports true after a load succeeds.
        return false;
    }

    public void show() {
    }
}
