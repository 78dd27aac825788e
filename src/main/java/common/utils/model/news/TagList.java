package common.utils.model.news;

/**
 * One tag attached to a news item, as listed in the item's "tag" array.
 */
public class TagList {

    private String name;

    public String getName() {
        return name;
    }
}
