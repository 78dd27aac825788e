/*
 * Binds one list entry to a holder by letting the view object at that position fill it in, and
 * leaves holder creation to the supplied factory.
 */
package com.bravero.common_recyclerview_adapter.adapter_delegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.List;

public class AdapterDelegate<T extends RecyclerView.ViewHolder> {

  private ViewHolderFactory holderFactory;

  public AdapterDelegate(ViewObject viewObject, ViewHolderFactory holderFactory) {
    this.holderFactory = holderFactory;
  }

  public void bindViewHolder(List<ViewObject> data, int position,
      RecyclerView.ViewHolder viewHolder) {
    ViewObject item = data.get(position);
    // With T erased to RecyclerView.ViewHolder, this cast checks nothing at runtime, so a holder
    // of any subclass passes here unchanged.
    T holder = (T) viewHolder;

    bindItem(item, holder);
  }

  @SuppressWarnings("unchecked")
  protected void bindItem(ViewObject item, T holder) {
    // A failure while binding one item is printed and passed on to the caller.
    try {
      //Calls this item's onBindViewHolder
      item.onBindViewHolder(holder);
    } catch (Throwable t) {
      t.printStackTrace();
      // Unchecked exceptions and errors are rethrown as they are, and anything else is wrapped in
      // a RuntimeException, so bindItem needs no throws clause.
      if (t instanceof RuntimeException) throw (RuntimeException) t;
      if (t instanceof Error) throw (Error) t;
      throw new RuntimeException(t);
    }
  }

  public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    return holderFactory.createViewHolder(parent);
  }

  /**
   * Plain holder with no extra fields, used when no usable holder class can be built.
   */
  static class DefaultViewHolder extends RecyclerView.ViewHolder {

    public DefaultViewHolder(View itemView) {
      super(itemView);
    }
  }
}
