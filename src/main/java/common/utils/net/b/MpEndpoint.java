package common.utils.net.b;

import b.aa;
import b.u;

import java.util.Map;

public class MpEndpoint extends BaseEndpoint{

    @Override
    public String getBaseUrl() {
        return "https://mp.newsapp.example";
    }

    @Override
    public Map<String, String> getDefaultParams() {
        Map<String, String> defaultParams = BaseEndpoint.defaultParams();
        return defaultParams;
    }

    @Override
    public Map<String, String> signParams(aa request) {
        return null;
    }

    @Override
    public u getConverter() {
        return null;
    }
}
