package common.utils.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stateless shared instance. intercept hands the whole chain to CustomGlideModule.access$3200,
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
       return CustomGlideModule.access$3200(chain);
    }
}
