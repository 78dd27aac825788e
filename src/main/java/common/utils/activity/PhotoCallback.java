package common.utils.activity;

import e.c.b_2;

final class PhotoCallback implements b_2 {

    private final PhotoActivity activity;
    /**
     * The index is fixed at creation, so each callback reports the item it was made for.
     */
    private final int index;

    private PhotoCallback(PhotoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static b_2 create(PhotoActivity activity, int index) {
        return new PhotoCallback(activity, index);
    }

    @Override
    public void call() {
        activity.downloadFinished(index);
    }

}
