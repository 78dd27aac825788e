/*
 * Downloads from the server that DebugServerApplication starts into the app's files directory.
 * Every state the listener receives is appended to heard, and after each wait only the last entry
 * is checked. waitForEnd polls the task's state from the test thread. It then advances the main
 * looper so that listener callbacks posted to the main thread are delivered before the assertions
 * run.
 */
package com.bravero.transmit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravero.download.HttpDownloadTask;
import com.bravero.download.HttpDownloadTask.FileExistsPolicy;
import com.bravero.rehu.start.DebugServerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The download queue as its callers use it: listeners hear the end state of each task on the main
 * thread (SUCCESSFUL with the whole file, FAILED for a dead address), and an equal task that is
 * still running is not queued twice.
 */
@RunWith(RobolectricTestRunner.class)
public class TransmitQueueDownloadTest {

    /**
     * Every state the listener is told, in arrival order; only the last entry is asserted.
     */
    private final List<TransmitTask.State> heard = new ArrayList<>();
    private final TransmitTask.Listener listener = new TransmitTask.Listener() {
        @Override
        public void onStateChanged(TransmitTask.State state, TransmitTask task) {
            heard.add(state);
        }
    };

    @Test
    public void tasksEndSuccessfulOrFailedAndAreNotQueuedTwice() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File good = new File(dir, "good.bin");
        String url = DebugServerApplication.server().getBaseUrl() + "/stream/good.bin";
        TransmitQueue queue = TransmitQueue.newInstance();
        HttpDownloadTask task = new HttpDownloadTask(url, good.getPath(), FileExistsPolicy.OVERWRITE_IF_FILE_EXIST, listener);
        queue.enqueue(task);
        // This task has the same URL and path as the one still running, so enqueue refuses it and
        // returns false; it has no listener, so it adds nothing to heard.
        assertFalse(queue.enqueue(new HttpDownloadTask(url, good.getPath(), FileExistsPolicy.OVERWRITE_IF_FILE_EXIST, null)));
        waitForEnd(task);
        assertEquals(TransmitTask.State.SUCCESSFUL, heard.get(heard.size() - 1));
        // 512 * 1024 bytes is the full size of good.bin, so this confirms the whole file was
        // written.
        assertEquals(512 * 1024, good.length());

        // Nothing listens on loopback port 1, so the connection is refused and the task ends as
        // FAILED.
        HttpDownloadTask dead = new HttpDownloadTask("http://127.0.0.1:1/gone.bin", new File(dir, "gone.bin").getPath(),
                FileExistsPolicy.OVERWRITE_IF_FILE_EXIST, listener);
        queue.enqueue(dead);
        waitForEnd(dead);
        assertEquals(TransmitTask.State.FAILED, heard.get(heard.size() - 1));
    }

    private void waitForEnd(TransmitTask task) throws InterruptedException {
        // Waits at most 100 × 50 ms = 5 s and stops early once the state is no longer active. The
        // 100 ms of main-looper time that follows runs the callbacks the task posted.
        for (int i = 0; i < 100 && task.getState().isActive(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
