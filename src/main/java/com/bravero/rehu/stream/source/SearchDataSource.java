package com.bravero.rehu.stream.source;

import com.bravero.rehu.info_stream.NewsSearchDataSource;

/**
 * A source's or a tag's news list (FeedsListActivity with is_search), paged from 1. This is
 * NewsSearchDataSource under the name the feed list uses; the arguments go to
 * RehuApi.searchNews as kw, tag and source_id.
 */
public class SearchDataSource extends NewsSearchDataSource {

    public SearchDataSource(String keyword, String tag, String sourceId, boolean showAvatar) {
        super(keyword, tag, sourceId, showAvatar);
    }
}
