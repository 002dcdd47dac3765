package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Dumb recursive algorithm by space consumption. Reads a tree of files and
 * deletes the oldest ones until the limit is reached. Note: it only detects
 * files.
 * 
 */
public final class FileCache {

	public static final Logger logger = LoggerFactory.getLogger("carla-fw-general----");

	
    /**
     * Path to a cache location
     */
    public final File directory;

    /**
     * Files are sorted by (modification time, file.compareTo).
     */
    private static Comparator<FileEntry> recencyComparator = new Comparator<FileEntry>() {
        @Override
        public final int compare(FileEntry a, FileEntry b) {
            if (a.lastModified < b.lastModified)
                return -1;
            if (b.lastModified < a.lastModified)
                return 1;
            return a.file.compareTo(b.file);
        }
    };

    /**
     * maximum path depth
     */
    private static final int MAX_DEPTH = 8;

    /**
     * Must be a valid, existing directory.
     */
    public FileCache(File directory) {
        Validate.notNull(directory);
        Validate.isTrue(directory.isDirectory(), "Cache directory must exist");
        this.directory = directory;
    }

    /**
     * Deletes all files from a scan beginning to the space limit so that no
     * more bytes than limit are used
     * 
     * @param scanResult
     *            from a walkDirectory() call
     * @return number of deleted files
     */
    public static int trimToLimit(ScanResult scanResult) {
        Validate.notNull(scanResult);
        
        // space limit in bytes (5 MiB)
        final long limit = 5242880L;
        
        Validate.isTrue(limit >= 0);
        Collections.sort(scanResult.files, recencyComparator);
        long sizeLeft = scanResult.totalSize;
        int deletionCount = 0;
        for (FileEntry entry : scanResult.files) {
            if (sizeLeft <= limit)
                break;
            boolean deleteResult = entry.file.delete();
            logger.debug("Deleting {} success {}", entry.file.getAbsolutePath(), deleteResult);
            if (deleteResult) {
                deletionCount++;
                sizeLeft -= entry.size;
            }
        }
        logger.info("Deleted {} files, file size sum should be {} now", deletionCount, sizeLeft);
        return deletionCount;
    }

    public final class ScanResult {
        final List<FileEntry> files = new ArrayList<FileEntry>();
        public long totalSize;
    }

    final class FileEntry {
        final File file;
        final long lastModified;
        final long size;

        FileEntry(File file) throws IOException {
            this.file = file;
            this.lastModified = file.lastModified();
            this.size = file.length();
        }
    }

    /**
     * Convenience function to collect all cached files and the total
     * size of all files below a given location into the result
     */
    public void walkDirectory(File f, ScanResult result, int depth) {
        Validate.notNull(result);
        Validate.notNull(f);
        
        if (depth >= MAX_DEPTH) {
            logger.error("walkDirectory: reached maximum depth {}", MAX_DEPTH);
            return;
        }
        File[] children = f.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                walkDirectory(child, result, depth + 1);
            } else if (child.isFile()) {
                try {
                    FileEntry fileEntry = new FileEntry(child);
                    result.files.add(fileEntry);
                    result.totalSize += fileEntry.size;
                } catch (IOException e) {
                    logger.warn("Could not stat file {} <-_> {}, ignoring.", child, e.getMessage());
                }
            }
        }
    }
}
