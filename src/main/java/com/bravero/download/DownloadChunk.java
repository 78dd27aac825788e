package com.bravero.download;

import b.aa;
import b.ac;
import b.ad;
import b.e_2;
import b.u;
import b.x;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Downloads one byte range into the range's file path, resuming at the offset already downloaded.
 */
class DownloadChunk {
    
    /**
     * One client shared by all chunks. Each request builds its own copy to add interceptors.
     */
    private static final x client = new x();
    
    private final DownloadItem range;
    private HttpDownloadTask task;

    private ac response;
    private e_2 call;
    private boolean finished = false;
    private boolean cancelled = false;

    public DownloadChunk(HttpDownloadTask task, final DownloadItem range) {
        this.task = task;
        this.range = range;
    }
    
    public void download() {
        // A range that is already finished returns at once, leaving the finished flag as it was.
        if (range.isFinished()) { return; }

        InputStream is = null;
        RandomAccessFile savedFile = null;
        try {
            // The flag stays false for the whole transfer. The finally block sets it true in every
            // case, errors included.
            finished = false;
            aa request = new aa.a_2()
                    .a(range.getName()).b();

            x.a_2 builder = client.y();
            for (u interceptor : task.getCompletedChunks()) {
                builder.a(interceptor);
            }

            for (u interceptor : task.getPendingChunks()) {
                builder.b(interceptor);
            }

            File file = new File(range.getFilePath());
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                throw new RuntimeException("Error: Create parent directory failed!");
            }

            // ChunkInterceptor adds the Range header through execute.
            builder.a(ChunkInterceptor.create(this));
            call = builder.a().a(request);
            response = call.a();
            if (!response.c()) {
                throw new RuntimeException("Error: " + response.b());
            }

            // Status 206 means the server honoured the Range header, so the range is marked
            // splittable.
            boolean splittable = response.b() == 206;
            range.setSplittable(splittable);
            ad body = response.g();
            range.setLength(body.contentLength());
            savedFile = new RandomAccessFile(file, "rw");
            // A remaining size of -1 means the length is unknown, and the loop reads to the end of
            // the stream.
            int length = (int) range.getRemainingSize();
            byte[] b = new byte[8 * 1024];
            int read;
            int readSize = b.length;

            // Writing resumes at the downloaded offset, for example byte 4096 after 4096 bytes are
            // done.
            savedFile.seek(range.getDownloadedSize());

            is = body.byteStream();
            while (!cancelled && (length == -1 || length > 0)) {
                read = is.read(b, 0, readSize);
                if (read <= 0) { break; }

                savedFile.write(b, 0, read);
                if (length != -1) {
                    length -= read;
                    // The last read is shortened to the bytes still owed, for example 3000 left
                    // reads 3000 rather than 8192.
                    if (length < b.length) {
                        readSize = length;
                    }
                }
            }

            response.g().close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } finally {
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

            if (call != null && !call.c()) {
                call.b();
                call = null;
            }

            finished = true;
            // Clearing cancelled lets a later download() of the same chunk run again.
            cancelled = false;
        }
    }

    /**
     * The Range header starts at the downloaded offset. For example, 1000 done and 500 remaining
     * gives "bytes=1000-1500", and a remaining size of -1 gives "bytes=1000-".
     */
    final ac execute(u.a_2 chain) throws IOException {

        if (range.getRemainingSize() != -1) {
            long end = range.getRemainingSize() + range.getDownloadedSize();
            return chain.a(chain.a().e()
                    .b("Range", "bytes=" + range.getDownloadedSize() + "-" + end)
                    .b());
        } else {
            return chain.a(chain.a().e()
                    .b("Range", "bytes=" + range.getDownloadedSize() + "-")
                    .b());
        }
    }
    
    /**
     * Aborts the call in flight and stops the read loop at its next check.
     */
    public void cancel() {
        if (call != null) {
            call.b();
        }

        cancelled = true;
    }

    public boolean isFinished() {
        return finished;
    }

}
