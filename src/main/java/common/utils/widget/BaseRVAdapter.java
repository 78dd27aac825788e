/*
 * Adds header and footer view-holder types and a footer text setter to the base adapter; a
 * subclass must assign fullTextView before setFullText is called, or that call throws a
 * NullPointerException.
 */
package common.utils.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import common.utils.common_collection_view.LoadMoreFooter;

public abstract class BaseRVAdapter extends BaseRecyclerAdapter {
    public static class HeaderViewVH extends RecyclerView.ViewHolder {
        public HeaderViewVH(View view) {
            super(view);
        }
    }

    public static class FooterViewVH extends RecyclerView.ViewHolder {
        public FooterViewVH(View view) {
            super(view);
        }
    }

    protected LoadMoreFooter fullTextView;

    public void setFullText(String fullText) {
        fullTextView.setFullText(fullText);
    }
}
