/*
 * Drives one update offer from prompt to install. show builds the choice dialog; a positive click
 * creates the progress dialog and runs UpdateDownloadTask on an io worker, which calls download,
 * and Downloader reports back through the listener methods here. onProgress, onSaved, onError and
 * onCancelled all use progressDialog, so they rely on a click having created it first.
 */
package common.utils.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bravero.base_utilities.ToastUtils;
import com.bravero.res.R;

import common.utils.base.AppConfig;
import common.utils.prefs.AppSettings;

import java.io.File;

/**
 * Offers the new version of UpdateInfo. Showing it stores the time in AppSettings, which spaces
 * out the silent checks of UpdateChecker. A forced update has no "later" button and cannot be
 * cancelled. "Update" downloads the apk with Downloader on an io worker, showing progress, and
 * then hands it to the package installer.
 */
public class UpdateDialog implements DialogInterface.OnClickListener, Downloader.DownloadListener {

    private final Activity activity;
    private final UpdateInfo info;
    /**
     * One Downloader per dialog, shared with the cancel listener so its cancelled flag reaches
     * onSaved.
     */
    private final Downloader downloader = new Downloader();
    private ProgressDialog progressDialog;

    public UpdateDialog(Activity activity, UpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    /**
     * forceUpdate decides the buttons here, while the progress dialog later reads
     * info.force_update; 0 means the update is optional.
     */
    public void show(int forceUpdate) {
        // Stored before the dialog appears, so the time counts even if the user dismisses it at
        // once.
        AppSettings.setLastUpdateTime(System.currentTimeMillis());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_title, TextUtils.isEmpty(info.version_name) ? "" : info.version_name))
                .setMessage(info.description)
                .setPositiveButton(R.string.update_now, this);
        if (forceUpdate == 0) {
            builder.setNegativeButton(R.string.update_later, this);
        } else {
            builder.setCancelable(false);
        }
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The later button just lets the dialog close.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        if (TextUtils.isEmpty(info.download_url)) {
            ToastUtils.show(R.string.net_error);
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        // A forced update's progress cannot be cancelled either, so the user cannot back out of
        // it.
        progressDialog.setCancelable(info.force_update == 0);
        progressDialog.setOnCancelListener(UpdateCancelListener.create(downloader));
        progressDialog.show();
        // A dedicated worker runs the task once and is unsubscribed in finally, so it is released
        // even when the task throws.
        final rx.Scheduler.Worker worker = rx.schedulers.Schedulers.io().createWorker();
        final rx.functions.Action0 task = UpdateDownloadTask.create(this);
        worker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                try {
                    task.call();
                } finally {
                    worker.unsubscribe();
                }
            }
        });
    }

    static void download(UpdateDialog dialog) {
        dialog.downloader.download(dialog.info.download_url, dialog.getApkPath(), dialog);
    }

    private String getApkPath() {
        // Example: version_code 42 gives rootDirName followed by update/42.apk, so rootDirName
        // needs a trailing separator.
        return AppConfig.rootDirName + "update/" + info.version_code + ".apk";
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
        progressDialog.setProgress(progress);
    }

    /**
     * A cancel that comes after the last read still skips the install: only a complete download
     * installs.
     */
    @Override
    public void onSaved() {
        progressDialog.dismiss();
        if (downloader.cancelled) {
            return;
        }
        // The installer gets a file uri of the same path that download wrote to.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(getApkPath())), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onError() {
        progressDialog.dismiss();
        ToastUtils.show(R.string.net_error);
    }

    @Override
    public void onCancelled() {
        progressDialog.dismiss();
    }
}
