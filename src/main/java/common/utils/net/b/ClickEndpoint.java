package common.utils.net.b;

import b.aa;
import b.u;

import java.util.Map;

public class ClickEndpoint extends BaseEndpoint{
    @Override
    public String getBaseUrl() {
        return "https://click.newsapp.example/";
    }

    @Override
    public Map<String, String> getDefaultParams() {
        return null;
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
