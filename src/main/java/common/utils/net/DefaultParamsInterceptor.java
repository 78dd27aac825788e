/*
 * Wraps one endpoint as the first interceptor that ServiceFactory adds, so its query parameters
 * are on the url before the signature is computed.
 */
package common.utils.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the endpoint's default params to each request, through ServiceFactory.
 */
final class DefaultParamsInterceptor implements Interceptor {

    public static Interceptor create(BaseEndpoint endpoint) {
        return new DefaultParamsInterceptor(endpoint);
    }

    private final BaseEndpoint endpoint;

    private DefaultParamsInterceptor(BaseEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A null or empty map leaves the request unchanged; otherwise each entry is appended,
        // beside any same-named parameter.
        return ServiceFactory.proceedWithDefaultParams(endpoint, chain);
    }
}
