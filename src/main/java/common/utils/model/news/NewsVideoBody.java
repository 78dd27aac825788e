package common.utils.model.news;

/**
 * Video reference handed over by page script: the news id and its type, both as text.
 */
public class NewsVideoBody {

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
