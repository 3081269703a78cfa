/*
 * Click handler holding a dialog and its activity; one click closes both.
 */
package app.main.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** OK on the router admin error dialog closes the dialog and the screen. */
public class DialogOkClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public DialogOkClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before finish, so it is not left attached to a window that is
        // going away.
        dialog.dismiss();
        activity.finish();
    }
}
