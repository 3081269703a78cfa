/*
 * Starts a speed test as soon as the view is created. A background thread runs timeQuery on each
 * server of a copy of MyApplication.dnsList, one after another. Each result row is posted to the
 * main thread and added to the list behind the ListView's adapter, so rows and the adapter are
 * touched only there. After the last server, a final post switches the status line to done.
 */
package core.router.tools.dns.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;
import com.torbeto.allrouteradminsetupwifirouterPassword.R;

import common.app.main.dns.server.model.DnsServerEntry;

import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.Type;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** DNS speed test (TYPE 2): times one query to each server of MyApplication.dnsList and lists the times. */
public class DnsListFragment extends Fragment {
    private final List<String> rows = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayAdapter<String> adapter;
    private TextView status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dns_list, container, false);
        status = view.findViewById(R.id.dns_test_status);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows);
        ((ListView) view.findViewById(R.id.dns_results)).setAdapter(adapter);

        // Copied so the thread walks a fixed list even if MyApplication.dnsList changes during the
        // test. The string is fetched here because getString needs the fragment attached, which
        // the thread cannot count on.
        final List<DnsServerEntry> servers = new ArrayList<>(MyApplication.dnsList);
        final String noResponse = getString(R.string.dns_no_response);
        status.setText(getString(R.string.dns_testing, servers.size()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (DnsServerEntry entry : servers) {
                    long time = timeQuery(entry.dns1);
                    final String row = entry.name + "\n" + entry.dns1 + "   " + (time < 0 ? noResponse : time + " ms");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            rows.add(row);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing stops the thread when the fragment leaves, so the isAdded check
                        // keeps the last update from touching a fragment no longer attached.
                        if (isAdded()) {
                            status.setText(R.string.dns_test_done);
                        }
                    }
                });
            }
        }, "dns-speed-test").start();
        return view;
    }

    /** Milliseconds that the server took to answer one A query, or -1 when it gave no answer. */
    static long timeQuery(String address) {
        try {
            SimpleResolver resolver = new SimpleResolver(InetAddress.getByName(address));
            // A silent server throws once the timeout passes and counts as no answer, -1.
            resolver.setTimeout(Duration.ofSeconds(2));
            Message query = Message.newQuery(Record.newRecord(Name.fromString("google.com."), Type.A, DClass.IN));
            long start = System.nanoTime();
            resolver.send(query);
            // Nanoseconds become milliseconds by integer division, so 1,499,999 ns reads as 1 ms.
            // Name parsing and resolver setup happen before start and are not counted.
            return (System.nanoTime() - start) / 1000000;
        } catch (Exception e) {
            return -1;
        }
    }
}
