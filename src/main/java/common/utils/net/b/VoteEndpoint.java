package common.utils.net.b;

public class VoteEndpoint extends ApiEndpoint {

    @Override
    public String getBaseUrl() {
        return "https://voteapi.newsapp.example";
    }

}
