package common.utils.hotfix;

import common.utils.model.ModelBase;

/**
 * Extracts data from response model.
 */

final class DataExtractor implements e.c.o<ModelBase, Object> {
    private static final DataExtractor INSTANCE = new DataExtractor();

    private DataExtractor() {}

    public static e.c.o<ModelBase, Object> getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps only the payload of the response; a null model throws NullPointerException.
     */
    @Override
    public Object call(ModelBase modelBase) {
        return modelBase.getData();
    }
}
