package com.torbedor.iReader.voice.util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps a cache folder from growing without end: once the folder of a cache file holds more than
 * maxCount files ending in ext, only the keepCount newest of them (by last change) stay.
 */
public class CacheRecycler {
    private final File file;
    private final String ext;
    private final int maxCount;
    private final int keepCount;

    public CacheRecycler(File file, String ext, int maxCount, int keepCount) {
        this.file = file;
        this.ext = ext;
        this.maxCount = maxCount;
        this.keepCount = keepCount;
    }

    /** Deletes the oldest cache files over the limit; returns how many went. */
    public int recycle() {
        File dir = file == null ? null : file.getParentFile();
        File[] found = dir == null ? null : dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isFile() && f.getName().endsWith(ext);
            }
        });
        if (found == null || found.length <= maxCount) {
            return 0;
        }
        List<File> files = new ArrayList<File>(Arrays.asList(found));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        int deleted = 0;
        for (int i = Math.max(keepCount, 0); i < files.size(); i++) {
            if (files.get(i).delete()) {
                deleted++;
            }
        }
        return deleted;
    }
}
