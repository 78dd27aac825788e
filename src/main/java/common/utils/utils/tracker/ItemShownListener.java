/*
 * Callbacks for item-visibility events: one for a plain item, and one that receives the grouped
 * news item shown.
 */
package common.utils.utils.tracker;

import common.utils.model.RefactorNewsItemModel;

public interface ItemShownListener {

    void onItemShown();
    void onGroupItemShown(RefactorNewsItemModel item);

}
