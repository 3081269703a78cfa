/*
 * Binds each CustomDnsEntry to an item_custom_dns row showing its name and dns1 and dns2 separated
 * by two spaces. Taps on a row's edit or delete control go to the one OnItemActionListener, which
 * makes the actual change; the adapter itself never alters items.
 */
package core.router.tools.dns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbeto.allrouteradminsetupwifirouterPassword.R;

import java.util.List;

import common.app.main.dns.entry.CustomDnsEntry;

/** Rows of the saved custom DNS servers, each with an edit and a delete control. */
public class CustomDnsAdapter extends RecyclerView.Adapter<CustomDnsAdapter.ViewHolder> {

    /** Told which row's control was tapped: action "EDIT" or "DELETE". */
    public interface OnItemActionListener {
        void handleEditOrDelete(int position, CustomDnsEntry entry, String action);
    }

    /**
     * Public and read on every bind and count, so replacing or editing it from outside shows only
     * after a RecyclerView notify call.
     */
    public List<CustomDnsEntry> items;
    private final Context context;
    private final OnItemActionListener listener;

    public CustomDnsAdapter(Context context, List<CustomDnsEntry> items, OnItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_custom_dns, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The entry is captured at bind time and the listeners below send this object, while the
        // position they send is read at tap time.
        final CustomDnsEntry entry = items.get(position);
        holder.name.setText(entry.name);
        holder.servers.setText(entry.dns1 + "  " + entry.dns2);
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition gives the row's current place, which differs from the bound
                // position once rows above it were inserted or removed, and is
                // RecyclerView.NO_POSITION while the row is being removed.
                listener.handleEditOrDelete(holder.getAdapterPosition(), entry, "EDIT");
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.handleEditOrDelete(holder.getAdapterPosition(), entry, "DELETE");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView servers;
        final View edit;
        final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.dns_name);
            servers = itemView.findViewById(R.id.dns_servers);
            edit = itemView.findViewById(R.id.edit);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
