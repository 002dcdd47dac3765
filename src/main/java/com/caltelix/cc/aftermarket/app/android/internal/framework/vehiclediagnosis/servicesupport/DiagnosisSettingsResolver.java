/*
 * Builds an AdapterConfig for a service start intent, from the configuration carried in the intent
 * when ConfigurationIntentConverter finds one, and otherwise from builder defaults with only the
 * app name set from the string resources.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.servicesupport;

import android.content.Context;
import android.content.Intent;

import com.caltelix.cc.aftermarket.app.android.framework.AppResourceIds;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfig;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.ConfigurationIntentConverter;

/**
 * Resolves the diagnosis settings.
 *
 */
public final class DiagnosisSettingsResolver {

    /**
     * The resource id is read once when the class loads; it is turned into text through the given
     * Context only in the fallback path.
     */
    private static final int appNameResId =
            AppResourceIds.StringIds.appName;

    /**
     * Resolves the settings for the intent.
     *
     * @param context the context
     * @param intent the intent
     * @return the adapter settings
     */
    public static AdapterConfig resolveSettings(final Context context, final Intent intent) {

        final Optional<ConfigSource> config = ConfigurationIntentConverter.fromIntent(intent);
        if (config.isPresent()) {
            return new AdapterConfigBuilder(config.get()).build();
        }
        // Fallback for an intent that carries no configuration; every other setting keeps the
        // builder's defaults.
        return new AdapterConfigBuilder()
            .setAppName(context.getString(appNameResId))
            .build();
    }
}
