/*
 * Opens the speed test screen from the Wi-Fi settings hub after setting
 * NTMVRAOATAN_StartActivity.navigationCount to 0.
 */
package common.app.support;

import android.content.Intent;
import android.view.View;

import com.torbeto.allrouteradminsetupwifirouterPassword.NTMVRAOATAN_StartActivity;
import com.torbeto.allrouteradminsetupwifirouterPassword.SpeedTestActivity;
import com.torbeto.allrouteradminsetupwifirouterPassword.WiFiSettingActivity;

/** The Wi-Fi settings hub's speed test button: resets navigationCount and opens the speed test. */
public class SettingWifiSpeedClickListener implements View.OnClickListener {

    private final WiFiSettingActivity activity;

    public SettingWifiSpeedClickListener(WiFiSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The reset comes before the new screen starts, so that screen sees the counter at 0.
        NTMVRAOATAN_StartActivity.navigationCount = 0;
        // The hub is not finished, so it stays on the back stack and the back key returns to it
        // from the speed test.
        activity.startActivity(new Intent(activity, SpeedTestActivity.class));
    }
}
