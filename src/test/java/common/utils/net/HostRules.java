package common.utils.net;

/**
 * Test helper: installs debug host rules, as a fetched server config would, for the selected
 * server of ServerConfigManager.
 */
public final class HostRules {

    private HostRules() {
    }

    /**
     * Pairs of url prefix and replacement, e.g. ("https://api.newsapp.example", "http://127.0.0.1:8080").
     */
    public static void route(String... pairs) {
        ServerConfigManager manager = ServerConfigManager.getInstance();
        StringBuilder rules = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            rules.append(i == 0 ? "" : ",").append('"').append(pairs[i]).append("\":\"").append(pairs[i + 1]).append('"');
        }
        manager.parseServerConfig("{\"data\":{\"" + manager.getServerKey() + "\":{" + rules + "}}}");
    }
}
