/*
 * Singleton Func1 that unwraps a ModelBase holding a SplashAdModel list and returns getData()
 * unchanged, so later steps receive the bare list.
 */
package com.bravero.rehu.data;

import common.utils.model.ModelBase;
import common.utils.model.SplashAdModel;

import java.util.List;

import rx.functions.Func1;

final class ModelBaseDataMapper implements Func1 {

    private static final ModelBaseDataMapper INSTANCE = new ModelBaseDataMapper();

    private ModelBaseDataMapper() {}

    public static Func1 getInstance() { return INSTANCE; }

    @Override
    public Object call(Object model) {

        return ((ModelBase<List<SplashAdModel>>) model).getData();

    }
}
