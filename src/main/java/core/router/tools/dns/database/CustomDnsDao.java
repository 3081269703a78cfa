/*
 * Turns every row of the custom_dns table, read through the DnsDatabaseHelper it is given, into a
 * new list of CustomDnsEntry. An empty table gives an empty list, never null.
 */
package core.router.tools.dns.database;

import android.database.Cursor;

import java.util.ArrayList;

import common.app.main.dns.database.DnsDatabaseHelper;
import common.app.main.dns.entry.CustomDnsEntry;

/** Reads the saved custom DNS servers. */
public class CustomDnsDao {
    public DnsDatabaseHelper databaseHelper;

    public CustomDnsDao(DnsDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /** Every row of custom_dns in _id order. */
    public ArrayList<CustomDnsEntry> getAll() {
        ArrayList<CustomDnsEntry> entries = new ArrayList<>();
        Cursor cursor = databaseHelper.getReadableDatabase().query("custom_dns",
                new String[]{"_id", "serverName", "dns1", "dns2", "dnsv61", "dnsv62"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection above, so the column array and the
                // constructor arguments must change together.
                entries.add(new CustomDnsEntry(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
        } finally {
            // Closed in finally so a failing row read still frees the cursor.
            cursor.close();
        }
        return entries;
    }
}
