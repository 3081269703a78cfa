/*
 * Gives the consent-aware ad request that ConsentSDK builds for a context, under two method names
 * that return the same thing.
 */
package common.ads.request;

import android.content.Context;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;

/** Builds the ad requests of the Wi-Fi tool screens, with the user's consent choice. */
public class AdRequestFactory {

    public static AdRequest createAdRequest(Context context) {
        return ConsentSDK.getAdRequest(context);
    }

    public static AdRequest build(Context context) {
        return ConsentSDK.getAdRequest(context);
    }
}
