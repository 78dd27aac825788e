package common.utils.model;

import android.view.View;

/**
 * One entry of the share panel: its label, its icon drawable id and the click listener.
 */
public class ShareItem {

    private String title;
    private int image;
    private View.OnClickListener listener;

    public ShareItem(String title, int image, View.OnClickListener listener) {
        this.title = title;
        this.image = image;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
