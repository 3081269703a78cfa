/*
 * Hands out ConsentSDK's ad request for a context, so ads load with the user's consent choice.
 */
package common.ads.request.factory;

import android.content.Context;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;

/** The ad request that the DNS hub and the custom DNS form load their ads with. */
public class AdRequestFactory {
    public static AdRequest createAdRequest(Context context) {
        return ConsentSDK.getAdRequest(context);
    }
}
