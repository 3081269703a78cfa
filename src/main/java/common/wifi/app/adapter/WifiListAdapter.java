/*
 * Binds a list of WifiNetwork items to RecyclerView rows, one row per network, and passes a tapped
 * network to the OnNetworkClickListener. The list is stored by reference, not copied, so the owner
 * changes it in place and must notify the adapter before the rows reflect the change. Each bind
 * sets a fresh click listener that captures that row's network.
 */
package common.wifi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbeto.allrouteradminsetupwifirouterPassword.R;

import java.util.List;

import common.wifi.app.model.WifiNetwork;

/** Rows of the nearby networks list: each network's SSID and level; a tap hands the network to the listener. */
public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.ViewHolder> {

    public interface OnNetworkClickListener {
        void openSignalTest(WifiNetwork wifiNetwork);
    }

    private final Context context;
    private final List<WifiNetwork> networks;
    private final OnNetworkClickListener listener;

    public WifiListAdapter(Context context, List<WifiNetwork> networks, OnNetworkClickListener listener) {
        this.context = context;
        this.networks = networks;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the row itself, while the parent still supplies
        // the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.wifi_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is in range because getItemCount returns the size of this same list.
        final WifiNetwork network = networks.get(position);
        holder.ssid.setText(network.ssid);
        // The level goes through the wifi_level_dbm format string with rssi as its argument, for
        // example -60 for a network at -60 dBm.
        holder.level.setText(context.getString(R.string.wifi_level_dbm, network.rssi));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the network captured at bind time, so a list changed without rebinding
                // would hand over the older item.
                listener.openSignalTest(network);
            }
        });
    }

    @Override
    public int getItemCount() {
        return networks.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView ssid;
        public final TextView level;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused across binds.
            ssid = itemView.findViewById(R.id.wifi_ssid);
            level = itemView.findViewById(R.id.wifi_level);
        }
    }
}
