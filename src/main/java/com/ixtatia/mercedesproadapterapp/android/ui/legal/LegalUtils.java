package com.ixtatia.mercedesproadapterapp.android.ui.legal;

import android.content.Context;
import android.content.res.AssetManager;

import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.LocaleUtils;

import java.io.File;
import java.io.IOException;

public final class LegalUtils {

    /**
     * Each constant names an HTML file inside a localized folder under the html assets.
     */
    public enum PAGE {

        PRIVACY("dataprotection.html"),
        PROVIDER("providerinformation.html"),
        TERMS_OF_USE("termsofuse.html"),
        ;

        final String page;

        PAGE(final String page) {
            this.page = page;
        }
    }

    /**
     * Builds the localized asset URL. If there is not exist such
     * locale, EN is used
     *
     * @param context  the {@link Context} to resolve the {@link AssetManager}
     * @param filename plain name of the file being looked for
     * @return localized asset url
     */
    public static String localizedAssetUrl(final Context context, final String filename) {
        final String localeCode = String.format(
                "%s-%s",
                LocaleUtils.getLocale(context).getLanguage().toLowerCase(LocaleUtils.getLocale(context)),
                LocaleUtils.getLocale(context).getCountry().toUpperCase());
        final String format = String.format("%s/%s/%s", "file:///android_asset/html", localeCode, filename);
        final AssetManager assets = context.getResources().getAssets();
        try {
            final String[] paths = assets.list("html" + File.separator + localeCode);
            // AssetManager.list returns an empty array for a missing folder, so an unknown locale
            // falls back to en-GB. Only the folder is checked, not the file inside it.
            if (paths.length <= 0) {
                return String.format("%s/%s/%s", "file:///android_asset/html", "en-GB", filename);
            }
        } catch (final IOException e) {
            // A failed listing also falls back to en-GB.
            return String.format("%s/%s/%s", "file:///android_asset/html", "en-GB", filename);
        }
        return format;
    }
}
