/*
 * ScreenAdCallback whose next screen is DnsOptionActivity, opened single-top; all of its ad
 * handling is inherited.
 */
package app.main.core;

import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.DnsOptionActivity;
import com.torbeto.allrouteradminsetupwifirouterPassword.OptionActivity;

/** Opens DnsOptionActivity from the option screen once its interstitial is done. */
public class DnsAdCallback extends ScreenAdCallback {
    public DnsAdCallback(OptionActivity activity) {
        super(activity, open(activity, DnsOptionActivity.class));
    }
}
