package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the application's cache directory small by deleting its oldest files.
 */
public final class CacheCleaner {

    public static final Logger LOG = LoggerFactory.getLogger("carla-fw-general----");

    /**
     * Size (5 MB) the cache is cut down to.
     */
    private static final long MAX_CACHE_SIZE = 5L * 1024L * 1024L;

    public final File cacheDir;

    public CacheCleaner(final File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Adds the files below dir (recursively) to stats.
     *
     * @param depth the depth of dir below the cache directory
     */
    public void collectStats(final File dir, final DirectoryStats stats, final int depth) {
        final File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (final File child : children) {
            if (child.isDirectory()) {
                collectStats(child, stats, depth + 1);
            } else {
                stats.files.add(child);
                stats.totalSize += child.length();
            }
        }
    }

    /**
     * Deletes the files of stats, oldest first, until their total size is below 5 MB.
     */
    public static void deleteOldestFiles(final DirectoryStats stats) {
        final List<File> byAge = new ArrayList<>(stats.files);
        Collections.sort(byAge, new Comparator<File>() {
            @Override
            public int compare(final File first, final File second) {
                return Long.compare(first.lastModified(), second.lastModified());
            }
        });
        int deleted = 0;
        for (final File file : byAge) {
            if (stats.totalSize < MAX_CACHE_SIZE) {
                break;
            }
            final long size = file.length();
            if (file.delete()) {
                stats.totalSize -= size;
                stats.files.remove(file);
                deleted++;
            } else {
                LOG.warn("CacheCleaner could not delete {}", file);
            }
        }
        LOG.info("CacheCleaner deleted {} files, cache size now {}", deleted, stats.totalSize);
    }

    /**
     * The files of the cache directory and their total size.
     */
    public final class DirectoryStats {
        public long totalSize;
        final List<File> files = new ArrayList<>();
    }
}
