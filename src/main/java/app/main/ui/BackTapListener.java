/*
 * Same back-key forwarding as BackClickListener, but typed to SettingActivity, so the click runs
 * that screen's own onBackPressed handling and nothing else.
 */
package app.main.ui;

import android.view.View;

import com.torbeto.allrouteradminsetupwifirouterPassword.SettingActivity;

/**
 * The settings screen's back arrow: leaves the screen as the back key does.
 */
public class BackTapListener implements View.OnClickListener {
    private final SettingActivity activity;

    public BackTapListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
