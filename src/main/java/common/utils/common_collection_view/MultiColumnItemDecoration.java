/*
 * Adds horizontal offsets to grid items in multi-column rows. Outer columns get the full side
 * margin on their outer edge, and inner columns split it between both sides.
 */
package common.utils.common_collection_view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravero.common_recyclerview_adapter.CollectionAdapter;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

class MultiColumnItemDecoration extends RecyclerView.ItemDecoration {
    private CollectionAdapter adapter;
    private int spanCount = 1;

    public MultiColumnItemDecoration(CollectionAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The default implementation zeroes outRect, so items that fail the checks below get no
        // offsets.
        super.getItemOffsets(outRect, view, parent, state);

        if (adapter != null) {
            int position = parent.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION) {
                ViewObject viewObject = adapter.getViewObject(position);

                // Full-width items (span size equal to spanCount) and items with a zero margin
                // keep zero offsets.
                if ((viewObject != null) && (viewObject.getSideMarginForMultiColumn() != 0) && (viewObject.getSpanSize() != spanCount)) {
                    applyMargin(position, viewObject.getSideMarginForMultiColumn(), outRect);
                }
            }
        }
    }

    // Walks back to the start of the current multi-column run to find the item's column.
    private void applyMargin(int position, int margin, Rect outRect) {
        int subPosition = position - 1;

        while (subPosition >= 0) {
            ViewObject viewObject = adapter.getViewObject(subPosition);

            if ((viewObject != null) && (viewObject.getSpanSize() != spanCount)) {
                subPosition--;
            } else {
                break;
            }
        }

        // This is the index within the run, counting each item as one span. For example, with
        // spanCount 3 and a full-width item at 1, position 5 gives 5-1-1=3, which is column 0, so
        // it gets a left margin. Position 4 gives column 2, so it gets a right margin. Position 3
        // gives column 1, so it gets half the margin on each side.
        int actualPosition = position - subPosition - 1;

        if ((actualPosition % spanCount) == 0) {
            outRect.set(margin, 0, 0, 0);
        } else if ((actualPosition % spanCount) == (spanCount - 1)) {
            outRect.set(0, 0, margin, 0);
        } else {
            // Integer division, so a margin of 10 gives 5 per side and a margin of 7 gives 3.
            int halfMargin = margin / 2;
            outRect.set(halfMargin, 0, halfMargin, 0);
        }
    }
}
