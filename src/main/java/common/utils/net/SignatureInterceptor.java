/*
 * Wraps one endpoint as ServiceFactory's second interceptor, running after the default params and
 * before the endpoint's own converter.
 */
package common.utils.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the endpoint's signature params to each request, through ServiceFactory.
 */
final class SignatureInterceptor implements Interceptor {

    public static Interceptor create(BaseEndpoint endpoint) {
        return new SignatureInterceptor(endpoint);
    }

    private final BaseEndpoint endpoint;

    private SignatureInterceptor(BaseEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // signParams sees the request as it arrives here, defaults included; its returned map is
        // appended to the query, and null or empty adds nothing.
        return ServiceFactory.proceedWithSignature(endpoint, chain);
    }
}
