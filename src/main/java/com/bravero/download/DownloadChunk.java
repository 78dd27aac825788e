/*
 * Downloads one byte range of a file over HTTP and writes it into the target file, starting at the
 * range's downloaded offset. download derives a per-call client from a shared OkHttpClient,
 * installs the task's interceptor lists, and adds a ChunkInterceptor for this chunk whose execute
 * sets the Range header. cancel may run on another thread: it cancels the in-flight call and sets
 * a flag that the read loop checks. finished is cleared when a download starts and set in its
 * finally block, so the task can poll it to learn when work has stopped.
 */
package com.bravero.download;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

class DownloadChunk {
    
    /**
     * One client shared by every chunk; newBuilder in download derives a per-call client that adds
     * interceptors without changing this one.
     */
    private static final OkHttpClient client = new OkHttpClient();
    
    /**
     * Source of the request URL (getName), the target file path, and the downloaded and remaining
     * sizes.
     */
    private final DownloadItem range;
    private HttpDownloadTask task;

    /**
     * These fields are volatile because cancel and the isFinished poll, which runs on an RxJava
     * interval thread, read and write them while download runs on the task's executor.
     */
    private volatile Response response;
    private volatile Call call;
    private volatile boolean finished = false;
    private volatile boolean cancelled = false;

    public DownloadChunk(HttpDownloadTask task, final DownloadItem range) {
        this.task = task;
        this.range = range;
    }
    
    public void download() {
        // A slice that is already finished makes no request at all.
        if (range.isFinished()) { return; }

        InputStream is = null;
        RandomAccessFile savedFile = null;
        try {
            finished = false;
            Request request = new Request.Builder()
                    .url(range.getName()).build();

            OkHttpClient.Builder builder = client.newBuilder();
            // Completed-chunk interceptors are installed as application interceptors and pending
            // ones as network interceptors; both lists are CopyOnWriteArrayList instances from
            // TransmitTask, so they can be iterated while they change.
            for (Interceptor interceptor : task.getCompletedChunks()) {
                builder.addInterceptor(interceptor);
            }

            for (Interceptor interceptor : task.getPendingChunks()) {
                builder.addNetworkInterceptor(interceptor);
            }

            File file = new File(range.getFilePath());
            // The parent directory must exist before RandomAccessFile opens the file; if it cannot
            // be created, the download aborts before any request is made.
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                throw new RuntimeException("Error: Create parent directory failed!");
            }

            // Added after the task's application interceptors, so it runs last among them and sets
            // the Range header just before the request moves on to the network stage.
            builder.addInterceptor(ChunkInterceptor.create(this));
            call = builder.build().newCall(request);
            // This is a blocking call; the Call is kept in a field so that cancel can abort it
            // from another thread.
            response = call.execute();
            // Any non-2xx code, such as 404 or 416, ends the download with a RuntimeException that
            // carries the code.
            if (!response.isSuccessful()) {
                throw new RuntimeException("Error: " + response.code());
            }

            // 206 Partial Content means the server honored the Range header; a plain 200 marks the
            // slice as not splittable.
            boolean splittable = response.code() == 206;
            range.setSplittable(splittable);
            ResponseBody body = response.body();
            // contentLength is -1 when the server sends no length, and the range stores it as
            // given.
            range.setLength(body.contentLength());
            savedFile = new RandomAccessFile(file, "rw");
            // A remaining size of -1 means the size is unknown; the loop then reads until the
            // stream ends.
            long length = range.getRemainingSize();
            byte[] b = new byte[8 * 1024];
            int read;
            int readSize = b.length;

            // Writing starts after the bytes already saved, so a resumed slice appends to the file
            // instead of overwriting it from 0.
            savedFile.seek(range.getDownloadedSize());

            is = body.byteStream();
            // The loop stops on cancel, when the remaining size reaches 0, or at the end of the
            // stream.
            while (!cancelled && (length == -1 || length > 0)) {
                read = is.read(b, 0, readSize);
                if (read <= 0) { break; }

                savedFile.write(b, 0, read);
                if (length != -1) {
                    length -= read;
                    // The last read is shrunk so that no byte past the range is written. With
                    // 20000 remaining and two full 8192-byte reads, 3616 are left, and the next
                    // read asks for at most 3616.
                    if (length < b.length) {
                        readSize = (int) length;
                    }
                }
            }

            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } finally {
            // Close errors are printed, not thrown, so the response cleanup below still runs.
            try {
                if (savedFile != null) { savedFile.close(); }
                if (is != null) { is.close(); }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (response != null) {
                response.close();
                response = null;
            }

            if (call != null && !call.isCanceled()) {
                call.cancel();
                call = null;
            }

            // cancelled is reset so the next download starts clean, and finished is set last so
            // the completion poll sees it only after the stream and file are closed.
            finished = true;
            cancelled = false;
        }
    }

    /**
     * The Range header starts at the downloaded offset. For example, 1000 done and 500 remaining
     * gives "bytes=1000-1499", and a remaining size of -1 gives "bytes=1000-".
     */
    final Response execute(Interceptor.Chain chain) throws IOException {

        if (range.getRemainingSize() != -1) {
            long end = range.getRemainingSize() + range.getDownloadedSize() - 1;
            return chain.proceed(chain.request().newBuilder()
                    .addHeader("Range", "bytes=" + range.getDownloadedSize() + "-" + end)
                    .build());
        } else {
            return chain.proceed(chain.request().newBuilder()
                    .addHeader("Range", "bytes=" + range.getDownloadedSize() + "-")
                    .build());
        }
    }
    
    public void cancel() {
        // Before the request is built, call is null, so cancel only sets the flag and the read
        // loop exits before its first read.
        if (call != null) {
            call.cancel();
        }

        cancelled = true;
    }

    /**
     * Read by the task's checkAllDone; it is false while download runs and before the first
     * download.
     */
    public boolean isFinished() {
        return finished;
    }

}
