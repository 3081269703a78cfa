/*
 * Forwards an on-screen back control's click to the activity's own onBackPressed, so the control
 * leaves the screen exactly as the back key would.
 */
package app.main.ui;

import android.app.Activity;
import android.view.View;

/** The on-screen back button: does what the back key does on that screen. */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
