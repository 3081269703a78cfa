/*
 * Closes the custom DNS form, first telling its handler to stop any running check.
 */
package common.app.main.dns.listener;

import android.view.View;

import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.CustomDnsAddActivity;

/** Stops a running DNS check (message 1 to the form's handler) and closes the form without saving. */
public class CancelClickListener implements View.OnClickListener {
    private final CustomDnsAddActivity activity;

    public CancelClickListener(CustomDnsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // handler may still be null, since OkClickListener creates it on the first OK tap; then no
        // message is sent and the form simply closes.
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(1);
        }
        activity.finish();
    }
}
