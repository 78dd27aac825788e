package common.utils.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stateless shared instance. intercept hands the whole chain to ServiceFactory.proceed,
 * which produces the response.
 */
final class PassThroughInterceptor implements Interceptor {

    public static Interceptor getInstance() {
        return INSTANCE;
    }

    private static final PassThroughInterceptor INSTANCE = new PassThroughInterceptor();

    private PassThroughInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
       return ServiceFactory.proceed(chain);
    }
}
