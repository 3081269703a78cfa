/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served in a usable form here.
 * Only the members that the app calls. It never fills: every load ends in onAdFailedToLoad with a no-fill error.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
