/*
 * Every ad load on the router details screen gets its request from one call to
 * ConsentSDK.getAdRequest, so the user's consent choice decides what the request carries.
 */
package app.admob.request;

import android.content.Context;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;

/** Builds the ad requests of the router details screen, with the user's consent choice. */
public class AdRequestFactory {

    public static AdRequest createRequest(Context context) {
        return ConsentSDK.getAdRequest(context);
    }
}
