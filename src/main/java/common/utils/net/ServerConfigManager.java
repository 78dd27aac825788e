/*
 * Lets debug builds redirect request hosts to another server. A lazily created singleton restores
 * saved host rules and the selected server key from ServerPrefs. fetchConfig refreshes the rules
 * in the background through ConfigFetchTask. applyHostMapping and findMatchingHost consult only
 * the rules of the selected key. createHostInterceptor returns a HostHeaderInterceptor only when a
 * host matches.
 */
package common.utils.net;

import android.text.TextUtils;

import com.bravero.base_utilities.BTimeUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import common.utils.BuildInfo;
import common.utils.prefs.TrayPreferenceCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import rx.schedulers.Schedulers;

public class ServerConfigManager {

    public static ServerConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static ServerConfigManager INSTANCE = new ServerConfigManager();
    }

    /**
     * Does nothing outside debug builds; otherwise runs ConfigFetchTask on an io scheduler worker,
     * so this method returns at once and the network call happens off the caller's thread.
     */
    public void fetchConfig() {
        if (!BuildInfo.isDebugMode()) {
            return;
        }

        Schedulers.io().createWorker().schedule(ConfigFetchTask.create(this));
    }

    public static class ConfigUpdatedEvent {

    }

    /**
     * Maps each server name to its host rules in JSON order; parseServerConfig adds or replaces
     * entries but never removes them.
     */
    private Map<String, List<HostRule>> hostRules = new ConcurrentHashMap<>();
    /**
     * Selects the server whose rules applyHostMapping and findMatchingHost use; stays empty unless
     * a debug build loads it from ServerPrefs.
     */
    private String serverKey = "";

    /**
     * Restores the last fetched rules and the selected key in debug builds, so mappings work
     * before any new fetch completes.
     */
    private ServerConfigManager() {
        if (BuildInfo.isDebugMode()) {
            String json = ServerPrefs.ensureStore().getServerConfJson();
            if (!TextUtils.isEmpty(json)) {
                parseServerConfig(json);
            }
            serverKey = ServerPrefs.ensureStore().getServerKey();
        }
    }

    /**
     * Expects data mapping each server to host/replacement pairs: {"data":{"s1":{"h1":"h2"}}}
     * stores rule h1 to h2 under s1. Each server's list replaces its old one wholesale, and
     * servers missing from the JSON keep their earlier rules. A parse error is printed and stops
     * processing, leaving already stored servers in place.
     */
    final void parseServerConfig(String json) {
        try {
            JsonObject topObj = new JsonParser().parse(json).getAsJsonObject();
            JsonObject dataObj = topObj.getAsJsonObject("data");

            for (Map.Entry<String, JsonElement> configEntry : dataObj.entrySet()) {
                String serverName = configEntry.getKey();
                JsonObject ruleObj = configEntry.getValue().getAsJsonObject();

                List<HostRule> rules = new ArrayList<>();
                for (Map.Entry<String, JsonElement> ruleEntry : ruleObj.entrySet()) {
                    String host = ruleEntry.getKey();
                    String replacement = ruleEntry.getValue().getAsString();
                    rules.add(new HostRule(host, replacement));
                }

                hostRules.put(serverName, rules);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list with a fixed label at index 0, followed by server names in the map's
     * unspecified iteration order.
     */
    public List<String> getServerNames() {
        List<String> list = new ArrayList<>();
        list.addAll(hostRules.keySet());
        list.add(0, "线上环境");
        return list;
    }

    public String getServerKey() {
        return serverKey;
    }

    /**
     * Only the first matching rule is applied, and String.replace swaps every occurrence of its
     * host: with rule h1 to h2, h1/v1 becomes h2/v1.
     */
    public String applyHostMapping(String url) {
        // replace the first configured host of the selected server found in the url
        if (hostRules != null) {
            List<HostRule> rules = hostRules.get(serverKey);
            if (rules != null) {
                for (HostRule rule : rules) {
                    if (url.contains(rule.host)) {
                        return url.replace(rule.host, rule.replacement);
                    }
                }
            }
        }
        return url;
    }

    /**
     * Returns null outside debug builds or when no rule host occurs in url, so callers must skip
     * adding it.
     */
    public Interceptor createHostInterceptor(String url) {
        String host = findMatchingHost(url);
        return BuildInfo.isDebugMode() && !TextUtils.isEmpty(host) ? HostHeaderInterceptor.create(this, url) : null;
    }

    public boolean isIpAddress(String strHost) {
        // dotted IPv4 address
        String regex = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\." +
                "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";

        Pattern pt = Pattern.compile(regex);

        if (pt.matcher(strHost).matches())
            return true;

        return false;
    }

    /**
     * Returns the first rule host contained in url, or an empty string when nothing matches or the
     * selected server has no rules.
     */
    public String findMatchingHost(String url) {
        if (hostRules == null) {
            return "";
        }

        List<HostRule> rules = hostRules.get(serverKey);
        if (rules != null) {
            for (HostRule rule : rules) {
                if (url.contains(rule.host)) {
                    return rule.host;
                }
            }
            return "";
        }

        return "";
    }

    /**
     * Preference store opened with the context from BTimeUtils.ListenerInfo; ensureStore creates
     * it on first use and reuses it afterwards.
     */
    static class ServerPrefs extends TrayPreferenceCache {

        private ServerPrefs() {
            super(BTimeUtils.ListenerInfo.getContext(), "test_server_pref_2", 1);
        }

        public String getServerKey() {
            return getString("serverKey", "");
        }

        /**
         * Both getters return an empty string when nothing is stored, which the constructor checks
         * before parsing.
         */
        public String getServerConfJson() {
            return getString("serverConfJson", "");
        }

        public void setServerConfJson(String json) {
            putString("serverConfJson", json);
        }

        private volatile static ServerPrefs instance;

        public static ServerPrefs ensureStore() {
            if (instance == null) {
                instance = new ServerPrefs();
            }
            return instance;
        }
    }

    /**
     * One substring rule: host is searched for in urls and replacement is substituted for it.
     */
    private static class HostRule {
        public HostRule(String host, String replacement) {
            this.host = host;
            this.replacement = replacement;
        }

        public String host;
        public String replacement;
    }
}
