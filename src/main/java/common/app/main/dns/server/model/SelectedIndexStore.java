/*
 * Keeps the chosen index in a static field, so it starts at "0" and lasts only as long as the
 * process.
 */
package common.app.main.dns.server.model;

/** Position in MyApplication.dnsList of the server chosen in the DNS changer, kept as decimal text. */
public class SelectedIndexStore {
    private static String index = "0";

    public static String getIndex() {
        return index;
    }

    public static void setIndex(String value) {
        index = value;
    }
}
