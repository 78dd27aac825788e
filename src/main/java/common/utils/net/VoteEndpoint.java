/*
 * Reuses ApiEndpoint's default parameters, signing and null converter under another base URL.
 */
package common.utils.net;

public class VoteEndpoint extends ApiEndpoint {

    @Override
    public String getBaseUrl() {
        return "https://voteapi.newsapp.example";
    }

}
