/*
 * Makes a new view holder for a row shown inside the given parent.
 */
package com.bravero.common_recyclerview_adapter.adapter_delegate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface ViewHolderFactory {
   public RecyclerView.ViewHolder createViewHolder(ViewGroup parent);
}
