/*
 * Adds a Host header naming the configured host that matches the url given at creation, then lets
 * the request proceed. ServerConfigManager.createHostInterceptor builds it, and each request
 * repeats the host lookup.
 */
package common.utils.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class HostHeaderInterceptor implements Interceptor {

    public static Interceptor create(ServerConfigManager server, String url) {
        return new HostHeaderInterceptor(server, url);
    }

    private final ServerConfigManager server;
    private final String host;

    private HostHeaderInterceptor(ServerConfigManager server, String host) {
        this.server = server;
        this.host = host;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        try {
            Request oriRequest = chain.request();
            // The lookup runs per request against the currently selected rules, so rules parsed
            // after creation still apply.
            Request newRequest = oriRequest.newBuilder().addHeader("Host", server.findMatchingHost(this.host)).build();
            response = chain.proceed(newRequest);
        } catch(Throwable e) {
            e.printStackTrace();
            // On any failure, the original request proceeds without the extra header.
            response = chain.proceed(chain.request());
        }
        return response;
    }
}
