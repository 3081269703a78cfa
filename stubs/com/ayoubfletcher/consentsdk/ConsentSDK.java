/*
 * Stand-in for the ConsentSDK library (com.ayoubfletcher.consentsdk), which no registry serves here.
 * Only the member that the app calls: the ad request to load with, here a plain one.
 */
package com.ayoubfletcher.consentsdk;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {
    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }
}
