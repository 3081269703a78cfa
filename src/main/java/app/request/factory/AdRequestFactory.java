/*
 * Leaves building the ad request to ConsentSDK.getAdRequest, so the request follows whatever
 * consent state that library holds for the context.
 */
package app.request.factory;

import android.content.Context;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;

/** The ad request that the option screen loads its ads with. */
public class AdRequestFactory {
    public static AdRequest createAdRequest(Context context) {
        return ConsentSDK.getAdRequest(context);
    }
}
