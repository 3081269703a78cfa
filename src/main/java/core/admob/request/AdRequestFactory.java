/*
 * Builds ad requests through ConsentSDK for a context, so the DNS screens' ads follow the user's
 * consent choice.
 */
package core.admob.request;

import android.content.Context;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;

/** The ad request that the DNS screens (custom list, DNS main) load their ads with. */
public class AdRequestFactory {
    public static AdRequest createAdRequest(Context context) {
        return ConsentSDK.getAdRequest(context);
    }
}
