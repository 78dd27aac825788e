/*
 * Adapts a PhotoActivity into a Toolbar menu listener. Each click is forwarded to
 * component_onMenuItemClick, and its boolean result is returned unchanged as the handled flag
 * Toolbar expects. Instances are built through the static create method, since the constructor is
 * private.
 */
package common.utils.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

final class PhotoMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    private final PhotoActivity activity;

    private PhotoMenuItemClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    public static Toolbar.OnMenuItemClickListener create(PhotoActivity activity) {
        return new PhotoMenuItemClickListener(activity);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return activity.component_onMenuItemClick(item);
    }

}
