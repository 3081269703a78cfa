/*
 * Runs the steps in a fixed order on one worker thread: it reads the client's address, takes
 * pingCount timed pings, then downloads and uploads on parallel stream threads until each phase
 * reaches its wall-clock deadline. Every request passes through open, which adds a random query
 * and timeouts, and through check, which turns any answer other than 200 into an IOException;
 * runTest reports that exception through onCriticalFailure. The volatile aborted flag is shared by
 * the worker and the stream threads and silences the handler once set. The streams add their byte
 * counts to one AtomicLong, which the reporting loop samples.
 */
package app.main.common.speedtest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import app.main.common.speedtest.server.TestServer;

/**
 * One speed test against the selected server over HTTP, on its own thread: the client's address
 * (the server's getIpURL), then ping and jitter (pingCount requests to pingURL), then download
 * (GETs of dlURL) and upload (POSTs to ulURL), each for phaseMillis on STREAMS connections at once.
 * Speeds are in Mbit/s, times in ms. The handler hears of each step from the test's threads.
 */
public class SpeedTest {
    /** How long the download and the upload each run. */
    public static long phaseMillis = 8000;
    /** How many pings give ping and jitter. */
    public static int pingCount = 10;

    /**
     * Parallel connections per phase; each runs its own request loop and adds to the same byte
     * counter.
     */
    static final int STREAMS = 3;
    /**
     * Connect and read timeout for each request, and also the longest wait for each stream thread
     * at the end of a phase.
     */
    static final int TIMEOUT_MILLIS = 5000;
    /**
     * Gap between progress reports: an 8000 ms phase gives about 40 updates.
     */
    static final int REPORT_MILLIS = 200;
    /**
     * Upload body of 1 MiB; one POST writes it in 16 chunks of BUFFER_BYTES.
     */
    static final int UPLOAD_BYTES = 1 << 20;
    static final int BUFFER_BYTES = 64 * 1024;

    /** What the screen hears of a running test. */
    public abstract static class Handler {
        /**
         * Every Handler method is called on the worker thread or a stream thread, never on the UI
         * thread, so a screen must switch threads before touching views.
         */
        public abstract void onIPInfoUpdate(String ipInfo);

        /** ping is the lowest round trip so far, jitter the mean change between rounds; progress 0..1. */
        public abstract void onPingJitterUpdate(double ping, double jitter, double progress);

        /**
         * mbps is the average since the phase began, not the rate of the last interval; progress
         * is exactly 1 on the phase's final report.
         */
        public abstract void onDownloadUpdate(double mbps, double progress);

        /**
         * Called only after the download phase has returned normally.
         */
        public abstract void onUploadUpdate(double mbps, double progress);

        /** The server stopped answering; the test is over. */
        public abstract void onCriticalFailure(String error);
    }

    /**
     * Shared by all tests, both for upload payloads and for the cache-busting query values.
     */
    private static final Random RANDOM = new Random();

    /**
     * Must be set through selectServer before start; start throws otherwise.
     */
    private TestServer server;
    /**
     * Volatile, so the stream threads and the worker see an abort without locking.
     */
    private volatile boolean aborted = false;
    /**
     * Non-null once start has run and never reset, which is what limits an instance to one run.
     */
    private Thread worker;

    public void selectServer(TestServer server) {
        this.server = server;
    }

    /** Starts the test on its own thread; a tester runs once. */
    public void start(final Handler handler) {
        if (server == null) {
            throw new IllegalStateException("No server selected");
        }
        if (worker != null) {
            throw new IllegalStateException("The test has already started");
        }
        worker = new Thread("speed-test") {
            @Override
            public void run() {
                runTest(handler);
            }
        };
        worker.start();
    }

    /** Stops the test; the handler hears nothing more. */
    public void abort() {
        // Set before the interrupt, so a worker woken out of sleep or join by it already sees
        // aborted and swallows the InterruptedException instead of reporting it.
        aborted = true;
        if (worker != null) {
            // Only the worker is interrupted; stream threads stop at their next aborted check.
            worker.interrupt();
        }
    }

    /** One request to the server's pingURL: the round trip in ms, or -1 when it does not answer. */
    public static double ping(TestServer server) {
        try {
            // Static and independent of any running test, so servers can be pinged before
            // selectServer. Any IOException, including a non-200 answer from check, becomes -1,
            // the same value TestServer.ping holds for no answer.
            return timeRequest(server.url(server.pingURL));
        } catch (IOException e) {
            return -1;
        }
    }

    private void runTest(Handler handler) {
        try {
            // The body is read in full and trimmed, so a trailing newline from the server does not
            // reach the screen.
            String address = new String(get(server.url(server.getIpURL)), "UTF-8").trim();
            // get has no abort checks, so an abort during this first request is caught only here.
            if (aborted) {
                return;
            }
            handler.onIPInfoUpdate(address);
            // Each phase runs only after the previous one returned normally; an IOException in any
            // of them skips all the rest.
            measurePing(handler);
            transfer(handler, true);
            transfer(handler, false);
        } catch (IOException | InterruptedException e) {
            if (!aborted) {
                // Some exceptions carry no message, so toString is used to give the handler a
                // non-null text.
                handler.onCriticalFailure(e.getMessage() == null ? e.toString() : e.getMessage());
            }
        }
    }

    private void measurePing(Handler handler) throws IOException {
        // Starts at the largest double, so the first round always becomes the lowest.
        double lowest = Double.MAX_VALUE;
        // -1 marks that there is no previous round yet; real round trips are never negative.
        double previous = -1;
        double changes = 0;
        // Counting from 1 makes the progress i / pingCount reach exactly 1.0 on the last round.
        for (int i = 1; i <= pingCount && !aborted; i++) {
            // A single failed ping throws out of measurePing and so ends the whole test.
            double time = timeRequest(server.url(server.pingURL));
            lowest = Math.min(lowest, time);
            if (previous >= 0) {
                changes += Math.abs(time - previous);
            }
            previous = time;
            // Example: rounds of 20, 30 and 25 ms give lowest 20, changes 10 + 5 = 15 and, after
            // the third round, jitter 15 / 2 = 7.5; the first round always reports jitter 0.
            double jitter = i > 1 ? changes / (i - 1) : 0;
            if (!aborted) {
                handler.onPingJitterUpdate(lowest, jitter, (double) i / pingCount);
            }
        }
    }

    /** Runs the download (or the upload) on STREAMS threads for phaseMillis, reporting as it goes. */
    private void transfer(Handler handler, final boolean download) throws IOException, InterruptedException {
        // Shared by all stream threads; being atomic, concurrent adds are never lost.
        final AtomicLong bytes = new AtomicLong();
        // A one-slot array, because the anonymous threads can only capture effectively final
        // locals; every access locks on it.
        final IOException[] failure = new IOException[1];
        final long begin = System.currentTimeMillis();
        // One deadline shared by all streams and the reporting loop, so they stop together.
        final long end = begin + phaseMillis;
        final byte[] payload = new byte[UPLOAD_BYTES];
        // One random 1 MiB body shared by all upload streams; every POST sends these same bytes.
        RANDOM.nextBytes(payload);
        Thread[] streams = new Thread[STREAMS];
        for (int i = 0; i < STREAMS; i++) {
            streams[i] = new Thread("speed-test-stream") {
                @Override
                public void run() {
                    try {
                        // Each stream repeats whole requests back to back until the deadline or an
                        // abort.
                        while (!aborted && System.currentTimeMillis() < end) {
                            if (download) {
                                download(server.url(server.dlURL), bytes, end);
                            } else {
                                upload(server.url(server.ulURL), payload, bytes, end);
                            }
                        }
                    } catch (IOException e) {
                        // a connection cut at the end of the phase is no failure
                        if (System.currentTimeMillis() < end) {
                            // When several streams fail, each write replaces the last, so only one
                            // exception is kept.
                            synchronized (failure) {
                                failure[0] = e;
                            }
                        }
                    }
                }
            };
            streams[i].start();
        }
        // now starts at begin, so the loop runs whenever phaseMillis is positive.
        long now = begin;
        while (now < end && !aborted) {
            // The min keeps the last sleep from passing the deadline: at 7900 ms into an 8000 ms
            // phase it sleeps only 100 ms.
            Thread.sleep(Math.min(REPORT_MILLIS, end - now));
            now = System.currentTimeMillis();
            synchronized (failure) {
                // Reporting stops at the first failure, but the streams are still joined before it
                // is thrown.
                if (failure[0] != null) {
                    break;
                }
            }
            // Example: 4000 ms into an 8000 ms phase, progress is 0.5; the min caps it at 1 when a
            // sleep overshoots.
            report(handler, download, mbps(bytes.get(), now - begin), Math.min(1, (double) (now - begin) / phaseMillis));
        }
        for (Thread stream : streams) {
            // Each join waits at most TIMEOUT_MILLIS, so three stalled streams can lengthen the
            // phase by at most 15 s.
            stream.join(TIMEOUT_MILLIS);
        }
        synchronized (failure) {
            if (failure[0] != null) {
                // Rethrown on the worker thread, where runTest's catch turns it into
                // onCriticalFailure.
                throw failure[0];
            }
        }
        // Final figure with progress 1: the byte count is taken after the joins, the elapsed time
        // from the loop's last pass.
        report(handler, download, mbps(bytes.get(), now - begin), 1);
    }

    private void report(Handler handler, boolean download, double mbps, double progress) {
        // Once aborted, no phase reports reach the handler.
        if (aborted) {
            return;
        }
        if (download) {
            handler.onDownloadUpdate(mbps, progress);
        } else {
            handler.onUploadUpdate(mbps, progress);
        }
    }

    private static double mbps(long bytes, long millis) {
        // Decimal megabits: 10,000,000 bytes in 8000 ms give 80,000,000 bits / 8 s / 1,000,000 =
        // 10 Mbit/s; zero or negative time gives 0 rather than a division by zero.
        return millis <= 0 ? 0 : bytes * 8 / (millis / 1000.0) / 1000000;
    }

    private void download(String url, AtomicLong bytes, long end) throws IOException {
        HttpURLConnection connection = open(url);
        boolean complete = false;
        try {
            // The status is checked before any reading; a non-200 answer throws up to the stream
            // thread.
            check(connection);
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[BUFFER_BYTES];
            int read;
            // At the deadline the read stops mid-body with complete still false, so finally
            // disconnects the connection.
            while (!aborted && System.currentTimeMillis() < end) {
                if ((read = in.read(buffer)) == -1) {
                    complete = true;
                    break;
                }
                // Bytes are counted as they arrive, so reports include bodies that are still being
                // read.
                bytes.addAndGet(read);
            }
            in.close();
        } finally {
            // a whole answer leaves the connection to be used again
            if (!complete) {
                connection.disconnect();
            }
        }
    }

    private void upload(String url, byte[] payload, AtomicLong bytes, long end) throws IOException {
        HttpURLConnection connection = open(url);
        boolean complete = false;
        try {
            // Fixed-length mode lets the body go out as it is written instead of being buffered
            // whole first.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setFixedLengthStreamingMode(payload.length);
            OutputStream out = connection.getOutputStream();
            for (int sent = 0; sent < payload.length; sent += BUFFER_BYTES) {
                // Returning here still runs finally, which disconnects the half-sent request.
                if (aborted || System.currentTimeMillis() >= end) {
                    return;
                }
                int length = Math.min(BUFFER_BYTES, payload.length - sent);
                out.write(payload, sent, length);
                // Counts bytes as they are handed to the output stream, chunk by chunk.
                bytes.addAndGet(length);
            }
            out.close();
            // The status is checked only after the whole body was written; draining the answer
            // then leaves the connection reusable.
            check(connection);
            drain(connection);
            complete = true;
        } finally {
            if (!complete) {
                connection.disconnect();
            }
        }
    }

    private static double timeRequest(String url) throws IOException {
        // nanoTime measures elapsed time and is not moved by changes to the wall clock.
        long start = System.nanoTime();
        get(url);
        // The time covers connect, headers and body, in ms with a fraction: 12,500,000 ns give
        // 12.5.
        return (System.nanoTime() - start) / 1000000.0;
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            check(connection);
            return drain(connection);
        } catch (IOException e) {
            // Disconnects only on failure; on success drain has read the whole answer, so the
            // connection stays reusable.
            connection.disconnect();
            throw e;
        }
    }

    /** Reads the whole answer, which leaves the connection to be used again. */
    private static byte[] drain(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            body.write(buffer, 0, read);
        }
        in.close();
        return body.toByteArray();
    }

    /** A connection that no cache answers: each address gets a random query. */
    private static HttpURLConnection open(String url) throws IOException {
        String fresh = url + (url.contains("?") ? "&" : "?") + "r=" + Math.abs(RANDOM.nextLong());
        HttpURLConnection connection = (HttpURLConnection) new URL(fresh).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        // Together with the random query, this keeps each timing and byte count a real round trip
        // to the server.
        connection.setUseCaches(false);
        return connection;
    }

    private static void check(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // Any status other than 200 fails, for example 204 or 404, and the server's reason text
        // goes into the message.
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("The server answered " + code + " " + connection.getResponseMessage());
        }
    }
}
