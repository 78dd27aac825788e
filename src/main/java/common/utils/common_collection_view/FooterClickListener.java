/*
 * Click handler bound to one LoadMoreFooter; each click calls its loadMore, which decides from the
 * footer's status and listener whether to start loading.
 */
package common.utils.common_collection_view;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {

    private final LoadMoreFooter footer;

    private FooterClickListener(LoadMoreFooter footer) {
        this.footer = footer;
    }

    public static View.OnClickListener create(LoadMoreFooter footer) {
        return new FooterClickListener(footer);
    }

    @Override
    public void onClick(View v) {
        footer.loadMore();
    }
}
