package common.utils.widget.materialRefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh container of RecyclerViewWrapper. It is a plain SwipeRefreshLayout so that
 * layouts can name it, and it can be inflated from XML.
 */
public class SwipeRefreshWrapper extends SwipeRefreshLayout {

    public SwipeRefreshWrapper(Context context) {
        super(context);
    }

    public SwipeRefreshWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
