/*
 * Builds one of the two collection views from a numeric type: 0 inflates the recycler layout, 1
 * constructs a list view, and any other value throws IllegalArgumentException.
 */
package common.utils.common_collection_view;

import android.content.Context;
import android.view.LayoutInflater;

import com.bravero.resources.R;

/**
 * 集合工厂
 */
class CollectionViewFactory {
    public static CollectionView create(int type, Context ctx) {
        CollectionView v;
        switch (type) {
            case 0:
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the root of this layout must be a
                // RecyclerViewCollection or the cast fails.
                v = (RecyclerViewCollection) inflater.inflate(R.layout.recycler_collection_view, null);
                break;
            case 1:
                v = new ListCollectionView(ctx);
                break;
            default:
                throw new IllegalArgumentException("Invalid collection view type!");
        }
        return v;
    }
}
