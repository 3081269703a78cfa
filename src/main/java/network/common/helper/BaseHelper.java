package network.common.helper;

/** Base of CustomDnsAddActivity.StubHelper; it has no behaviour of its own. */
public class BaseHelper {
}
