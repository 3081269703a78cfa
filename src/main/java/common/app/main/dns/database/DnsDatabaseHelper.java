/*
 * Opens or creates custom_dns.db and builds its single table when the file is first made, which is
 * the only time SQLiteOpenHelper calls onCreate. Each row is one user DNS server with a name, two
 * IPv4 columns and two IPv6 columns.
 */
package common.app.main.dns.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of the user's own DNS servers: table custom_dns. */
public class DnsDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "custom_dns.db";
    public static final int DATABASE_VERSION = 1;

    public DnsDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps the ids of deleted rows from being reused. The address columns are
        // plain TEXT with no constraint, so any string or null can be stored.
        db.execSQL("CREATE TABLE custom_dns (_id INTEGER PRIMARY KEY AUTOINCREMENT, serverName TEXT, "
                + "dns1 TEXT, dns2 TEXT, dnsv61 TEXT, dnsv62 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
