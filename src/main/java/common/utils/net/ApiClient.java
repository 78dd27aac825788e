package common.utils.net;

/**
 * The app-config server's ApiService (the app api, protocol 7), as HotfixManager asks for it.
 */
public class ApiClient {

    private ApiClient() {
    }

    public static ApiService getInstance() {
        return ServiceFactory.createApiForProtocol(ServiceFactory.PROTOCOL_APP_API);
    }
}
