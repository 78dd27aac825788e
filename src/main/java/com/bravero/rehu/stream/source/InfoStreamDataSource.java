package com.bravero.rehu.stream.source;

import com.bravero.rehu.info_stream.CollectDataSource;

/**
 * The user's favorites list (RehuApi.fetchCollectPage), paged from 1. This is CollectDataSource
 * under the name the favorites screen uses.
 */
public class InfoStreamDataSource extends CollectDataSource {
}
