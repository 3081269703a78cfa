/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served in a usable form here.
 * Only the members that the app calls. It never fills: every load ends in onAdFailedToLoad with a no-fill error.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /**
     * This helper is not in the real SDK; both load stubs use it to build their no-fill error.
     */
    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    /** Runs the failure on the main looper, as the real SDK reports its results. */
    static void postNoFill(Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }
}
