/*
 * Contract for a provider of view objects for one layout type: given a context, an adapter config
 * and a creator it emits lists of ViewObjects, with attach and detach hooks and loading and
 * hasMore queries.
 */
package com.bravero.info_stream_architecture.presenter;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;

import rx.Observable;

import java.util.List;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

public interface ViewObjectProvider {
  public int getLayoutType();

  public Observable<List<ViewObject>> loadViewObjects(
      Context context,
      AdapterConfig config,
      ViewObjectCreator viewObjectCreator);

  public void onAttach();

  public void onDetach();

  public boolean isLoading();

  boolean hasMore();
}
