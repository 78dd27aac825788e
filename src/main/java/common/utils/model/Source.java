package common.utils.model;

/**
 * Profile of a news source: avatar url, summary and the number of its items (as display text).
 */
public class Source {

    private String source_img;
    private String source_summary;
    private String source_newstotal;

    public String getSource_img() {
        return source_img;
    }

    public String getSource_summary() {
        return source_summary;
    }

    public String getSource_newstotal() {
        return source_newstotal;
    }
}
