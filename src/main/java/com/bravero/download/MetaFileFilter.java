package com.bravero.download;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the ".meta" sidecar files of a directory (see HttpDownloadTask.isMetaFile).
 */
final class MetaFileFilter implements FilenameFilter {

    private static final MetaFileFilter INSTANCE = new MetaFileFilter();

    private MetaFileFilter() {
    }

    public static FilenameFilter create() {
        return INSTANCE;
    }

    @Override
    public boolean accept(File dir, String name) {
        return HttpDownloadTask.isMetaFile(dir, name);
    }
}
