/*
 * Binds a list of DeviceInfo to rows inflated from device_list_row, writing each entry's address
 * and hostName into two text views; the list is kept as given, so the count and rows follow
 * whatever the owner has put in it when the view next binds.
 */
package shared.app.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbeto.allrouteradminsetupwifirouterPassword.R;

import java.util.List;

import discovery.lan.model.DeviceInfo;

/** Rows of the device list: each found host's address and name. */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {
    private final Context context;
    private final List<DeviceInfo> devices;

    public DeviceAdapter(Context context, List<DeviceInfo> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching to the RecyclerView, which adds the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.device_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeviceInfo device = devices.get(position);
        holder.address.setText(device.address);
        holder.hostName.setText(device.hostName);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Looks up the two text views once per row, so binding only sets text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView address;
        final TextView hostName;

        Holder(View row) {
            super(row);
            address = row.findViewById(R.id.device_address);
            hostName = row.findViewById(R.id.device_host_name);
        }
    }
}
