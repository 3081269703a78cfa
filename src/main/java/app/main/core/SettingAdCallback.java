/*
 * ScreenAdCallback whose next screen is SettingActivity, opened single-top; all of its ad handling
 * is inherited.
 */
package app.main.core;

import com.torbeto.allrouteradminsetupwifirouterPassword.SettingActivity;
import com.torbeto.allrouteradminsetupwifirouterPassword.OptionActivity;

/** Opens SettingActivity from the option screen once its interstitial is done. */
public class SettingAdCallback extends ScreenAdCallback {
    public SettingAdCallback(OptionActivity activity) {
        super(activity, open(activity, SettingActivity.class));
    }
}
