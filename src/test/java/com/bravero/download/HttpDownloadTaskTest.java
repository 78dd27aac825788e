/*
 * Tests HttpDownloadTask against a raw ServerSocket server on loopback. For each request the
 * server reads the headers, records the Range value, and answers 206 with the content from the
 * range start, stopping early at cutAt to mimic a dropped connection. One test checks that a full
 * download writes the exact bytes and deletes the meta file. The other cuts the first attempt
 * short, then checks that a second task resumes from a range 128 KB before the cut and completes
 * the file.
 */
package com.bravero.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravero.transmit.TransmitTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Slicing and resume of HttpDownloadTask against a loopback server that honours Range requests
 * and, while cutAt is set, drops the connection once the body reaches that byte of the file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpDownloadTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * 400 KB, filled below from Random(7), so every run sees the same bytes.
     */
    private final byte[] content = new byte[400 * 1024];
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the server thread reads it while the test writes it. -1 means no cut.
     */
    private volatile long cutAt = -1;
    private ServerSocket server;
    private String url;

    @Before
    public void startServer() throws Exception {
        new Random(7).nextBytes(content);
        // Port 0 with backlog 50, bound to the loopback address only.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        url = "http://127.0.0.1:" + server.getLocalPort() + "/ad.bin";
        // Each connection is served to the end and then closed by try-with-resources. Any
        // exception, including accept failing once the socket is closed, just moves the loop on,
        // and the loop ends once isClosed is true.
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    serve(socket);
                } catch (Exception ignored) {
                    // next connection
                }
            }
        });
        // A daemon thread does not keep the JVM alive after the tests.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private void serve(Socket socket) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
        long start = 0;
        // Headers end at the first blank line. Nothing after it is read.
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            if (line.toLowerCase().startsWith("range: bytes=")) {
                String range = line.substring("range: bytes=".length());
                ranges.add(range);
                // Only the number before '-' is used. "0-" gives start 0, and any end value is
                // ignored.
                start = Long.parseLong(range.substring(0, range.indexOf('-')));
            }
        }
        long length = content.length - start;
        OutputStream out = socket.getOutputStream();
        // Content-Length is the full remainder even when cutAt shortens the body. With start 0 and
        // cutAt 300 KB, the header promises 400 KB, only 300 KB arrive, and then the connection
        // closes.
        out.write(("HTTP/1.1 206 Partial Content\r\nContent-Length: " + length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        // Example: cutAt 307200 caps end at 307200; cutAt -1 sends through 409600.
        long end = cutAt >= 0 ? Math.min(cutAt, content.length) : content.length;
        // Math.max keeps the count at 0 when the start lies past the cut.
        out.write(content, (int) start, (int) Math.max(0, end - start));
        out.flush();
    }

    private HttpDownloadTask download(File file) {
        // run() executes on the test thread, so the task has finished by the time it returns.
        HttpDownloadTask task = new HttpDownloadTask(url, file.getPath(),
                HttpDownloadTask.FileExistsPolicy.RETURN_IF_FILE_EXIST, null);
        task.run();
        return task;
    }

    @Test
    public void downloadsWholeFileAndDropsItsMeta() throws Exception {
        File file = new File(folder.getRoot(), "ad.bin");

        HttpDownloadTask task = download(file);

        assertEquals(TransmitTask.State.SUCCESSFUL, task.getState());
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertFalse(task.getMetaFile().exists());
        // Even a fresh download asks for "0-".
        assertEquals("0-", ranges.get(0));
    }

    /**
     * A broken download leaves the file and its meta; the next task for the same url and path
     * resumes 128 KB before the end of what was written, and the file comes out whole.
     */
    @Test
    public void resumesBrokenDownloadFromItsMeta() throws Exception {
        File file = new File(folder.getRoot(), "ad.bin");
        // The cut falls at 300 KB of the 400 KB file.
        cutAt = 300 * 1024;

        HttpDownloadTask broken = download(file);

        assertEquals(TransmitTask.State.FAILED, broken.getState());
        assertTrue(broken.getMetaFile().exists());
        // The file holds exactly the 300 KB received before the cut.
        assertEquals(300 * 1024, file.length());

        cutAt = -1;
        ranges.clear();
        HttpDownloadTask resumed = download(file);

        assertEquals(TransmitTask.State.SUCCESSFUL, resumed.getState());
        // (300 - 128) * 1024 = 176128, so the resumed request is "176128-".
        assertEquals((300 - 128) * 1024 + "-", ranges.get(0));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertFalse(resumed.getMetaFile().exists());
    }
}
