/*
 * Toggles the IPv6 address rows of the custom DNS form with its IPv6 checkbox.
 */
package common.app.main.dns.listener;

import android.view.View;
import android.widget.CompoundButton;

import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.CustomDnsAddActivity;

/** Shows the form's two IPv6 rows while the IPv6 box is checked, and hides them otherwise. */
public class Ipv6CheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final CustomDnsAddActivity activity;

    public Ipv6CheckedListener(CustomDnsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // GONE collapses the rows' space. Because this runs only on a change, the rows start with
        // whatever visibility the layout gives them.
        int visibility = checked ? View.VISIBLE : View.GONE;
        activity.v61Layout.setVisibility(visibility);
        activity.v62Layout.setVisibility(visibility);
    }
}
