package com.bravero.common_recyclerview_adapter.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bravero.common_recyclerview_adapter.ViewObjectAdapter;
import com.bravero.common_recyclerview_adapter.adapter_delegate.AdapterDelegate;
import com.bravero.common_recyclerview_adapter.adapter_delegate.ReflectiveViewHolderFactory;
import com.bravero.common_recyclerview_adapter.binder.ViewObjectBinder;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of a view-object list: the data it shows, the layout that shows it and how to bind it.
 * The holder class is read from the type argument T of the subclass, so T must be a concrete
 * RecyclerView.ViewHolder with a constructor taking the item View.
 */
public abstract class ViewObject<T extends RecyclerView.ViewHolder> {

    /**
     * Events the adapter passes on to view objects that registered a LifeCycleListener.
     */
    public enum LifeCycleEvent {
        onRecyclerViewAttached,
        onRecyclerViewDetached,
        onContextPause,
        onContextResume,
        onScrollIn,
        onScrollOut
    }

    /**
     * Told of each life-cycle event of the list this view object is in.
     */
    public interface LifeCycleListener {
        void onEvent(ViewObject source, LifeCycleEvent event);
    }

    private final Context context;
    private Object data;
    private final AdapterConfig adapterConfig;
    private final ViewObjectCreator viewObjectCreator;
    private ViewObjectAdapter adapter;
    ViewObjectGroup parent;
    private final List<LifeCycleListener> lifeCycleListeners = new ArrayList<>();

    public ViewObject(Context context, Object data, AdapterConfig adapterConfig, ViewObjectCreator viewObjectCreator) {
        this.context = context;
        this.data = data;
        this.adapterConfig = adapterConfig;
        this.viewObjectCreator = viewObjectCreator;
    }

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(T holder);

    public Context getContext() {
        return context;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public AdapterConfig getAdapterConfig() {
        return adapterConfig;
    }

    public ViewObjectCreator getViewObjectCreator() {
        return viewObjectCreator;
    }

    /**
     * The group this view object was added to, or null.
     */
    public ViewObjectGroup getParent() {
        return parent;
    }

    public ViewObjectAdapter getAdapter() {
        return adapter;
    }

    /**
     * Called by the adapter when this view object enters (adapter) or leaves (null) its list. A
     * view object with life-cycle listeners moves its registration along.
     */
    public void setAdapter(ViewObjectAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter instanceof ViewObjectListener && !lifeCycleListeners.isEmpty()) {
            ((ViewObjectListener) this.adapter).onDetached(this);
        }
        this.adapter = adapter;
        if (adapter instanceof ViewObjectListener && !lifeCycleListeners.isEmpty()) {
            ((ViewObjectListener) adapter).onAttached(this);
        }
    }

    /**
     * The row just above this one in its list, or null for the first row or outside a list.
     */
    public ViewObject getPrevSibling() {
        if (adapter == null) {
            return null;
        }
        return adapter.getItem2(adapter.indexOf(this) - 1);
    }

    /**
     * Columns this row takes in a grid; the whole row unless a subclass says otherwise.
     */
    public int getSpanSize() {
        return adapter == null ? 1 : adapter.getSpanCount();
    }

    /**
     * Outer margin, in pixels, for rows that share a grid line with others; 0 for none.
     */
    public int getSideMarginForMultiColumn() {
        return 0;
    }

    /**
     * Has the row redrawn from the current data.
     */
    public void notifyChanged() {
        if (adapter != null) {
            adapter.updateItem(this);
        }
    }

    /**
     * Hands an action on this row (a click, a delete...) to the handler registered in the adapter
     * config for the action id and the data's class.
     */
    public void raiseAction(int actionId) {
        raiseAction(actionId, data);
    }

    public void raiseAction(int actionId, Object actionData) {
        if (adapterConfig == null) {
            return;
        }
        ViewObjectBinder binder = adapterConfig.binderFor(actionData);
        if (binder != null) {
            binder.bind(context, getClass(), actionId, actionData, this);
        }
    }

    public void registerLifeCycleNotify(LifeCycleListener listener) {
        if (listener == null || lifeCycleListeners.contains(listener)) {
            return;
        }
        lifeCycleListeners.add(listener);
        if (lifeCycleListeners.size() == 1 && adapter instanceof ViewObjectListener) {
            ((ViewObjectListener) adapter).onAttached(this);
        }
    }

    public void unregisterLifeCycleNotify(LifeCycleListener listener) {
        lifeCycleListeners.remove(listener);
        if (lifeCycleListeners.isEmpty() && adapter instanceof ViewObjectListener) {
            ((ViewObjectListener) adapter).onDetached(this);
        }
    }

    public void dispatchLifeCycleNotify(LifeCycleEvent event) {
        for (LifeCycleListener listener : new ArrayList<>(lifeCycleListeners)) {
            listener.onEvent(this, event);
        }
    }

    /**
     * The delegate that creates and binds this class's rows: it inflates getLayoutId() and builds
     * the holder class T by reflection.
     */
    public AdapterDelegate getAdapterDelegate() {
        return new AdapterDelegate(this, new ReflectiveViewHolderFactory(getLayoutId(), findHolderClass(), false));
    }

    /**
     * The first type argument, up the class chain, that is a ViewHolder class; null if none is
     * found (the factory then uses a plain holder).
     */
    private Class findHolderClass() {
        Class<?> cls = getClass();
        while (cls != null && cls != ViewObject.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && RecyclerView.ViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class) arg;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
