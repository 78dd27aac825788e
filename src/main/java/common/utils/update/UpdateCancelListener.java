/*
 * Holds one UpdateDialog's Downloader and sets its cancelled flag, which onSaved reads to skip the
 * install.
 */
package common.utils.update;

import android.content.DialogInterface;

/**
 * Stops the running apk download when its progress dialog is cancelled.
 */
final class UpdateCancelListener implements DialogInterface.OnCancelListener {

    public static DialogInterface.OnCancelListener create(Downloader downloader) {
        return new UpdateCancelListener(downloader);
    }

    private final Downloader downloader;

    private UpdateCancelListener(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the field changes; nothing here interrupts the io worker.
        downloader.cancelled = true;
    }
}
