/*
 * Holds the manager and, when run as the terminate hook of the config request, calls applyWsUrl,
 * so the address is applied after success or failure.
 */
package common.utils.hotfix;

/**
 * Applies the websocket address.
 */

final class ConnectWsAction implements rx.functions.Action0 {
    private final HotfixManager manager;

    private ConnectWsAction(HotfixManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action0 create(HotfixManager manager) {
        return new ConnectWsAction(manager);
    }

    @Override
    public void call() {
        manager.applyWsUrl();
    }
}
