package com.bravero.rehu.comment;

import common.utils.model.ModelBase;

/**
 * 获取 ModelBase 中的数据
 */
final class ModelDataExtractor implements e.c.o {
    private static final ModelDataExtractor INSTANCE = new ModelDataExtractor();

    private ModelDataExtractor() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // Null input throws NullPointerException; a non-ModelBase input throws ClassCastException.
        return ((ModelBase) o).getData();
    }
}
