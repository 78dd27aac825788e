package common.utils.stream;

import e.c.c_2;

/**
 * Final consumer in processVisibleItems; ignores each value it receives.
 */
final class ItemNoopAction implements c_2 {
    private static final ItemNoopAction instance = new ItemNoopAction();

    private ItemNoopAction() {
    }

    public static c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {

    }
}
