/*
 * Runs the custom DNS screens end to end under Robolectric. DnsOptionActivity hands out intents,
 * and CustomDnsAddActivity validates its form, checks the server on a background thread and posts
 * the save. ViewCustomDnsListActivity lists, edits and deletes rows. Each test checks both the
 * custom_dns table, read through CustomDnsDao, and the shared MyApplication.dnsList, where the
 * eleven built-in servers come first and custom servers are appended after them. The activities
 * keep state in static fields, so every test resets that state and reloads dnsList before it runs.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword.dns.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbeto.allrouteradminsetupwifirouterPassword.MyApplication;
import com.torbeto.allrouteradminsetupwifirouterPassword.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import common.app.main.dns.database.DnsDatabaseHelper;
import common.app.main.dns.entry.CustomDnsEntry;
import common.app.main.dns.validation.DnsValidator;
import core.router.tools.dns.database.CustomDnsDao;

/** Custom DNS servers: add (checked against dnsmasq on 127.0.0.1), list, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class DnsCustomTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static fields outlive each test in the same JVM, so the thread, the working flag and the
        // cached list are cleared here; otherwise one test's submit would leak into the next.
        CustomDnsAddActivity.checkThread = null;
        CustomDnsAddActivity.dnsWorking = false;
        ViewCustomDnsListActivity.dnsEntries = new ArrayList<>();
        // With the database still empty, this load leaves only the built-in servers, which is why
        // the tests use 11 as the size before any save.
        MyApplication.loadDnsList(app);
    }

    private List<CustomDnsEntry> rows() {
        // Reads the table through a new helper and the DAO rather than through the activity, so
        // assertions see only what was actually committed.
        return new CustomDnsDao(new DnsDatabaseHelper(app)).getAll();
    }

    private void insert(String name, String dns1) {
        ContentValues values = new ContentValues();
        values.put("serverName", name);
        values.put("dns1", dns1);
        values.put("dns2", "127.0.0.1");
        values.put("dnsv61", "::1");
        values.put("dnsv62", "::2");
        new DnsDatabaseHelper(app).getWritableDatabase().insert("custom_dns", null, values);
    }

    /** The screen that the hub control with this id opens, started from the intent it sent. */
    private Intent openFromHub(int controlId) {
        // setup() takes the hub through create, start and resume so that its controls exist; the
        // click only records the intent, and the caller must build the target activity from it.
        DnsOptionActivity hub = Robolectric.buildActivity(DnsOptionActivity.class).setup().get();
        hub.findViewById(controlId).performClick();
        return Shadows.shadowOf(hub).getNextStartedActivity();
    }

    /** Fills the form, taps OK and waits for the DNS check and the save it posts. */
    private CustomDnsAddActivity submit(Intent intent, String name, String dns1, String dnsV61) throws Exception {
        CustomDnsAddActivity form = Robolectric.buildActivity(CustomDnsAddActivity.class, intent).setup().get();
        form.nameEdit.setText(name);
        form.dns1Edit.setText(dns1);
        // With no IPv6 address given, the checkbox stays off and only the IPv4 field is checked;
        // when one is given, the second IPv6 field always gets ::1.
        if (dnsV61 != null) {
            form.checkboxV6.setChecked(true);
            form.dnsV61Edit.setText(dnsV61);
            form.dnsV62Edit.setText("::1");
        }
        form.okButton.performClick();
        // The OK click starts checkThread, and the save is posted from that thread. So the thread
        // is joined (for up to 10 seconds) before the main looper is idled; idling first could run
        // the queue before the post exists.
        CustomDnsAddActivity.checkThread.join(10000);
        ShadowLooper.idleMainLooper();
        return form;
    }

    private Intent addIntent() {
        return new Intent(app, CustomDnsAddActivity.class).putExtra("editAdd", "Add");
    }

    private ViewCustomDnsListActivity openList() {
        ViewCustomDnsListActivity list = Robolectric.buildActivity(ViewCustomDnsListActivity.class).setup().get();
        // An explicit measure and layout at 320 by 470 makes the RecyclerView bind the rows that
        // fit. For a position with no bound holder, findViewHolderForAdapterPosition returns null
        // and row throws a NullPointerException.
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 320, 470);
        return list;
    }

    private View row(ViewCustomDnsListActivity list, int position) {
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addSavesAWorkingServerAndAppendsItToDnsList() throws Exception {
        Intent intent = openFromHub(R.id.dns_custom_create);
        assertEquals(CustomDnsAddActivity.class.getName(), intent.getComponent().getClassName());

        CustomDnsAddActivity form = submit(intent, "Home", "127.0.0.1", null);

        assertTrue(form.isFinishing());
        assertEquals(1, rows().size());
        assertEquals("Home", rows().get(0).name);
        // The built-in servers fill indices 0 to 10, so the new entry lands at index 11 and the
        // size becomes 12.
        assertEquals(12, MyApplication.dnsList.size());
        assertEquals("Home", MyApplication.dnsList.get(11).name);
        assertEquals("127.0.0.1", MyApplication.dnsList.get(11).dns1);
        assertEquals(R.string.custom_dns, MyApplication.dnsList.get(11).tag);
    }

    @Test
    public void failedInsertKeepsTheFormOpenAndDnsListUnchanged() throws Exception {
        // This trigger makes every insert into custom_dns fail, so the save fails; the form must
        // stay open and neither the table nor dnsList may change.
        new DnsDatabaseHelper(app).getWritableDatabase().execSQL("CREATE TRIGGER full BEFORE INSERT ON custom_dns"
                + " BEGIN SELECT RAISE(FAIL, 'disk full'); END");
        CustomDnsAddActivity form = submit(addIntent(), "Home", "127.0.0.1", null);
        assertFalse(form.isFinishing());
        assertTrue(rows().isEmpty());
        assertEquals(11, MyApplication.dnsList.size());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        CustomDnsAddActivity form = submit(addIntent(), "", "127.0.0.1", null);
        assertNotNull(form.nameEdit.getError());
        assertFalse(form.isFinishing());
        assertTrue(rows().isEmpty());
        assertEquals(11, MyApplication.dnsList.size());
    }

    @Test
    public void serverThatDoesNotAnswerIsRefused() throws Exception {
        CustomDnsAddActivity form = submit(addIntent(), "Dead", "127.0.0.2", null);
        assertNotNull(form.dns1Edit.getError());
        assertTrue(rows().isEmpty());
        assertEquals(11, MyApplication.dnsList.size());
    }

    @Test
    public void malformedIpv6IsRefused() throws Exception {
        // This address has two :: compressions, which the validator rejects, so the error lands on
        // the first IPv6 field.
        CustomDnsAddActivity form = submit(addIntent(), "Six", "127.0.0.1", "2001:db8::1::2");
        assertNotNull(form.dnsV61Edit.getError());
        assertTrue(rows().isEmpty());
        assertEquals(11, MyApplication.dnsList.size());
    }

    @Test
    public void ipv6RuleAcceptsCompressedFormsOnly() {
        // Worked cases: eight groups with no :: pass, and 1:2:3:4:5:6:7::8 fails because it has
        // eight groups plus a compression. Seven groups without :: are too few, and 12345 is
        // longer than four hex digits. An IPv4 address fails too, so isValid accepts IPv6 only.
        assertTrue(DnsValidator.isValid("2001:4860:4860::8888"));
        assertTrue(DnsValidator.isValid("1:2:3:4:5:6:7:8"));
        assertTrue(DnsValidator.isValid("::1"));
        assertFalse(DnsValidator.isValid("1:2:3:4:5:6:7::8"));
        assertFalse(DnsValidator.isValid("1:2:3:4:5:6:7"));
        assertFalse(DnsValidator.isValid("12345::"));
        assertFalse(DnsValidator.isValid("8.8.8.8"));
    }

    @Test
    public void listShowsSavedServersOrTheEmptyMessage() {
        Intent intent = openFromHub(R.id.view_cdl);
        // This screen is built from the hub's intent while the table is empty, so the empty
        // message shows and the adapter has no items.
        ViewCustomDnsListActivity empty = Robolectric.buildActivity(ViewCustomDnsListActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, empty.emptyMessage.getVisibility());
        assertEquals(0, empty.adapter.getItemCount());

        insert("Office", "10.0.0.53");
        ViewCustomDnsListActivity list = openList();
        assertEquals(View.GONE, list.emptyMessage.getVisibility());
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("Office", ((TextView) row(list, 0).findViewById(R.id.dns_name)).getText().toString());
    }

    @Test
    public void editFillsTheFormAndSavesToTheRowAndDnsList() throws Exception {
        insert("First", "127.0.0.1");
        insert("Second", "127.0.0.1");
        // Reloading appends both rows to dnsList at indices 11 and 12, which gives 13 entries.
        MyApplication.loadDnsList(app);
        ViewCustomDnsListActivity list = openList();
        row(list, 1).findViewById(R.id.edit).performClick();
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        // Position is the entry's index in dnsList, not in the list: row 1 plus the 11 built-in
        // servers gives 12.
        assertEquals(12, intent.getIntExtra("Position", -1));

        CustomDnsAddActivity form = Robolectric.buildActivity(CustomDnsAddActivity.class, intent).setup().get();
        assertEquals("Second", form.nameEdit.getText().toString());
        assertEquals("127.0.0.1", form.dns1Edit.getText().toString());
        form.nameEdit.setText("Renamed");
        form.okButton.performClick();
        CustomDnsAddActivity.checkThread.join(10000);
        ShadowLooper.idleMainLooper();

        assertTrue(form.isFinishing());
        // The edited row is updated in place, so the row order, the other row and dnsList's size
        // of 13 all stay the same.
        assertEquals("Renamed", rows().get(1).name);
        assertEquals("First", rows().get(0).name);
        assertEquals("Renamed", MyApplication.dnsList.get(12).name);
        assertEquals(13, MyApplication.dnsList.size());
    }

    @Test
    public void deleteRemovesTheRowAndItsDnsListEntry() {
        insert("First", "10.0.0.1");
        insert("Second", "10.0.0.2");
        MyApplication.loadDnsList(app);
        ViewCustomDnsListActivity list = openList();
        // The delete acts at once, with no confirmation screen, as the null next activity below
        // shows.
        row(list, 0).findViewById(R.id.delete).performClick();

        assertEquals(1, rows().size());
        assertEquals("Second", rows().get(0).name);
        assertEquals(1, list.adapter.getItemCount());
        // Removing First shifts Second down to index 11 of dnsList, which drops from 13 to 12
        // entries.
        assertEquals(12, MyApplication.dnsList.size());
        assertEquals("Second", MyApplication.dnsList.get(11).name);
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());
        // the reload after the delete keeps one banner in each slot
        assertEquals(1, list.frameLayout.getChildCount());
        assertEquals(1, list.frameLayout2.getChildCount());
    }
}
