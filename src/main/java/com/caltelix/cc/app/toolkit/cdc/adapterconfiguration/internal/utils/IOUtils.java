package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Files holding downloaded configurations.
 */
public final class IOUtils {

    private static final String TMP_FILE_PREFIX = "adapterconfiguration";
    private static final String TMP_FILE_SUFFIX = ".bin";

    private IOUtils() {
    }

    /**
     * Writes the content to a new file in the app's cache directory.
     */
    public static File writeTmpFile(final Context context, final byte[] content) throws IOException {
        final File file = File.createTempFile(TMP_FILE_PREFIX, TMP_FILE_SUFFIX, context.getCacheDir());
        FileUtils.writeByteArrayToFile(file, content);
        return file;
    }

    /**
     * @return the file's content, or null when there is no such file
     */
    public static byte[] readFile(final String path) throws IOException {
        final File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        return FileUtils.readFileToByteArray(file);
    }

    /**
     * @return true when the file was deleted
     */
    public static boolean deleteFile(final String path) {
        return new File(path).delete();
    }
}
