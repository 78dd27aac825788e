package common.utils.model.vote;

/**
 * Share content that page script passes as JSON: page url, image url, description and title.
 */
public class VoteItem {

    private String url;
    private String img;
    private String des;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getDes() {
        return des;
    }

    public String getTitle() {
        return title;
    }
}
