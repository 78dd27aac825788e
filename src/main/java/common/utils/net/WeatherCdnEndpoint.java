/*
 * Behaves like ApiEndpoint, including salted signing, but uses a different base URL.
 */
package common.utils.net;

public class WeatherCdnEndpoint extends ApiEndpoint {

    @Override
    public String getBaseUrl() {
        return "https://cdn.weather.hao.360.cn/";
    }

}
