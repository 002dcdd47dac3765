package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.servicesupport;

import android.content.Intent;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.ReschedulingWakefulService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Decides if the service start intent has to be adapted based on a current state that possibly blocks
 * the work activity.
 */
public final class DiagnosisIntentPreprocessor {

    /**
     * Logger.
     */
    private static final Logger LOG =
            LoggerFactory.getLogger("carla-fw-intent--");

    /**
     * Preprocesses an intent.
     *
     * @param intent
     *            the intent, not null
     * @param serviceConfiguration a config
     * @param pendingOrExecutingWakefulWork the wakeful work status
     * @return the intent, not null
     */
    public static Intent preprocess(
            final Intent intent,
            final Optional<ConfigSource> serviceConfiguration,
            final boolean pendingOrExecutingWakefulWork) {

        // The intent is returned unchanged unless wakeful work is pending or executing, or no
        // configuration is given. In either of those cases the nullIntent marker replaces it and
        // the start is skipped. The pending-work check comes first, so it decides the log message
        // when both hold.
        Intent result = intent;
        if (pendingOrExecutingWakefulWork) {
            LOG.info("DiagnosisIntentPreprocessor#preprocess: pendingOrExecutingWakefulWork is true, do skip");
            result = ReschedulingWakefulService.nullIntent;
        } else if (serviceConfiguration.isAbsent()) {
            LOG.info("DiagnosisIntentPreprocessor#preprocess: " + " configuration absent, do skip");
            result = ReschedulingWakefulService.nullIntent;
        } else {
            LOG.info("DiagnosisIntentPreprocessor#preprocess: " + " don't skip");
        }
        return result;
    }
}
