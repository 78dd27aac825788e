/*
 * Empty placeholder item with no data, config or creator. It inflates the space layout and binds
 * nothing; RecyclerViewPagerVo adds it to pad the last page of the pager to a full span.
 */
package common.utils.recycler_view_pager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravero.common.R;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

public class SpaceVo extends ViewObject<SpaceVo.Holder> {

    public SpaceVo(Context mContext) {
        super (mContext, null, null, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.space;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View contentView) {
            super(contentView);
        }
    }

    @Override
    public void onBindViewHolder(Holder mHolder) {

    }

}
