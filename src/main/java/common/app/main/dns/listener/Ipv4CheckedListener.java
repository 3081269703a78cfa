/*
 * Toggles the IPv4 address rows of the custom DNS form with its IPv4 checkbox.
 */
package common.app.main.dns.listener;

import android.view.View;
import android.widget.CompoundButton;

import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.CustomDnsAddActivity;

/** Shows the form's two IPv4 rows while the IPv4 box is checked, and hides them otherwise. */
public class Ipv4CheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final CustomDnsAddActivity activity;

    public Ipv4CheckedListener(CustomDnsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // GONE, unlike INVISIBLE, frees the rows' space. The listener fires only on a change, so
        // the rows keep their layout visibility until the box is first toggled.
        int visibility = checked ? View.VISIBLE : View.GONE;
        activity.v41Layout.setVisibility(visibility);
        activity.v42Layout.setVisibility(visibility);
    }
}
