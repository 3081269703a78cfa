/*
 * Routes the header's back tap through onBackPressed, so whatever the settings screen does on the
 * back key also runs here.
 */
package common.app.support;

import android.view.View;

import com.torbeto.allrouteradminsetupwifirouterPassword.WiFiSettingActivity;

/** The Wi-Fi settings header's back control: leaves the screen as the back key does. */
public class SettingBackClickListener implements View.OnClickListener {

    private final WiFiSettingActivity activity;

    public SettingBackClickListener(WiFiSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
