/*
 * Shared Rx action that ignores each item. It serves as the onNext handler when all the work
 * happens in earlier steps of the chain.
 */
package common.utils.stream;

import rx.functions.Action1;

final class ItemNoopAction implements Action1 {
    private static final ItemNoopAction instance = new ItemNoopAction();

    private ItemNoopAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {

    }
}
