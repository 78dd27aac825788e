package com.bravero.rehu.feed_header;

import common.utils.model.ModelBase;

/**
 * Stateless, so one shared instance is reused. Returns true only when the model and its data are
 * non-null, and a null input gives false.
 */
final class ModelHasDataFunc implements e.c.o {
    private static final ModelHasDataFunc INSTANCE = new ModelHasDataFunc();

    private ModelHasDataFunc() {

    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        ModelBase modelBase = (ModelBase) object;
        return modelBase != null && modelBase.getData() != null;
    }
}
