package common.utils.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stateless shared instance. intercept hands the whole chain to ServiceFactory.proceedWithHostRules,
 * which produces the response.
 */
final class ConfigFetchInterceptor implements Interceptor {

    public static Interceptor getInstance() {
        return INSTANCE;
    }

    private static final ConfigFetchInterceptor INSTANCE = new ConfigFetchInterceptor();

    private ConfigFetchInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return ServiceFactory.proceedWithHostRules(chain);
    }
}
