/*
 * Forwards clicks on whatever view it is set on to the PhotoActivity's component_onNavClick,
 * holding only the activity reference and built through create.
 */
package common.utils.activity;

import android.view.View;

final class PhotoNavClickListener implements View.OnClickListener {

    private final PhotoActivity activity;

    private PhotoNavClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PhotoActivity activity) {
        return new PhotoNavClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.component_onNavClick(view);
    }

}
