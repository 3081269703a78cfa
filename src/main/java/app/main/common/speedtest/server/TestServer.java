/*
 * Immutable description of one server plus a mutable ping; url joins the normalized base address
 * and one of the paths into a request address.
 */
package app.main.common.speedtest.server;

/**
 * One speed-test server of the server list: its name, its base address and the paths (relative to
 * it) that answer the download, the upload, the ping and the client's address. ping is the last
 * measured round trip in ms, -1 while it has not answered.
 */
public class TestServer {
    public final String name;
    public final String server;
    public final String dlURL;
    public final String ulURL;
    public final String pingURL;
    public final String getIpURL;
    /**
     * The only mutable field; -1 matches what SpeedTest.ping returns for no answer.
     */
    public double ping = -1;

    public TestServer(String name, String server, String dlURL, String ulURL, String pingURL, String getIpURL) {
        this.name = name;
        this.server = server.endsWith("/") ? server : server + "/";
        this.dlURL = dlURL;
        this.ulURL = ulURL;
        this.pingURL = pingURL;
        this.getIpURL = getIpURL;
    }

    /** The full address of one of the paths above. */
    public String url(String path) {
        return server + path;
    }
}
