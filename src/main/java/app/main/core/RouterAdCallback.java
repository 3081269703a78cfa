/*
 * ScreenAdCallback whose next screen is PermissionActivity with the extra FLAG set to 0;
 * WifiAdCallback opens the same screen with 1.
 */
package app.main.core;

import com.torbeto.allrouteradminsetupwifirouterPassword.PermissionActivity;
import com.torbeto.allrouteradminsetupwifirouterPassword.OptionActivity;

/** Opens PermissionActivity from the option screen once its interstitial is done. */
public class RouterAdCallback extends ScreenAdCallback {
    public RouterAdCallback(OptionActivity activity) {
        super(activity, open(activity, PermissionActivity.class).putExtra("FLAG", 0));
    }
}
