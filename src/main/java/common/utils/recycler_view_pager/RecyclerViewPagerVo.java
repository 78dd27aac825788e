/*
 * A list item that hosts a paging RecyclerView inside an outer list. Callers set it up through its
 * setters and add child view objects. On each bind it resolves the mode from currentType and picks
 * the plain or the looping pager from its layout. It then applies background, margins, padding,
 * span, paging flags and item decorations, pads the child list to whole pages with SpaceVo
 * fillers, and hands the list to the pager's adapter and dot index. Because the mode is resolved
 * at the start of every bind, NORMAL overrides span, loop and showIndex set separately, and
 * AS_GALLERY overrides span.
 */
package common.utils.recycler_view_pager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.common.R;
import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一个基于RecyclerView的ViewPager vo
 */
public class RecyclerViewPagerVo extends ViewObject<RecyclerViewPagerVo.Holder> {
    /**
     * Mode values for setVoType, read by analyseType; any other value behaves like NORMAL.
     */
    public static final int NORMAL = 0;//常规模式
    public static final int AS_VIEWPAGER = 1;//ViewPager 模式
    public static final int AS_GALLERY = 2;//一个简单的Gallery模式

    public int bgColor = Color.TRANSPARENT;//背景颜色
    /**
     * Margins apply only when the item view's params are RecyclerView.LayoutParams.
     */
    public Rect marginRect = new Rect(0, 0, 0, 0);
    public Rect paddingRect = new Rect(0, 0, 0, 0);
    /**
     * Decorations kept here are put back onto the pager on every bind, after the pager's own list
     * has been emptied.
     */
    private List<RecyclerView.ItemDecoration> decorationList = new CopyOnWriteArrayList<>();
    int currentType = NORMAL;//类型

    private List<ViewObject> voList = new ArrayList<>();
    private boolean asViewPager = false;//是否是viewPage的滑动取向
    private boolean asGallery = false;//是否是gallery模式
    private boolean showIndex = false;//是否显示索引
    private boolean loop = false;//是否无限轮回

    protected RecyclerViewPager target = null;//目标控件
    /**
     * Set during bind; before the first bind it is null, and the dot setters then only store the
     * resource id.
     */
    private PagerDotIndexForRecyclerViewPager index = null;
    private int span = 1;//每页显示几个, 1=简单的ViewPager
    private int defaultDotResId = R.drawable.ic_default_dot;
    private int selectedDotResId = R.drawable.ic_selected_dot;
    private boolean singlePageFling = false;//是否每次滚动都是单页

    public RecyclerViewPagerVo(Context mContext, Object mData, AdapterConfig mAdapterConfig, ViewObjectCreator mVoCreator) {
        super(mContext, mData, mAdapterConfig, mVoCreator);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recycler_view_pager_vo;
    }

    /**
     * Both pager variants are inflated from the same layout, and bind shows exactly one of them.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        private RecyclerViewPager recyclerViewPager;
        private LoopRecyclerViewPager loopRecyclerViewPager;
        private PagerDotIndexForRecyclerViewPager index;

        public Holder(View contentView) {
            super(contentView);
            recyclerViewPager = (RecyclerViewPager) contentView.findViewById(R.id.recyclerViewPager);
            loopRecyclerViewPager = (LoopRecyclerViewPager) contentView.findViewById(R.id.loopRecyclerViewPager);
            index = (PagerDotIndexForRecyclerViewPager) contentView.findViewById(R.id.index);
        }
    }

    @Override
    public void onBindViewHolder(Holder mHolder) {
        // Must run first, because every flag read below depends on the mode it resolves.
        analyseType();

        mHolder.itemView.setBackgroundColor(bgColor);
        ViewGroup.LayoutParams mLayoutParams = mHolder.itemView.getLayoutParams();
        if (mLayoutParams != null && mLayoutParams instanceof RecyclerView.LayoutParams) {
            ((RecyclerView.LayoutParams) mLayoutParams).setMargins(marginRect.left, marginRect.top
                    , marginRect.right, marginRect.bottom);
        }
        mHolder.itemView.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);

        if (loop) {
            target = mHolder.loopRecyclerViewPager;
            mHolder.recyclerViewPager.setVisibility(View.GONE);
            mHolder.loopRecyclerViewPager.setVisibility(View.VISIBLE);
        } else {
            target = mHolder.recyclerViewPager;
            mHolder.recyclerViewPager.setVisibility(View.VISIBLE);
            mHolder.loopRecyclerViewPager.setVisibility(View.GONE);
        }

        // With clipping off, the pager draws children into its padding area, so neighbouring pages
        // can show at the edges.
        target.setClipToPadding(false);
        target.setSpan(span);
        // Gallery mode also gets the pager's paging behaviour.
        target.setAsViewPager(asViewPager || asGallery);
        if (span != 1 && asGallery) {
            throw new IllegalArgumentException(" span != 1 && asGallery == true");
        }

        target.setAsGallery(asGallery);
        target.setSinglePageFling(singlePageFling);

        // Empties every decoration on the pager, including ones added elsewhere; the remove before
        // each add prevents duplicates if clearing failed.
        clearDecoration();
        for (RecyclerView.ItemDecoration mItemDecoration : decorationList) {
            target.removeItemDecoration(mItemDecoration);
            target.addItemDecoration(mItemDecoration);
        }

        // 补齐空白项, 使数量是span的整数倍
        int mod = voList.size() % span;
        // 7 items with span 3 gives mod 1 and adds 2 fillers, making 9; when the size is already a
        // multiple, mod is 0 and nothing is added. Fillers stay in voList, so a rebind adds no
        // more.
        for (int i = 0; i < span - mod && mod > 0; i++) {
            voList.add(new SpaceVo(getContext()));
        }

        target.getAdapter().setData(voList, true);

        index = mHolder.index;
        index.setSelectedDotResId(selectedDotResId);
        index.setDefaultDotResId(defaultDotResId);
        // After padding the division is exact, so 9 items with span 3 give 3 dots.
        mHolder.index.bindRecyclerViewPager(target,voList.size() / span);
        if (target instanceof LoopRecyclerViewPager) {
            ((LoopRecyclerViewPager) target).initPosition();
        }

        // Dots appear only in a paging mode; NORMAL has already reset showIndex to false.
        if (showIndex && (asViewPager || asGallery)) {
            mHolder.index.setVisibility(View.VISIBLE);
        } else {
            mHolder.index.setVisibility(View.GONE);
        }
    }

    /**
     * Adds to the same list that is handed to the adapter; the change shows on the next bind.
     */
    public void add(ViewObject mViewObject) {
        voList.add(mViewObject);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public void setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
    }

    /**
     * 设置vo的类型，具体参考 常量定义
     */
    public void setVoType(int currentType) {
        this.currentType = currentType;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setMarginRect(Rect marginRect) {
        this.marginRect = marginRect;
    }

    public void setPaddingRect(Rect paddingRect) {
        this.paddingRect = paddingRect;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration mItemDecoration) {
        decorationList.add(mItemDecoration);
    }

    public void setSelectedDotResId(int selectedDotResId) {
        this.selectedDotResId = selectedDotResId;
        // Updates a bound index at once; otherwise the stored id is applied at the next bind.
        if (index != null) {
            index.setSelectedDotResId(selectedDotResId);
        }
    }

    public void setDefaultDotResId(int defaultDotResId) {
        this.defaultDotResId = defaultDotResId;
        if (index != null) {
            index.setDefaultDotResId(defaultDotResId);
        }
    }

    //解析类型
    private void analyseType() {
        // Runs on every bind, so values set through setSpan, setLoop or setShowIndex are
        // overwritten in the modes that assign them.
        switch (currentType) {
            case AS_VIEWPAGER:
                asViewPager = true;
                asGallery = false;
                singlePageFling = true;
                break;

            case AS_GALLERY:
                asViewPager = false;
                asGallery = true;
                singlePageFling = true;
                span = 1;
                break;
            default:
                asViewPager = false;
                asGallery = false;
                span = 1;
                loop = false;
                showIndex = false;
                break;
        }
    }

    /**
     * Reads RecyclerView's private "mItemDecorations" field by reflection; if it cannot be found
     * or read, the error is printed and null comes back, so clearDecoration does nothing.
     */
    private ArrayList<RecyclerView.ItemDecoration> getDecorationList(RecyclerView rv) {
        ArrayList<RecyclerView.ItemDecoration> retList = null;
        try {
            Field mDecolationListField = RecyclerView.class.getDeclaredField("mItemDecorations");
            mDecolationListField.setAccessible(true);
            retList = (ArrayList<RecyclerView.ItemDecoration>) mDecolationListField.get(rv);
        } catch (Throwable e) {
          e.printStackTrace();
        }
        return retList;

    }

    private void clearDecoration() {
        ArrayList<RecyclerView.ItemDecoration> mDecorationList = getDecorationList(target);
        if (mDecorationList != null) {
            mDecorationList.clear();
        }
    }

    /**
     * Returns the live list, including any SpaceVo fillers added during bind.
     */
    public List<ViewObject> getVoList() {
        return voList;
    }
}
