package com.bravero.rehu.stream.datasource;

import com.bravero.rehu.info_stream.NewsSearchDataSource;

/**
 * The search screen's result list: news found for a keyword, paged from 1. This is
 * NewsSearchDataSource under the name the search screen uses; the arguments go to
 * RehuApi.searchNews as kw, tag and source_id.
 */
public class NewsDataSource extends NewsSearchDataSource {

    public NewsDataSource(String keyword, String tag, String sourceId, boolean showAvatar) {
        super(keyword, tag, sourceId, showAvatar);
    }
}
