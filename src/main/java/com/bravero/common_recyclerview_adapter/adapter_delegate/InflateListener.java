/*
 * Receives each finished asynchronous inflation for a ReflectiveViewHolderFactory, turns the view
 * into a holder through that factory and adds it to the factory's pool of ready holders.
 */
package com.bravero.common_recyclerview_adapter.adapter_delegate;

import android.support.v4.view.AsyncLayoutInflater;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

final class InflateListener implements AsyncLayoutInflater.OnInflateFinishedListener {
   private final ReflectiveViewHolderFactory owner;

   private InflateListener(ReflectiveViewHolderFactory owner) {
      this.owner = owner;
   }

   public static AsyncLayoutInflater.OnInflateFinishedListener create(ReflectiveViewHolderFactory viewHolderFactory) {
      return new InflateListener(viewHolderFactory);
   }

   @Override public void onInflateFinished(View view, int resid, ViewGroup parent) {
      RecyclerView.ViewHolder viewHolder = owner.instantiateViewHolder(view);
      if (viewHolder != null) {
         owner.holders.add(viewHolder);
      }
      // Counted down even when no holder was made, so the factory's pending count can reach zero
      // and a new batch can start.
      owner.pendingInflations--;
   }
}
