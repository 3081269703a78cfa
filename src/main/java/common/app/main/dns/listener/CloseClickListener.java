/*
 * Works with any Activity and finishes it on click, removing the screen from the back stack.
 */
package common.app.main.dns.listener;

import android.app.Activity;
import android.view.View;

/** The close button of the DNS connect screen: closes that screen. */
public class CloseClickListener implements View.OnClickListener {
    private final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
