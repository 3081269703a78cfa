/*
 * Back-press variant of ScreenAdCallback: it has no next screen and finishes the option screen
 * instead.
 */
package app.main.core;

import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_StartActivity;
import com.torbeto.allrouteradminsetupwifirouterPassword.OptionActivity;

/** Closes the option screen once its back interstitial is done; a dismissed ad sets the start flag. */
public class BackAdCallback extends ScreenAdCallback {
    public BackAdCallback(OptionActivity activity) {
        // A null next intent is fine here because the goOn override below never uses it.
        super(activity, null);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Set before super, so it is in place when the screen finishes; the failed-show path never
        // sets it.
        NTMVRAOATAN_StartActivity.startFlag = 1;
        super.onAdDismissedFullScreenContent();
    }

    @Override
    protected void goOn() {
        activity.finish();
    }
}
