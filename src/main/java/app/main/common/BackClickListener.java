/*
 * Same-package alias of app.main.ui.BackClickListener; its only work is to pass the activity to
 * the parent constructor.
 */
package app.main.common;

import android.app.Activity;

/** The on-screen back button: does what the back key does on that screen (app.main.ui.BackClickListener's work). */
public class BackClickListener extends app.main.ui.BackClickListener {

    public BackClickListener(Activity activity) {
        super(activity);
    }
}
