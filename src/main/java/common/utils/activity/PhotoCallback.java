/*
 * Wraps an index in an RxJava Action0 that, when called, tells the PhotoActivity the download for
 * that index has finished. Instances come only from create, because the constructor is private.
 */
package common.utils.activity;

import rx.functions.Action0;

final class PhotoCallback implements Action0 {

    private final PhotoActivity activity;
    private final int index;

    private PhotoCallback(PhotoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static Action0 create(PhotoActivity activity, int index) {
        return new PhotoCallback(activity, index);
    }

    @Override
    public void call() {
        activity.downloadFinished(index);
    }

}
