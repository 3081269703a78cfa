/*
 * Key listener that turns the back key on a dialog into closing both the dialog and its activity,
 * acting on key release only.
 */
package app.main.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/** The back key on the router admin error dialog closes the dialog and the screen. */
public class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    private final Activity activity;

    public DialogBackKeyListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Other keys fall through to the dialog's normal handling.
            return false;
        }
        // Acting on ACTION_UP alone means one press closes things once, not once for the down
        // event and again for the up event.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            activity.finish();
        }
        // Returning true for the down event too keeps the dialog's own back handling from
        // dismissing it early.
        return true;
    }
}
