/*
 * Adds nothing to MainAdCallback but a constructor taking only MainActivity, the activity whose
 * callbacks finish it and supply the application context.
 */
package core.router.tools.dns.callback;

import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.MainActivity;

/**
 * Full-screen callback of the interstitial that MainActivity loads on demand when back leaves the DNS changer.
 * Does what the inline callback for the cached ad does (MainAdCallback's work): clear the flag, count, reload, then close the screen.
 */
public class DnsChangerAdCallback extends MainAdCallback {

    public DnsChangerAdCallback(MainActivity activity) {
        super(activity);
    }
}
