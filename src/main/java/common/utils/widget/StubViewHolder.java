/*
 * Keeps one slot per screen state (0 empty, 1 content, 2 error, 3 loading), each holding a ready
 * view, a ViewStub, or both. show(idx) hides every existing view, inflates that slot's stub on
 * first use, makes its view visible and returns it, so later calls reuse the same inflated view.
 */
package common.utils.widget;

import android.view.View;
import android.view.ViewStub;

public class StubViewHolder {

    private View[] views;
    private ViewStub[] stubs;

    public StubViewHolder(View contentView, ViewStub contentStub, View emptyView, ViewStub emptyStub, View errorView, ViewStub errorStub, View loadingView, ViewStub loadingStub) {
        views = new View[4];
        views[0] = emptyView;
        views[1] = contentView;
        views[2] = errorView;
        views[3] = loadingView;

        stubs = new ViewStub[4];
        stubs[0] = emptyStub;
        stubs[1] = contentStub;
        stubs[2] = errorStub;
        stubs[3] = loadingStub;
    }

    /** 显示指定idx处的视图并隐藏其它视图, idx越界时返回null */
    public View show(int idx) {
        View ret = null;
        // An out-of-range idx skips everything and returns null; null also comes back when the
        // slot has neither a view nor an inflatable stub.
        if (idx >= 0 && idx < views.length) {
            /** 恢复所有, 以防由于某些原因造成的重叠现象 */
            for(View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }

            /** 如果在视图列表中的相应idx处的视图不存在, 且对应的stub尚未inflate, 则进行inflate处理 */
            if (views[idx] == null && stubs[idx] != null && stubs[idx].getParent() != null) {
                // A stub loses its parent once inflated, so the getParent() check keeps an
                // already-inflated stub from being inflated again. The returned view is stored in
                // views so the next call takes the view path.
                views[idx] = stubs[idx].inflate();
            }

            /** 将指定idx的视图显示出来 */
            if (views[idx] != null) {
                views[idx].setVisibility(View.VISIBLE);
            }

            /** 返回当前视图供外部使用 */
            ret = views[idx];
        }
        return ret;
    }
}
