/*
 * Static helpers that pass the context to ConsentSDK.getAdRequest and return its request
 * unchanged, so every screen listed above builds its requests the same way.
 */
package app.ads.request;

import android.content.Context;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;

/** The ad request that the permission, router admin and speed test screens load their ads with. */
public class AdRequestFactory {
    public static AdRequest create(Context context) {
        return ConsentSDK.getAdRequest(context);
    }

    /**
     * Same result as create, since it only calls it, so either name can be used.
     */
    public static AdRequest build(Context context) {
        return create(context);
    }
}
