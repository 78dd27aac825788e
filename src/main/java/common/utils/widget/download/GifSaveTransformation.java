/*
 * Glide Transformation over GifDrawable used to save an animated GIF's original encoded bytes,
 * rather than a re-encoded frame, to the app's download folder. The first transform call writes
 * getData() under an MD5-based name from fileName unless that file already exists, triggers a
 * media scan and posts a success toast. A null resource or any exception posts a failure toast
 * instead. The saving flag makes later calls on the same instance do nothing, and the method
 * returns null on every path.
 */
package common.utils.widget.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bravero.base_utilities.Md5Utils;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import common.utils.base.AppConfig;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;

public class GifSaveTransformation implements Transformation<GifDrawable> {

    private boolean saving;
    private Context context;
    private String fileName;

    public GifSaveTransformation(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public Resource<GifDrawable> transform(Resource<GifDrawable> resource, int outWidth, int outHeight) {
        try {
            // The flag is set before any I/O, so one instance attempts the save at most once, even
            // after a failure.
            if (!saving) {
                saving = true;
                if (resource != null) {
                    byte[] data = resource.get().getData();
                    String dir = downloadDir();
                    File dirFile = new File(dir);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    String file = dir + buildFileName(fileName);
                    File saveFile = new File(file);
                    // An existing file is not rewritten, yet the scan and the success toast still
                    // run.
                    if (!saveFile.exists()) {
                        saveFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            fos.write(data);
                        } finally {
                            fos.close();
                        }
                        fos.flush();
                    }
                    //refresh gallery
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
                    AndroidSchedulers.mainThread().createWorker().schedule(GifSaveSuccessAction.getInstance());
                } else {
                    AndroidSchedulers.mainThread().createWorker().schedule(GifNullAction.getInstance());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AndroidSchedulers.mainThread().createWorker().schedule(GifExceptionAction.getInstance());
        }
        return null;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }

    private String downloadDir() {
        return new StringBuilder().append(AppConfig.rootDirName).append("download").append(File.separator).toString();
    }

    private String buildFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String suffix = ".jpg";
        // Unlike the bitmap saver, WebP names keep ".webp" because the raw bytes are written
        // unchanged; e.g. "x.webp" becomes the MD5 of "x.webp" plus ".webp".
        if (url.contains(".gif")) {
            suffix = ".gif";
        } else if (url.contains(".webp")) {
            suffix = ".webp";
        } else if (url.contains(".png")) {
            suffix = ".png";
        }
        return new StringBuilder().append(Md5Utils.md5OfString(url)).append(suffix).toString();
    }

}
