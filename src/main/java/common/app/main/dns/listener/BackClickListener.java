/*
 * Lets the on-screen back control reuse onBackPressed, so any ad or exit handling tied to the back
 * key also runs on a tap.
 */
package common.app.main.dns.listener;

import android.view.View;

import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.CustomDnsAddActivity;

/** The custom DNS form's back control: the same path as the back key. */
public class BackClickListener implements View.OnClickListener {
    private final CustomDnsAddActivity activity;

    public BackClickListener(CustomDnsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
