package com.bravero.common_recyclerview_adapter.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A view object made of child rows. The adapter shows the children in order; the group has a row
 * of its own only if it adds itself as a child (a header, for instance).
 */
public abstract class ViewObjectGroup<T extends RecyclerView.ViewHolder> extends ViewObject<T> {

    private final List<ViewObject> children = new ArrayList<>();

    public ViewObjectGroup(Context context, Object data, AdapterConfig adapterConfig, ViewObjectCreator viewObjectCreator) {
        super(context, data, adapterConfig, viewObjectCreator);
    }

    /**
     * Appends a child; null is ignored. Other children get this group as their parent.
     */
    public void addViewObject(ViewObject viewObject) {
        if (viewObject == null) {
            return;
        }
        if (viewObject != this) {
            viewObject.parent = this;
        }
        children.add(viewObject);
    }

    /**
     * Drops a child, and its row too when the group is shown.
     */
    public void removeViewObject(ViewObject viewObject) {
        if (children.remove(viewObject)) {
            if (viewObject != this && viewObject.getAdapter() != null) {
                viewObject.getAdapter().removeViewObject(viewObject);
            }
            if (viewObject.parent == this) {
                viewObject.parent = null;
            }
        }
    }

    public void removeAll() {
        for (ViewObject child : new ArrayList<>(children)) {
            removeViewObject(child);
        }
    }

    public ViewObject getViewObject(int index) {
        return children.get(index);
    }

    public int getViewObjectCount() {
        return children.size();
    }
}
