/*
 * Grid layout manager that takes each position's span size from the adapter's view objects, so an
 * item can cover part of a row or all of it.
 */
package common.utils.common_collection_view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.bravero.common_recyclerview_adapter.CollectionAdapter;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

class SpanSizeGridLayoutManager extends GridLayoutManager {
    public SpanSizeGridLayoutManager(Context context, int spanCount, CollectionAdapter adapter) {
        super(context, spanCount);

        this.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A null adapter, a position outside 0 to itemCount-1, or a null view object falls
                // through to the full span count, so such an item takes a whole row.
                ViewObject viewObject = (adapter != null) && (position >= 0) && (position < adapter.getItemCount()) ? adapter.getViewObject(position) : null;

                if (viewObject != null) {
                    return viewObject.getSpanSize();
                } else {
                    return SpanSizeGridLayoutManager.this.getSpanCount();
                }
            }
        });
    }
}
