/*
 * Adds an optional footer row to the list adapter, at position 0 or after the data. Each position
 * call checks the view type first: the footer position returns the footer view, a null item and id
 * 0. Any other position is shifted down by one when the footer is at the top and then passed to
 * the base adapter.
 */
package common.utils.common_collection_view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bravero.common_recyclerview_adapter.ListViewObjectAdapter;
import com.bravero.common_recyclerview_adapter.delegates.AdapterDelegateManager;

class ListFooterAdapter extends ListViewObjectAdapter implements FooterAdapter {

    private View footerView;

    /**
     * View type reserved for the footer row; getItemViewType returns it for the footer position.
     */
    private int footerViewType;

    private boolean footerAtTop;

    public ListFooterAdapter(ListView listView) {
        this(listView, null);
    }

    public ListFooterAdapter(ListView listView, AdapterDelegateManager delegateManager) {
        super(listView, 255, delegateManager);
        footerView = null;
        footerAtTop = false;
        footerViewType = 254;
    }

    @Override
    public Object getItem(int position) {
        return getItemViewType(position) == footerViewType ? null : super.getItem(position - (footerView!=null && footerAtTop?1:0));
    }

    @Override
    public long getItemId(int position) {
        return getItemViewType(position) == footerViewType ? 0 : super.getItemId(position - (footerView!=null && footerAtTop?1:0));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemViewType(position) == footerViewType ? footerView : super.getView(position - (footerView!=null && footerAtTop?1:0), convertView, parent);
    }

    @Override
    public int getCount() {
        // With 3 data items and a footer, the count is 4; at the bottom the footer takes position
        // 3.
        return footerView == null ? super.getCount() : super.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView != null && footerAtTop && position == 0) {
            return footerViewType;
        } else if (footerView != null && !footerAtTop && position == super.getCount()) {
            return footerViewType;
        } else {
            return super.getItemViewType(position - (footerView!=null && footerAtTop?1:0));
        }
    }

    /**
     * Only stores the footer and its place; nothing here notifies the list.
     */
    public void setFooter(View footer, boolean atTop) {
        this.footerView = footer;
        this.footerAtTop = atTop;
    }

    @Override
    public int getDataItemCount() {
        return super.getCount();
    }
}
