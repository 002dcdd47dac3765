package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.servicesupport;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.DiagnosisWakeUpTrigger;

/**
 * Determines the trigger for the next wakeup cycle.
 *
 */
public interface WakeUpTriggerDeterminer {

    /**
     * Determines the wake up trigger for a service configuration.
     *
     * @param serviceConfiguration
     *            the service configuration, not null
     * @return determined the trigger, not null
     */
    DiagnosisWakeUpTrigger determine(
        final ConfigSource serviceConfiguration);
}
