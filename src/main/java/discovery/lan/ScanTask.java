/*
 * Reads the local address from DeviceScanner and queues one probe per host on a 64-thread pool. It
 * waits up to a minute for them, then clears running and calls onScanFinished. Each probe adds an
 * answering host to foundDevices and tells the listener at once, from its pool thread.
 */
package discovery.lan;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import discovery.lan.model.DeviceInfo;

/**
 * Sweeps the /24 around the scanner's local address (hosts .1 to .254, the local one included),
 * many hosts at a time with a short timeout each, and reports every host that answers, then the end.
 */
public class ScanTask implements Runnable {
    static final int THREADS = 64;
    static final int TIMEOUT_MS = 1000;

    private final DeviceScanner scanner;

    public ScanTask(DeviceScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        byte[] local = scanner.localAddress.getAddress();
        ExecutorService pool = Executors.newFixedThreadPool(THREADS);
        for (int host = 1; host <= 254; host++) {
            final byte[] address = local.clone();
            address[3] = (byte) host;
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    probe(address);
                }
            });
        }
        pool.shutdown();
        try {
            // 254 probes on 64 threads run in four rounds, each reachability check taking at most
            // about 1 s.
            pool.awaitTermination(1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            pool.shutdownNow();
            Thread.currentThread().interrupt();
        }
        scanner.running = false;
        scanner.listener.onScanFinished();
    }

    private void probe(byte[] raw) {
        try {
            InetAddress address = InetAddress.getByAddress(raw);
            if (address.isReachable(TIMEOUT_MS)) {
                // getHostName may do a reverse lookup and falls back to the address text when it
                // finds no name.
                DeviceInfo device = new DeviceInfo(address.getHostAddress(), address.getHostName());
                scanner.foundDevices.add(device);
                scanner.listener.onDeviceFound(device);
            }
        } catch (IOException e) {
            // No route or no permission to probe: the host counts as not answering.
        }
    }
}
