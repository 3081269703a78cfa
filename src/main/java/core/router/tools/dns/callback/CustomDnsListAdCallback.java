/*
 * Only narrows MainAdCallback's constructor to ViewCustomDnsListActivity, so it cannot be attached
 * to another screen; all behavior comes from the superclass.
 */
package core.router.tools.dns.callback;

import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.ViewCustomDnsListActivity;

/**
 * Full-screen callback of the interstitial that the custom DNS list loads on demand when back leaves it.
 * Does what the inline callback for the cached ad does (MainAdCallback's work): clear the flag, count, reload, then close the list.
 */
public class CustomDnsListAdCallback extends MainAdCallback {

    public CustomDnsListAdCallback(ViewCustomDnsListActivity activity) {
        super(activity);
    }
}
