/*
 * Stateless singleton mapping a response wrapper to its data payload; a null payload passes on as
 * null, and the config update step then skips it.
 */
package common.utils.hotfix;

import common.utils.model.ModelBase;
import common.utils.model.news.Config;

/**
 * Extracts data from response model.
 */

final class DataExtractor implements rx.functions.Func1<ModelBase<Config>, Config> {
    private static final DataExtractor INSTANCE = new DataExtractor();

    private DataExtractor() {}

    public static rx.functions.Func1<ModelBase<Config>, Config> getInstance() {
        return INSTANCE;
    }

    @Override
    public Config call(ModelBase<Config> modelBase) {
        return modelBase.getData();
    }
}
