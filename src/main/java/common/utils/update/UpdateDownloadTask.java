package common.utils.update;

import rx.functions.Action0;

/**
 * Runs the dialog's apk download on the worker it is scheduled on.
 */
final class UpdateDownloadTask implements Action0 {

    public static Action0 create(UpdateDialog dialog) {
        return new UpdateDownloadTask(dialog);
    }

    private final UpdateDialog dialog;

    private UpdateDownloadTask(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call() {
        UpdateDialog.download(dialog);
    }
}
