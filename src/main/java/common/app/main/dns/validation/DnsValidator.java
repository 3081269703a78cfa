/*
 * Checks IPv6 address text with one compiled pattern that is reused for every call.
 */
package common.app.main.dns.validation;

import java.util.regex.Pattern;

/** IPv6 address text: eight groups of 1-4 hex digits, or fewer around one "::". */
public class DnsValidator {
    private static final String GROUP = "[0-9A-Fa-f]{1,4}";

    /**
     * The lookahead allows at most 7 colons (8 when "::" starts or ends the text), so "::" always
     * stands for at least one group.
     */
    public static final Pattern ipv6Pattern = Pattern.compile("^(?=(?:[^:]*:){2,7}[^:]*$|::(?:[^:]*:){0,6}[^:]*$|(?:[^:]*:){0,6}[^:]*::$)(?:(?:" + GROUP + ":){7}" + GROUP
            + "|(?:" + GROUP + "(?::" + GROUP + ")*)?::(?:" + GROUP + "(?::" + GROUP + ")*)?)$");

    public static boolean isValid(String text) {
        // matches() needs the whole text to fit: "1:2::3" and "::" pass, "1::2::3" fails because
        // only one "::" is allowed, and dotted tails fail because a group takes hex digits only.
        return ipv6Pattern.matcher(text).matches();
    }
}
