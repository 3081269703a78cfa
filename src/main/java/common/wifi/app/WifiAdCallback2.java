/*
 * Gives the nearby networks screen a constructor that accepts only NearWifiListActivity; all
 * behavior comes from NetUsageAdCallback.
 */
package common.wifi.app;

import com.torbeto.allrouteradminsetupwifirouterPassword.NearWifiListActivity;

/** Ends the interstitial shown on leaving the nearby networks screen as NetUsageAdCallback does: clears the flag, reloads, and closes the screen. */
public class WifiAdCallback2 extends NetUsageAdCallback {

    public WifiAdCallback2(NearWifiListActivity activity) {
        super(activity);
    }
}
