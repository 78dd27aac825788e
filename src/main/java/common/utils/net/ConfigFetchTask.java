/*
 * Downloads the server host-mapping config once per run. ServerConfigManager.fetchConfig schedules
 * this action on an io worker. call fetches the JSON and hands it to parseServerConfig. It then
 * saves the JSON in ServerPrefs for the next start and posts ConfigUpdatedEvent.
 */
package common.utils.net;

import common.utils.eventbus.QEventBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.functions.Action0;

final class ConfigFetchTask implements Action0 {

    public static Action0 create(ServerConfigManager server) {
        return new ConfigFetchTask(server);
    }

    private final ServerConfigManager server;

    private ConfigFetchTask(ServerConfigManager server) {
        this.server = server;
    }

    @Override
    public void call() {
        Response response = null;
        try {
            // A new client with a 30 second read timeout is built on every run, separate from any
            // other client.
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().url("https://api.app.newsportal.example/api").build();
            response = client.newCall(request).execute();
            // Non-2xx codes become an IOException, so the catch block handles them like network
            // failures and skips parsing, saving and the event.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response code " + response.code());
            }

            String json = response.body().string();
            server.parseServerConfig(json);
            // Saved and announced even when parsing failed, because parseServerConfig catches its
            // own errors.
            ServerConfigManager.ServerPrefs.ensureStore().setServerConfJson(json);

            QEventBus.getEventBus().post(new ServerConfigManager.ConfigUpdatedEvent());
        } catch(Throwable e) {
            e.printStackTrace();
        } finally {
            // Closes the response on every path, including after the non-2xx throw, which releases
            // its connection.
            if (response != null) {
                response.close();
            }
        }
    }
}
