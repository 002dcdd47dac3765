/*
 * Finds per-language asset paths and copies an asset out of the APK into the app cache directory
 * so it can be used as a plain File, falling back to en-GB when a language folder has no entries.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetUtils {

    /**
     * AssetManager.list yields an empty array for a missing folder, so help, de-DE, a.html gives
     * help/de-DE/a.html only when help/de-DE has entries, otherwise help/en-GB/a.html; the file
     * itself is never checked.
     */
    public static String resolveAssetPath(Context context, String language, String assetFolder, String fileName) {
        String assetPath = String.format("%s/%s/%s", new Object[]{assetFolder, language, fileName});
        AssetManager assetManager = context.getResources().getAssets();
        try {
            String[] list = assetManager.list(assetFolder + File.separator + language);
            if (list.length > 0) {
                return assetPath;
            }
        } catch (IOException ignored) {
        }
        return String.format("%s/%s/%s", assetFolder, "en-GB", fileName);
    }

    @Nullable
    public static File copyAssetToCache(Context context, String path, File localFile) {
        File file = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getResources().getAssets().open(localFile.getPath());
            (new Object[1])[0] = is;

            file = new File(context.getCacheDir(), path);
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int read;

            while ((read = is.read(buffer)) > 0) {
                fos.write(buffer, 0, read);
            }
            fos.close();
            is.close();
        } catch (Exception e) {
            file = null;
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
        }

        return file;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
