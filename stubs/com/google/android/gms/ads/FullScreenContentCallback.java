/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served in a usable form here.
 * Only the members that the app calls. It never fills: every load ends in onAdFailedToLoad with a no-fill error.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
