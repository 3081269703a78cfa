/*
 * Hands back the ad request ConsentSDK builds for the given context; this class adds nothing to
 * it.
 */
package shared.ads.request;

import android.content.Context;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;

/** The ad request that the device list screen loads its ads with. */
public class AdRequestFactory {
    public static AdRequest createRequest(Context context) {
        return ConsentSDK.getAdRequest(context);
    }
}
