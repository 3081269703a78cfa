/*
 * Runs the custom DNS form's server check off the main thread and reports back through the form's
 * handler. A tap builds a Runnable that queries the first address, stores it as
 * CustomDnsAddActivity.pendingTask and starts it as checkThread. Both fields are static, so one
 * check runs for the whole app at a time. The result goes into the static dnsWorking before
 * message 0 is sent, so the handler must read dnsWorking only after that message.
 */
package common.app.main.dns.listener;

import android.view.View;

import com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity.CustomDnsAddActivity;

import org.xbill.DNS.Address;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.Type;

import java.io.IOException;
import java.time.Duration;

/**
 * The form's OK: on a thread, checks that the first DNS server answers a query, puts the outcome in
 * CustomDnsAddActivity.dnsWorking and sends message 0 (validate and save) to the form's handler.
 */
public class OkClickListener implements View.OnClickListener {
    private static final Duration TIMEOUT = Duration.ofSeconds(2);

    private final CustomDnsAddActivity activity;

    public OkClickListener(CustomDnsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // One check at a time.
        if (CustomDnsAddActivity.checkThread != null && CustomDnsAddActivity.checkThread.isAlive()) {
            return;
        }
        if (activity.handler == null) {
            // Created lazily on the first tap; CancelClickListener sends its stop message through
            // the same field.
            activity.handler = activity.new DnsSaveHandler();
        }
        final CustomDnsAddActivity.DnsSaveHandler handler = activity.handler;
        // Handler and address are read here on the main thread and captured, so the worker thread
        // never touches views; trim drops spaces around the typed address.
        final String dns1 = activity.dns1Edit.getText().toString().trim();
        CustomDnsAddActivity.pendingTask = new Runnable() {
            @Override
            public void run() {
                // Can block for the two-second timeout when the server stays silent.
                boolean working = answers(dns1);
                // Cancel interrupts the check: then nothing is saved.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // Written before the message is sent, so the handler sees this check's result.
                CustomDnsAddActivity.dnsWorking = working;
                handler.sendEmptyMessage(0);
            }
        };
        CustomDnsAddActivity.checkThread = new Thread(CustomDnsAddActivity.pendingTask);
        CustomDnsAddActivity.checkThread.start();
    }

    /** True when the server at this IP address answers an A query without error. */
    private static boolean answers(String address) {
        try {
            // getByAddress accepts only literal IP text; a hostname or an empty field throws
            // UnknownHostException, an IOException, so it counts as not answering.
            SimpleResolver resolver = new SimpleResolver(Address.getByAddress(address));
            resolver.setTimeout(TIMEOUT);
            Message query = Message.newQuery(Record.newRecord(Name.fromString("example.com."), Type.A, DClass.IN));
            // Any reply with an error rcode, such as SERVFAIL or NXDOMAIN, gives false, and a
            // timeout throws and also gives false.
            return resolver.send(query).getRcode() == Rcode.NOERROR;
        } catch (IOException e) {
            return false;
        }
    }
}
