/*
 * Glide Transformation used to save a decoded bitmap to the app's download folder rather than to
 * change it. The first transform call writes the bitmap under an MD5-based name derived from
 * fileName and asks the media scanner to index it. It then posts a toast Action to the main thread
 * for success, compression failure, a null bitmap or an exception. Later calls on the same
 * instance do nothing, and every path returns null.
 */
package common.utils.widget.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bravero.base_utilities.Md5Utils;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import common.utils.base.AppConfig;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapSaveTransformation implements Transformation<Bitmap> {

    /**
     * Set before the work starts, so this instance never retries, even after a failure.
     */
    private boolean saving;
    private Context context;
    private String fileName;

    public BitmapSaveTransformation(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        try {
            if (!saving) {
                saving = true;
                Bitmap bitmap = resource.get();
                if (bitmap != null) {
                    String dir = downloadDir();
                    File dirFile = new File(dir);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    String file = dir + buildFileName(fileName);
                    File saveFile = new File(file);
                    // An existing file is left untouched; the scan broadcast and the success toast
                    // still follow.
                    if (!saveFile.exists()) {
                        saveFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(file);
                        boolean ret;
                        try {
                            // Quality 100; the format comes from the same name that was used to
                            // build the file name.
                            ret = bitmap.compress(getCompressFormat(fileName), 100, fos);
                        } finally {
                            fos.close();
                        }
                        if (!ret) {
                            AndroidSchedulers.mainThread().createWorker().schedule(CompressFailAction.getInstance());
                            // The partly written file is removed, so a later attempt by a new
                            // instance can write it again.
                            saveFile.delete();
                            return null;
                        }
                    }
                    //refresh gallery
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
                    AndroidSchedulers.mainThread().createWorker().schedule(SaveSuccessAction.getInstance());
                } else {
                    AndroidSchedulers.mainThread().createWorker().schedule(NullBitmapAction.getInstance());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AndroidSchedulers.mainThread().createWorker().schedule(ExceptionAction.getInstance());
        }
        return null;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }

    private String downloadDir() {
        // AppConfig.rootDirName is joined as given, so the result is a subfolder only if that
        // value ends with a separator.
        return new StringBuilder().append(AppConfig.rootDirName).append("download").append(File.separator).toString();
    }

    private String buildFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String suffix = ".jpg";
        // The first match wins in this order, e.g. "a.png.gif" gets ".gif"; WebP sources are named
        // ".jpg" to match the JPEG encoding below.
        if (url.contains(".gif")) {
            suffix = ".gif";
        } else if (url.contains(".webp")) {
            suffix = ".jpg";
        } else if (url.contains(".png")) {
            suffix = ".png";
        }
        return new StringBuilder().append(Md5Utils.md5OfString(url)).append(suffix).toString();
    }

    private Bitmap.CompressFormat getCompressFormat(String url) {
        // Only names containing .png produce PNG; all others, including empty names, are encoded
        // as JPEG.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(".gif")) {
                format = Bitmap.CompressFormat.JPEG;
            } else if (url.contains(".webp")) {
                format = Bitmap.CompressFormat.JPEG;
            } else if (url.contains(".png")) {
                format = Bitmap.CompressFormat.PNG;
            }
        }
        return format;
    }

}
