/*
 * Builds view holders of a given class by inflating a layout and calling the class's View
 * constructor through reflection. With preloading on, it keeps a small pool filled by background
 * inflations and serves holders from it, inflating synchronously when the pool is empty.
 * InflateListener fills the pool and counts down the pending inflations, and it shares both fields
 * with this class.
 */
package com.bravero.common_recyclerview_adapter.adapter_delegate;

import android.support.v4.view.AsyncLayoutInflater;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ReflectiveViewHolderFactory implements ViewHolderFactory {
   private int layoutResId;
   private Class holderClass;
   private boolean preloadEnabled;
   /**
    * Ready holders from background inflation, package-private so that InflateListener can add to
    * it.
    */
   List<RecyclerView.ViewHolder> holders = new ArrayList<>();
   /**
    * Background inflations still outstanding; a new batch starts only when this is zero.
    */
   int pendingInflations = 0;

   public ReflectiveViewHolderFactory(int layoutResId, Class holderClass, boolean preloadEnabled) {
      this.layoutResId = layoutResId;
      this.holderClass = holderClass;
      this.preloadEnabled = preloadEnabled;
      if (holderClass == null || (Modifier.isAbstract(holderClass.getModifiers()))) {
         //No usable holder class given, fall back to the generic one
         this.holderClass = AdapterDelegate.DefaultViewHolder.class;
      }
   }

   @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
      RecyclerView.ViewHolder viewHolder = null;
      if (preloadEnabled) {
         // Example: on the first call the pool is empty, so two background inflations start, yet
         // this call still inflates synchronously because none has finished. Once two are ready,
         // one is taken; the next call sees one left, starts another batch and takes the last one.
         if (holders.size() < 2) {
            preloadViews(parent, 2);
         }

         if (holders.size() > 0) {
            viewHolder = holders.remove(0);
         }
      }

      if (viewHolder == null) {
         viewHolder = inflateViewHolder(parent);
      }

      return viewHolder;
   }

   private RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent) {
      //Inflate the layout synchronously
      View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
      return instantiateViewHolder(view);
   }

   private void preloadViews(ViewGroup parent, int count) {
      if (pendingInflations==0) {
         pendingInflations = count;
         AsyncLayoutInflater asyncInflater = new AsyncLayoutInflater(parent.getContext());
         for (int i = 0; i < count; i++) {
            asyncInflater.inflate(layoutResId, parent, InflateListener.create(this));
         }
      }
   }

   RecyclerView.ViewHolder instantiateViewHolder(View view) {
      //Reflectively load the viewholder this object is instantiating
      RecyclerView.ViewHolder viewHolder = null;
      try {
         // The holder class must declare a constructor taking a View; setAccessible lets a
         // non-public one be used.
         Constructor ctor = holderClass.getDeclaredConstructor(View.class);
         ctor.setAccessible(true);
         viewHolder = (RecyclerView.ViewHolder) ctor.newInstance(view);
      } catch (Throwable t) {
         t.printStackTrace();
         // If the constructor is missing or fails, the default holder is used so the view still
         // gets a holder.
         try {
            viewHolder = new AdapterDelegate.DefaultViewHolder(view);
         } catch (Throwable t2) {
            t2.printStackTrace();
         }
      }
      return viewHolder;
   }
}
