/*
 * Fills a spinner from MyApplication.dnsList, preselecting the index stored in SelectedIndexStore.
 * A tap either stops DnsVpnService, or asks for VPN consent and then starts the service with the
 * chosen server. The static flags outlive the fragment, so onResume redraws from them. Each
 * finished start or stop records a time in MyApplication and opens ConnectActivity with STATUS
 * Start or Stop.
 */
package core.router.tools.dns.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;
import com.torbeto.allrouteradminsetupwifirouterPassword.R;
import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.ConnectActivity;

import common.app.main.dns.server.model.DnsServerEntry;
import common.app.main.dns.server.model.SelectedIndexStore;
import core.router.tools.dns.service.DnsVpnService;

import java.util.ArrayList;
import java.util.List;

/** DNS changer (TYPE 1): picks a server of MyApplication.dnsList and sends the device's DNS to it through the VPN. */
public class DnsChangerFragment extends Fragment {
    /** True while a change starts or stops (MainActivity refuses back meanwhile). */
    public static boolean isProcessRunning = false;
    /** True from a connect until the next disconnect. */
    public static boolean connected = false;

    /**
     * The code sent with the consent intent; onActivityResult ignores results carrying any other
     * code.
     */
    private static final int REQUEST_VPN = 7;

    private Spinner servers;
    private TextView state;
    private Button connect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dns_changer, container, false);
        servers = view.findViewById(R.id.dns_servers);
        state = view.findViewById(R.id.dns_state);
        connect = view.findViewById(R.id.dns_connect);

        List<String> names = new ArrayList<>();
        for (DnsServerEntry entry : MyApplication.dnsList) {
            names.add(entry.name + "  (" + entry.dns1 + ")");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        servers.setAdapter(adapter);
        // SelectedIndexStore keeps the index as a string. An index at or past the list's size
        // leaves the spinner on its default first item.
        int index = Integer.parseInt(SelectedIndexStore.getIndex());
        if (index < names.size()) {
            servers.setSelection(index);
        }
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConnectClick();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showState();
    }

    private void showState() {
        // While connected the server can't be changed, so the spinner keeps showing the server in
        // use.
        servers.setEnabled(!connected);
        connect.setText(connected ? R.string.dns_disconnect : R.string.dns_connect);
        int index = Integer.parseInt(SelectedIndexStore.getIndex());
        // The name shown comes from the stored index written by startVpn, not from the spinner.
        if (connected && index < MyApplication.dnsList.size()) {
            state.setText(getString(R.string.dns_state_connected, MyApplication.dnsList.get(index).name));
        } else {
            state.setText(R.string.dns_state_disconnected);
        }
    }

    private void onConnectClick() {
        // Taps are dropped while the consent screen is open, since isProcessRunning stays true
        // until onActivityResult or changeDone clears it.
        if (isProcessRunning) {
            return;
        }
        if (connected) {
            isProcessRunning = true;
            stopVpn();
            return;
        }
        // getSelectedItemPosition is -1 only when nothing is selected, as with an empty dnsList.
        if (servers.getSelectedItemPosition() < 0) {
            Toast.makeText(getActivity(), R.string.dns_no_server, Toast.LENGTH_SHORT).show();
            return;
        }
        isProcessRunning = true;
        // The user must allow the VPN once; prepare gives null when it is allowed already.
        Intent consent = VpnService.prepare(getActivity());
        if (consent != null) {
            startActivityForResult(consent, REQUEST_VPN);
        } else {
            // When consent is already given, the code takes the same path as an OK from the
            // consent screen, so startVpn runs only from onActivityResult.
            onActivityResult(REQUEST_VPN, Activity.RESULT_OK, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VPN) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            startVpn();
        } else {
            isProcessRunning = false;
            Toast.makeText(getActivity(), R.string.dns_vpn_refused, Toast.LENGTH_SHORT).show();
        }
    }

    private void startVpn() {
        int index = servers.getSelectedItemPosition();
        // The server is read from the spinner now, after the consent screen. Its index is stored
        // so the status screen and later launches show the same one.
        DnsServerEntry entry = MyApplication.dnsList.get(index);
        SelectedIndexStore.setIndex(String.valueOf(index));
        requireContext().startService(new Intent(getActivity(), DnsVpnService.class)
                .putExtra(DnsVpnService.EXTRA_NAME, entry.name)
                .putExtra(DnsVpnService.EXTRA_DNS1, entry.dns1)
                .putExtra(DnsVpnService.EXTRA_DNS2, entry.dns2));
        MyApplication.startTime = System.currentTimeMillis();
        connected = true;
        changeDone("Start");
    }

    private void stopVpn() {
        // The stop is an ACTION_STOP intent, which DnsVpnService.onStartCommand answers by closing
        // the tunnel and calling stopSelf.
        requireContext().startService(new Intent(getActivity(), DnsVpnService.class).setAction(DnsVpnService.ACTION_STOP));
        MyApplication.endTime = System.currentTimeMillis();
        connected = false;
        changeDone("Stop");
    }

    private void changeDone(String status) {
        // The busy flag is cleared and the view redrawn before ConnectActivity opens, so the
        // fragment already shows the new state when the user comes back.
        isProcessRunning = false;
        showState();
        startActivity(new Intent(getActivity(), ConnectActivity.class).putExtra("STATUS", status));
    }
}
