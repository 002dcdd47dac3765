/*
 * Stores one long value under a single preference key and uses -1 to mean no pending job: finish
 * writes -1, isActive reads it back and compares, and reschedule overwrites it with any other
 * value.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

import com.caltelix.cc.aftermarket.app.android.framework.AppResourceIds;
import com.caltelix.cc.aftermarket.app.android.framework.util.PreferenceStore;

import org.apache.commons.lang3.Validate;

/**
 * A {@link JobControl} implementation which uses an {@link PreferenceStore}.
 */
public final class PendingUploadJobStore implements JobControl {
    private final PreferenceStore prefs;

    public PendingUploadJobStore(PreferenceStore prefs) {
        this.prefs = Validate.notNull(prefs);
    }

    @Override
    public boolean isActive() {
        // Any stored value other than -1 counts as active, including 0 and other negative numbers.
        return getDelayMillis() != -1;
    }

    @Override
    public void finish() {
        reschedule(-1L);
    }

    @Override
    public long getDelayMillis() {
        return this.prefs.getLongPreference(AppResourceIds.StringIds.prefkey_pending_upload_job_start_time_millis);
    }

    @Override
    public void reschedule(long delayMillis) {
        this.prefs.setLongPreference(AppResourceIds.StringIds.prefkey_pending_upload_job_start_time_millis, delayMillis);
    }
}
