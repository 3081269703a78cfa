/*
 * Fills two text views on every resume, so the values are fresh each time the tab returns. One
 * shows the DNS servers of the active network from ConnectivityManager. The other shows the server
 * the changer reports connected, from DnsChangerFragment.connected and the index in
 * SelectedIndexStore.
 */
package core.router.tools.dns.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;
import com.torbeto.allrouteradminsetupwifirouterPassword.R;

import common.app.main.dns.server.model.DnsServerEntry;
import common.app.main.dns.server.model.SelectedIndexStore;

import java.net.InetAddress;

/** DNS status (TYPE 3): the DNS servers that the active network uses, and the server connected in the changer. */
public class DnsInfoFragment extends Fragment {
    private TextView networkDns;
    private TextView connectedDns;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dns_info, container, false);
        networkDns = view.findViewById(R.id.network_dns);
        connectedDns = view.findViewById(R.id.connected_dns);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        StringBuilder text = new StringBuilder();
        LinkProperties properties = null;
        ConnectivityManager manager = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23. Below it, or with no active network, properties stays
        // null and the view shows dns_none.
        if (manager != null && Build.VERSION.SDK_INT >= 23) {
            Network network = manager.getActiveNetwork();
            properties = network == null ? null : manager.getLinkProperties(network);
        }
        if (properties != null) {
            for (InetAddress address : properties.getDnsServers()) {
                // Addresses are joined by newlines without a leading one: the first gets an empty
                // separator because the builder is still empty.
                text.append(text.length() == 0 ? "" : "\n").append(address.getHostAddress());
            }
        }
        networkDns.setText(text.length() == 0 ? getString(R.string.dns_none) : text);

        int index = Integer.parseInt(SelectedIndexStore.getIndex());
        // The bounds check keeps a stored index past the end of dnsList from throwing. dns2 is
        // left out when null or empty, so one server gives two lines, name and dns1.
        if (DnsChangerFragment.connected && index < MyApplication.dnsList.size()) {
            DnsServerEntry entry = MyApplication.dnsList.get(index);
            connectedDns.setText(entry.name + "\n" + entry.dns1 + (entry.dns2 == null || entry.dns2.isEmpty() ? "" : "\n" + entry.dns2));
        } else {
            connectedDns.setText(R.string.dns_none);
        }
    }
}
