/*
 * Writes one debug line for each diagnosis cycle step and turns a step's measured values into a
 * map for that line. logCycleStep builds an adapter config from the given config source to report
 * whether active mode is on. It logs that flag together with the cycle id, the pending action
 * token, the completion flag, the duration, the effective VIN and a measured-values string. The
 * data source in this package passes toMeasuredMap(...).toString() as that string.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for logging each cycle step.
 */
public final class CycleStepLogger {

    private static final Logger LOG = LoggerFactory.getLogger("carla-fw-diagcycle--"); //$NON-NLS-1$
    private static final Object TAG = "CycleStepLogger"; //$NON-NLS-1$

    public static void logCycleStep(final ConfigSource config, final PreviewStep preview,
            final String efectiveVin, final String identificationStatusString,
            final int cycleCount, final long durationOfStep) {
        // A new AdapterConfig is built on each call, so the logged mode follows the config passed
        // in.
        final boolean isActiveMode = new AdapterConfigBuilder(config).build().isActiveMode();
        LOG.debug(TAG + "#logCycleStep:" //$NON-NLS-1$
                + "\tcycleId=" + cycleCount //$NON-NLS-1$
                + "\tisActiveMode=" + isActiveMode //$NON-NLS-1$
                + "\taction=" + preview.getPendingActionToken() //$NON-NLS-1$
                + "\tcompleted=" + preview.isCycleCompleted() //$NON-NLS-1$
                + "\tduration=" + durationOfStep //$NON-NLS-1$
                + "\teffectiveVin=" + efectiveVin //$NON-NLS-1$
                + "\tmeasuredValues=" + identificationStatusString); //$NON-NLS-1$
    }

    /**
     * For better usage and formatting in the log files.
     */
    public static Map<String, Object> toMeasuredMap(final List<DiagnosisValue> identificationStatus) {
        // Keys are descriptions and values are names. When two values share a description, the
        // later one in the list wins. An empty list gives an empty map.
        final Map<String, Object> retVal = new HashMap<>();
        for (final DiagnosisValue diagnosisValue : identificationStatus) {
            final Object value = diagnosisValue.getName();
            retVal.put(diagnosisValue.getDescription(), value);
        }
        return retVal;
    }

}
