/*
 * Maps each ViewObject subclass to the AdapterDelegate that creates and binds its rows, and to an
 * integer view type. registerIfAbsent hands out types 1, 2, 3 in first-seen order. getItemViewType
 * turns an item's class into that number, onCreateViewHolder turns the number back into a
 * delegate, and onBindViewHolder repeats the class lookup for the bound position. The three maps
 * are written together, so an item's class must be registered before its type is requested.
 */
package com.bravero.common_recyclerview_adapter.delegates;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravero.common_recyclerview_adapter.adapter_delegate.AdapterDelegate;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterDelegateManager {

    // Key = ViewObject.class
    private Map<Class, AdapterDelegate> delegatesByClass = new HashMap<>();
    /**
     * Reverse of viewTypesByClass; onCreateViewHolder has only the number to go on.
     */
    private Map<Integer, Class> classesByViewType = new HashMap<>();
    private Map<Class, Integer> viewTypesByClass = new HashMap<>();

    /**
     * Counter for automatic view types; starts at 1 and grows by one per newly added class.
     */
    private int nextViewType = 1;

    protected AdapterDelegateManager addDelegate(Class type, AdapterDelegate delegate) {
        // A little trick to find next available view type.
        if(!delegatesByClass.containsKey(type)) {

            // Post-increment: the first new class gets 1, the next 2, and so on.
            return addDelegateWithViewType(nextViewType++, type, delegate);

        } else {
            //Already added
            return this;
        }
    }

    /**
     * Writes all three maps without checking for existing entries, so a repeated class or view
     * type replaces the earlier mapping.
     */
    protected AdapterDelegateManager addDelegateWithViewType(int viewType, Class type, AdapterDelegate delegate) {

        delegatesByClass.put(type, delegate);
        classesByViewType.put(viewType, type);
        viewTypesByClass.put(type, viewType);

        return this;
    }

    protected boolean isRegistered(Class<? extends ViewObject> type) {
        return delegatesByClass.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public boolean registerIfAbsent(ViewObject viewObject) {

        if (isRegistered(viewObject.getClass())) {
            return true;
        } else {

            addDelegate(viewObject.getClass(), viewObject.getAdapterDelegate());

            return isRegistered(viewObject.getClass());

        }

    }

    public int getItemViewType(List<ViewObject> items, int position) {
        if (!delegatesByClass.containsKey(items.get(position).getClass())) {
            // An unregistered class gets -1; a holder requested for -1 finds no delegate, and
            // onCreateViewHolder throws.
            return -1;
        } else {
            return viewTypesByClass.get(items.get(position).getClass());
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        AdapterDelegate delegate = delegatesByClass.get(classesByViewType.get(viewType));

        if (delegate == null) {
            throw new NullPointerException("No AdapterDelegate added for ViewType " + viewType);
        } else {
            holder = delegate.createViewHolder(parent);
            if (holder == null) {
                throw new NullPointerException(
                        "ViewHolder returned from AdapterDelegate " + delegate + " for ViewType =" + viewType + " is null!");
            }
        }
        return holder;

    }

    public void onBindViewHolder(List<ViewObject> items, int position, RecyclerView.ViewHolder holder) {

        int viewType = getItemViewType(items, position);
        AdapterDelegate delegate = delegatesByClass.get(classesByViewType.get(viewType));
        if (delegate == null) {
            throw new NullPointerException("No AdapterDelegate added for ViewType " + holder.getItemViewType());
        } else {
            delegate.bindViewHolder(items, position, holder);
        }

    }


}
