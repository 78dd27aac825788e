package common.utils.net;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's servers. A protocol number picks one endpoint of
 * this package; numbers without an endpoint, and the calls without a number, use the rehu server. Each
 * request gets the endpoint's default params, then its signature, then the endpoint's own
 * interceptor, and last the debug host rules of ServerConfigManager (which leave urls unchanged
 * outside debug builds). Services are made once per protocol and interface.
 */
public class ServiceFactory {

    public static final int PROTOCOL_LOG = 1;
    public static final int PROTOCOL_H5 = 2;
    public static final int PROTOCOL_API = 3;
    public static final int PROTOCOL_WEB_LOG = 4;
    public static final int PROTOCOL_VOTE = 5;
    public static final int PROTOCOL_WEATHER = 6;
    public static final int PROTOCOL_APP_API = 7;
    public static final int PROTOCOL_MP = 10;
    public static final int PROTOCOL_REHU = 11;

    private static final OkHttpClient baseClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .cookieJar(MemoryCookieJar.getInstance())
            .build();
    private static final Map<Integer, Retrofit> retrofits = new ConcurrentHashMap<>();
    private static final Map<String, Object> services = new ConcurrentHashMap<>();

    private ServiceFactory() {
    }

    public static <T> T createService(Class<T> service) {
        return createServiceForProtocol(PROTOCOL_REHU, service);
    }

    @SuppressWarnings("unchecked")
    public static <T> T createServiceForProtocol(int protocol, Class<T> service) {
        String key = protocol + ":" + service.getName();
        T instance = (T) services.get(key);
        if (instance == null) {
            instance = getRetrofit(protocol).create(service);
            services.put(key, instance);
        }
        return instance;
    }

    public static ApiService createApi() {
        return createService(ApiService.class);
    }

    public static ApiService createApiForProtocol(int protocol) {
        return createServiceForProtocol(protocol, ApiService.class);
    }

    /**
     * The endpoint's base url after the debug host rules, so a rule can send it to another server.
     */
    public static String getBaseUrl(int protocol) {
        return ServerConfigManager.getInstance().applyHostMapping(getEndpoint(protocol).getBaseUrl());
    }

    /**
     * The Host value that the debug rule for this endpoint's url asks for, "" when no rule applies
     * (always outside debug builds). Callers use it as their Host header when it is not empty.
     */
    public static String getProcessedUrl(int protocol) {
        return ServerConfigManager.getInstance().findMatchingHost(getEndpoint(protocol).getBaseUrl());
    }

    static BaseEndpoint getEndpoint(int protocol) {
        switch (protocol) {
            case PROTOCOL_LOG:
            case PROTOCOL_WEB_LOG:
                return new ClickEndpoint();
            case PROTOCOL_H5:
                return new H5Endpoint();
            case PROTOCOL_API:
                return new ApiEndpoint();
            case PROTOCOL_VOTE:
                return new VoteEndpoint();
            case PROTOCOL_WEATHER:
                return new WeatherCdnEndpoint();
            case PROTOCOL_APP_API:
                return new AppApiEndpoint();
            case PROTOCOL_MP:
                return new MpEndpoint();
            default:
                return new RehuEndpoint();
        }
    }

    private static Retrofit getRetrofit(int protocol) {
        Retrofit retrofit = retrofits.get(protocol);
        if (retrofit == null) {
            retrofit = buildRetrofit(getEndpoint(protocol));
            retrofits.put(protocol, retrofit);
        }
        return retrofit;
    }

    private static Retrofit buildRetrofit(BaseEndpoint endpoint) {
        OkHttpClient.Builder builder = baseClient.newBuilder();
        builder.addInterceptor(DefaultParamsInterceptor.create(endpoint));
        builder.addInterceptor(SignatureInterceptor.create(endpoint));
        if (endpoint.getConverter() != null) {
            builder.addInterceptor(endpoint.getConverter());
        }
        builder.addInterceptor(ConfigFetchInterceptor.getInstance());
        Interceptor hostInterceptor = ServerConfigManager.getInstance().createHostInterceptor(endpoint.getBaseUrl());
        if (hostInterceptor != null) {
            builder.addInterceptor(hostInterceptor);
        }
        return new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(endpoint.getBaseUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    static Response proceedWithDefaultParams(BaseEndpoint endpoint, Interceptor.Chain chain) throws IOException {
        return proceedWithQuery(chain, endpoint.getDefaultParams());
    }

    static Response proceedWithSignature(BaseEndpoint endpoint, Interceptor.Chain chain) throws IOException {
        return proceedWithQuery(chain, endpoint.signParams(chain.request()));
    }

    /**
     * Rewrites the request url with ServerConfigManager's host rules; an unmatched or unparsable
     * result leaves the request as it is.
     */
    static Response proceedWithHostRules(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        HttpUrl mapped = HttpUrl.parse(ServerConfigManager.getInstance().applyHostMapping(url));
        if (mapped == null || mapped.toString().equals(url)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().url(mapped).build());
    }

    static Response proceed(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    private static Response proceedWithQuery(Interceptor.Chain chain, Map<String, String> params) throws IOException {
        Request request = chain.request();
        if (params == null || params.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }
}
