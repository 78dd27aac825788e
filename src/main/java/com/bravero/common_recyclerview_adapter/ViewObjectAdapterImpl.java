/*
 * Keeps a flat list of view objects behind a RecyclerView and reports changes through an
 * UpdateCallback rather than notifying a view itself. Each group is expanded into its child rows.
 * View types, holder creation and binding are delegated to an AdapterDelegateManager, and a view
 * object is only added once that manager registers it. Single edits report exact insert, remove or
 * change ranges. Whole-list and size-changing replacements snapshot the old list and dispatch a
 * DiffUtil result built from equals. View objects that attach themselves receive pause, resume and
 * RecyclerView attach events, dispatched from the last attached to the first.
 */
package com.bravero.common_recyclerview_adapter;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravero.common_recyclerview_adapter.delegates.AdapterDelegateManager;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.common_recyclerview_adapter.view_object.ViewObjectGroup;
import com.bravero.common_recyclerview_adapter.view_object.ViewObjectListener;

import java.util.ArrayList;
import java.util.List;

class ViewObjectAdapterImpl
        implements ViewObjectAdapter, ViewObjectListener {

    //    全局AdapterDelegateManager
    private static AdapterDelegateManager defaultHelper = new AdapterDelegateManager();

    /**
     * Rows in display order. A group takes a row only when it lists itself among its own children,
     * and insertion never adds an object that is already present.
     */
    private List<ViewObject> items = new ArrayList<>();

    private ViewObjectAdapter.UpdateCallback callback;
    private AdapterDelegateManager helper;

    /**
     * View objects that registered through onAttached; dispatchLifeCycle walks this list.
     */
    private List<ViewObject> lifeCycleListeners = new ArrayList<>();

    public ViewObjectAdapterImpl(AdapterDelegateManager helper, ViewObjectAdapter.UpdateCallback callback){
        this.helper = helper;
        this.callback = callback;
    }

    /**
     * Every instance built with this constructor shares the one static AdapterDelegateManager, so
     * registrations made through one are seen by all of them.
     */
    public ViewObjectAdapterImpl(ViewObjectAdapter.UpdateCallback callback){
        this(defaultHelper, callback);
    }

    /**
     * Type lookup and binding pass the whole flat list to the helper, so position is a row index
     * into items.
     */
    public int getItemViewType(int position) {
        //根据viewObject和position，返回viewType
        return helper.getItemViewType(items, position);
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        //factory的实现，找到viewType，生产ViewHolder
        return helper.onCreateViewHolder(parent, viewType);
    }

    public void bindViewHolder(RecyclerView.ViewHolder vh, int position) {
        helper.onBindViewHolder(items, position, vh);
    }

    public int getSize(){
        return items == null ? 0 : items.size();
    }

    /**
     * Returns -1 whatever the list holds.
     */
    @Override
    public int getOffset() {
        return -1;
    }

    /**
     * Returns -1 whatever the list holds.
     */
    @Override
    public int getFooterCount() {
        return -1;
    }

    /**
     * Returns the number of rows actually added. A group with insertItself expands into its
     * children, each placed right after the rows already added. A child that is the group itself
     * is inserted as a plain row, which stops the recursion. Example: a group with children A and
     * B inserted at 5 puts A at 5 and B at 6 and returns 2.
     */
    private int insertViewObject(int position, ViewObject vo, boolean notify, boolean insertItself) {
        int count = 0;
        if (vo instanceof ViewObjectGroup && insertItself) {
            ViewObjectGroup vog = (ViewObjectGroup) vo;
            int realPos = position;
            for (int i = 0; i < vog.getViewObjectCount(); i++) {
                count += insertViewObject(realPos, vog.getViewObject(i), false, vog.getViewObject(i) != vog);
                // realPos follows the running count, so a child that was skipped (count 0) leaves
                // no gap.
                realPos = position + count;
            }
        } else {
            // The adapter is set even when the object ends up not being added.
            vo.setAdapter(this);
            if (helper.registerIfAbsent(vo)) {
                if (!items.contains(vo)) {
                    items.add(position, vo);
                    count = 1;
                }
            }
        }
        // Nested calls pass notify false, so only the outermost call reports a single range.
        if (notify) {
            callback.onInserted(position, count);
        }
        return count;
    }

    /**
     * Inserts in order from position and, when notify is set, reports one insert of the total
     * count. A null or empty list returns 0 and reports nothing.
     */
    public int insertAll(int position, List<ViewObject> vos, boolean notify) {
        int count = 0;
        if (vos == null || vos.size() == 0) {
            return count;
        }
        int realPos = position;
        for (ViewObject vo : vos) {
            int c = insertViewObject(realPos, vo, false, true);
            count += c;
            realPos += c;
        }
        if (notify) {
            callback.onInserted(position, count);
        }

        return count;
    }

    @Override
    public int indexOf(ViewObject vo) {
        return items.indexOf(vo);
    }

    @Override
    public int removeViewObject(ViewObject vo) {
        return removeViewObject(vo, true);
    }


    public int removeViewObject(ViewObject vo, boolean notify) {
        return removeViewObjectInternal(vo, notify, true);
    }

    /**
     * Removes vo, or every contiguous row belonging to a group, and reports one removal starting
     * at the group's first row. Returns 0 and reports nothing when neither vo nor any of its child
     * rows is found.
     */
    private int removeViewObjectInternal(ViewObject vo, boolean notify, boolean removeItself) {
        int position = items.indexOf(vo);
        int count = 0;
        if (vo instanceof ViewObjectGroup && removeItself) {
            ViewObjectGroup vog = (ViewObjectGroup) vo;
            ViewObject realObj;
            // realObj is the first row to remove; it starts at the group's own row when the group
            // lists itself.
            realObj = position < 0 ? null : vo;
            // a group that does not list itself starts at its first child row
            for (int i = 0; position < 0 && i < items.size(); i++) {
                if (items.get(i).getParent() == vog) {
                    position = i;
                    realObj = items.get(i);
                }
            }
            // walk back to the first item that belongs to this group
            while (position > 0) {
                ViewObject itm = items.get(position - 1);
                if (itm.getParent() != vog) {
                    break;
                }
                position--;
                realObj = itm;
            }
            // Each removal shifts the next row into position, so the loop keeps reading
            // items.get(position) until a row neither has the group as parent nor is the group.
            // The group's own row is removed as a plain item (removeItself false). Example: rows
            // [X, A, G, B, Y] with A and B children of G: the walk moves from 2 back to 1, A, G
            // and B are removed, and onRemoved(1, 3) is sent.
            for (ViewObject itm = realObj; itm != null && (itm.getParent() == vog || itm == vog); itm = (position < items.size()) ? items.get(position) : null) {
                count += removeViewObjectInternal(itm, false, itm != vog);
            }
        } else if (position >= 0) {
            // Detaches the object from this adapter before dropping its row.
            vo.setAdapter(null);
            items.remove(vo);
            count = 1;
        }
        if (notify && count > 0) {
            callback.onRemoved(position, count);
        }
        return count;
    }

    /**
     * Every item is detached before the list is emptied. The old size is reported as a removal.
     */
    public int clear(boolean notify) {
        int size = items.size();
        for (ViewObject vo : items) {
            vo.setAdapter(null);
        }
        items.clear();
        // With notify set, an empty list still reports onRemoved(0, 0).
        if (notify) {
            callback.onRemoved(0, size);
        }
        return size;
    }


    /**
     * Replaces the {@link ViewObject} in adapter.
     *
     * @param oldViewObject
     * @param newViewObject
     */
    @Override
    public void replace(ViewObject oldViewObject, ViewObject newViewObject) {
        replaceViewObject(oldViewObject, newViewObject, true);
    }

    /**
     * Replaces the items in the ViewObjectAdapter.
     *
     * @param oldViewObject
     * @param newViewObject
     * @param within        Whether the callback is notified of the change
     */
    public void replaceViewObject(ViewObject oldViewObject, ViewObject newViewObject, boolean within) {
        if (oldViewObject == null || newViewObject == null) {
            return;
        }

        if (items == null) {
            return;
        }

        int pos = items.indexOf(oldViewObject);
        replaceAt(pos, newViewObject, within);
    }

    /**
     * Replaces the items in the adapter at the given position
     *
     * @param position
     * @param viewObject
     * @param notify
     */
    public void replaceAt(int position, ViewObject viewObject, boolean notify) {

        // position must index an existing row. The list is copied first so that a size-changing
        // replacement can be diffed against it.
        final List<ViewObject> oldVos = new ArrayList<ViewObject>(items);
        ViewObject realParent = items.get(position);
        int realStartPos = position;

        // When the row is a group listing itself, the new content starts at the first child row
        // above it, which is where removeViewObjectInternal begins removing.
        if (realParent instanceof ViewObjectGroup) {
            ViewObjectGroup vos = (ViewObjectGroup) realParent;

            while (realStartPos > 0) {
                ViewObject itm = items.get(realStartPos - 1);
                if (itm.getParent() == vos) {
                    realStartPos--;
                } else {
                    break;
                }
            }
        }

        // A row that is not a group is removed alone, even if it belongs to a group.
        int removeCount = removeViewObjectInternal(items.get(position), false, true);
        int insertCount = insertViewObject(realStartPos, viewObject, false, true);

        if (!notify) {
            return;
        }

        // Equal counts are reported as one change over the replaced range; otherwise the snapshot
        // is diffed against the live list. Example: a three-row group at 4 replaced by three rows
        // gives onChanged(4, 3, null), while replacing it with two rows goes through DiffUtil.
        if (removeCount != insertCount) {
            // Diff the lists
            final List<ViewObject> newVos = items;
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldVos.size();
                }

                @Override
                public int getNewListSize() {
                    return newVos.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Both checks use equals, so an object that stays equal is never reported as
                    // changed. Moves are not detected (the final false).
                    return oldVos.get(oldItemPosition).equals(newVos.get(newItemPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return oldVos.get(oldItemPosition).equals(newVos.get(newItemPosition));
                }
            }, false);

            diffResult.dispatchUpdatesTo(callback);

        } else {
            // Two results are equal!
            callback.onChanged(realStartPos, insertCount, null);
        }
    }

    @Override
    public void setItems(List<ViewObject> vos) {
        setItemsAnimated(vos, true);

    }

    @Override
    public void setItemsAnimated(List<ViewObject> vos, boolean animated) {
        // The old rows are replaced without reporting. With animated set, the difference from the
        // snapshot is dispatched; without it the callback hears nothing and the caller has to
        // refresh.
        final List<ViewObject> oldVos = new ArrayList<ViewObject>(items);
        // clear detaches every old object, and objects kept in the new list are bound again by
        // insertAll.
        clear(false);
        insertAll(0, vos, false);
        if (!animated) {
            return;
        }

        // Diff the lists
        final List<ViewObject> newVos = items;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldVos.size();
            }

            @Override
            public int getNewListSize() {
                return newVos.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return oldVos.get(oldItemPosition).equals(newVos.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return oldVos.get(oldItemPosition).equals(newVos.get(newItemPosition));
            }
        }, false);

        diffResult.dispatchUpdatesTo(callback);
    }

    @Override
    public List<ViewObject> getItems() {
        // Hands out a CopyOnWriteList built from items rather than items itself.
        return new CopyOnWriteList<ViewObject>(items);
    }

    /**
     * Returns the live list; edits made through it skip registration, binding and the callback.
     */
    public List<ViewObject> getItemList() {
        return items;
    }

    @Override
    public List<Object> getDataList() {
        // Holds one entry per row, in row order, each being that row's getData value.
        List<Object> objs = new ArrayList<>();
        for (ViewObject vo : items) {
            objs.add(vo.getData());
        }
        return objs;
    }

    /**
     * Returns the item at the specified position, or null.
     *
     * @param position The position of the ViewObject in the ViewObjectAdapter
     * @return The ViewObject at the specified position, or null.
     */
    @Override
    public ViewObject getItem2(int position) {
        return isValidPosition(position) ? items.get(position) : null;
    }

    /**
     * Finds the item in the ViewObjectAdapter according to the given ViewObjectMatcher.
     *
     * @param matcher The matcher for finding the ViewObject in the Adapter.
     * @return The ViewObject which matches the matcher.
     */
    @Override
    public ViewObject findItem(ViewObjectMatcher matcher) {
        // Returns the first matching row in list order; a null matcher or no match gives null.
        ViewObject foundItem = null;

        if (matcher != null) {
            for (ViewObject vo : items) {
                if (matcher.matches(vo)) {
                    foundItem = vo;
                    break;
                }
            }
        }

        return foundItem;
    }

    private boolean isValidPosition(int position) {
        return (position >= 0) && (position < items.size());
    }

    @Override
    public int getPosition() {
        // The position comes from the callback, not from this adapter.
        return callback.getCallbackPosition();
    }


    @Override
    public void onAttached(ViewObject vo) {
        // Repeated attaches are ignored, so an object gets each dispatched event once.
        if(!lifeCycleListeners.contains(vo)) {
            lifeCycleListeners.add(vo);
        }
    }

    @Override
    public void onDetached(ViewObject vo) {
        if(lifeCycleListeners.contains(vo)) {
            lifeCycleListeners.remove(vo);
        }
    }


    private void dispatchLifeCycle( ViewObject.LifeCycleEvent event) {
        // Walks from the end, so a listener that detaches itself during dispatch does not shift
        // the ones still to be visited. Each failure is caught and printed so the remaining
        // listeners still get the event.
        for (int i = lifeCycleListeners.size() - 1; i >= 0; i--) {
            try {
                ViewObject vo = lifeCycleListeners.get(i);
                vo.dispatchLifeCycleNotify(event);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return;
    }

    boolean hasLifeCycleListeners(){
        return lifeCycleListeners.size() != 0;
    }

    public void notifyRecyclerViewAttached() {
        dispatchLifeCycle(ViewObject.LifeCycleEvent.onRecyclerViewAttached);
    }

    public void notifyRecyclerViewDetached() {
        dispatchLifeCycle(ViewObject.LifeCycleEvent.onRecyclerViewDetached);
    }

    @Override
    public void onPause() {
        dispatchLifeCycle(ViewObject.LifeCycleEvent.onContextPause);
    }

    @Override
    public void onResume() {
        dispatchLifeCycle(ViewObject.LifeCycleEvent.onContextResume);
    }

    /**
     * Appends the list, or replaces the rows with it without dispatching updates (the caller then
     * refreshes the whole list).
     */
    @Override
    public void setData(List<ViewObject> list, boolean append) {
        if (append) {
            // Appending reports one insert that starts at the old end of the list.
            insertAll(items.size(), list, true);
        } else {
            setItemsAnimated(list, false);
        }
    }

    @Override
    public List<ViewObject> getData() {
        return getItems();
    }

    @Override
    public void setDataList(List<ViewObject> list) {
        setItems(list);
    }

    /**
     * Reports the row of vo as changed; a view object not in the list is ignored.
     */
    @Override
    public void updateItem(ViewObject vo) {
        int position = items.indexOf(vo);
        if (position >= 0) {
            callback.onChanged(position, 1, null);
        }
    }

    /**
     * The callback's span count when it is an adapter itself, else a single column.
     */
    @Override
    public int getSpanCount() {
        return callback instanceof ViewObjectAdapter ? ((ViewObjectAdapter) callback).getSpanCount() : 1;
    }

    @Override
    public void notifyDataSetChanged() {
        // Always throws a RuntimeException when called.
        throw new RuntimeException("This should not be invoked.");
    }
}
