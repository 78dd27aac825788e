/*
 * Downloads a URL over HTTP to a file path on the calling thread, and reports start, percent
 * progress, save, error and cancel events to a listener. download opens the connection with
 * 15-second timeouts and hands the stream to saveStream, which copies it in 32 KB chunks and
 * checks the public cancelled flag before each write. The input stream is closed in download's
 * finally block, and so is the file stream once saveStream has returned it.
 */
package common.utils.update;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

    public interface DownloadListener {
        void onStart();
        void onProgress(int progress);
        void onSaved();
        void onError();
        void onCancelled();
    }

    private DownloadListener listener;

    /**
     * Checked after each chunk is read; when true the copy stops before that chunk is written and
     * onCancelled is sent.
     */
    public boolean cancelled;

    public void download(String url, String savePath, DownloadListener downloadListener) {
        // An empty url or path does nothing: no listener is stored and no event is sent.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(savePath)) {
            this.listener = downloadListener;
            //开始通知
            notifyStart();
            FileOutputStream os = null;
            InputStream is = null;
            try {
                URL u = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                conn.setConnectTimeout((int) (DateUtils.SECOND_IN_MILLIS * 15));
                conn.setReadTimeout((int) (DateUtils.SECOND_IN_MILLIS * 15));

                // getContentLength returns -1 when the server sends no length, and progress events
                // are then skipped below.
                long totalSize = conn.getContentLength();

                //得到输入流
                is = conn.getInputStream();

                os = saveStream(savePath, is, totalSize);
            } catch (IOException e) {
                // Any IO failure, whether on connect, timeout, read or write, produces one
                // onError, and the streams are still closed in finally.
                e.printStackTrace();
                //错误通知
                notifyError();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private FileOutputStream saveStream(String savePath, InputStream is, long totalSize) throws IOException {
        FileOutputStream os;//写入到文件

        ByteArrayOutputStream out = new ByteArrayOutputStream();//写入到字节
        //创建写入的文件
        File file = new File(savePath);
        // The file is created in advance only when its parent directory is missing; otherwise
        // FileOutputStream creates or truncates it.
        if (!file.getParentFile().exists()) {
            //先创建路径
            file.getParentFile().mkdirs();
            //再创建文件
            file.createNewFile();
        }
        os = new FileOutputStream(file);
        try {

        byte[] buffer = new byte[1024 * 32];//每次读取32K数据
        int len;
        long progressSize = 0;
        while ((len = is.read(buffer)) != -1) {
            if (cancelled) {
                notifyCancelled();
                // On cancel, onSaved is not sent and the file keeps only the chunks written before
                // the cancel.
                return os;
            }

            //累加当前读取的进度
            progressSize += len;

            //写入到字节数组中
            out.write(buffer, 0, len);

            //当前的进度
            int progress = (int) (100L * progressSize * 1.0f / totalSize);

            //进度变化的通知
            if (totalSize > 0) {
                // Example: 65,536 of 262,144 bytes gives 100 * 65536 / 262144 = 25. The value is
                // computed even for an unknown length but only reported when the length is
                // positive.
                notifyProgress(progress);
            }

            //写入到文件中
            os.write(buffer, 0, len);

        }
        //保存通知
        notifyWritten(out.toByteArray());
        } catch (IOException e) {
            // Closed here because download never receives the stream when this method throws, so
            // its finally block cannot close it.
            os.close();
            throw e;
        }

        return os;
    }

    private void notifyCancelled() {
        if(listener!=null){
            listener.onCancelled();
        }
    }

    private void notifyProgress(int progress){
        if(listener!=null){
            listener.onProgress(progress);
        }
    }

    private void notifyWritten(byte[] out) {
        if(listener!=null){
            listener.onSaved();
        }
    }

    private void notifyError(){
        if(listener!=null){
            listener.onError();
        }
    }

    private void notifyStart(){
        if(listener!=null){
            listener.onStart();
        }
    }

}
