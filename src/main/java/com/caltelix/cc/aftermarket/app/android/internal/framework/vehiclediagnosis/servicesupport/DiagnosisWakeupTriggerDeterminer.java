/*
 * Chooses how the next diagnosis wakeup is triggered, from the Bluetooth pairing state, the
 * connection status given at construction and an adapter config built from the service
 * configuration. TIME_TRIGGER is the default. Only when an adapter is paired and the connection is
 * broken does it switch: to OBD_ADAPTER_TRIGGER if the pairing check reports second-generation
 * adapters only, or else to MOVEMENT_TRIGGER if passive Bluetooth connect mode is configured.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.servicesupport;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfig;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionStatus;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.config.AuthHeaders;
import com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth.ObdBluetoothModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.DiagnosisWakeUpTrigger;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Determines the trigger for the next wakeup cycle.
 *
 */
public final class DiagnosisWakeupTriggerDeterminer implements WakeUpTriggerDeterminer {

    /**
     * Logger.
     */
    private static final Logger LOG =
            LoggerFactory.getLogger("carla-fw-diaglogic--");

    private final ConnectionStatus diagnosisState;
    private final ObdBluetoothModel bluetooth;

    /**
     * Constructor.
     *
     * @param bluetooth the bluetooth model
     * @param diagnosisState the connection reader state
     */
    public DiagnosisWakeupTriggerDeterminer(
            final ObdBluetoothModel bluetooth, final ConnectionStatus diagnosisState) {

        this.bluetooth = bluetooth;
        this.diagnosisState = diagnosisState;
    }

    /**
     * @see WakeUpTriggerDeterminer#determine(ConfigSource)
     */
    @Override
    public final DiagnosisWakeUpTrigger determine(final ConfigSource serviceConfiguration) {

        final List<String> paringFilter = AuthHeaders.getHeaders(serviceConfiguration);
        // Both parts must hold: Bluetooth enabled with an adapter paired under the AuthHeaders
        // filter, and a status that isBroken accepts; with no paired adapter the result is always
        // TIME_TRIGGER.
        boolean brokenBluetoothConnection =
            this.bluetooth.isBluetoothEnabledAndObdAdapterPaired(paringFilter)
                && isBroken(this.diagnosisState);
        final AdapterConfig config =
            new AdapterConfigBuilder(
                serviceConfiguration).build();
        // Both adapter patterns come from the adapter config; this check and its log run on every
        // call, before it is known whether the connection is broken.
        boolean pairedWithSecondGenerationObdAdaptersOnly =
                this.bluetooth.isPairedWithSecondGenerationObdAdaptersOnly(
                config.getFirstGenerationObdAdapterPattern(),
                config.getSecondGenerationObdAdapterPattern());
        LOG.info("DiagnosisWakeupTriggerDeterminer#isPairedWithSecondGenerationAdaptersOnly: "
                + pairedWithSecondGenerationObdAdaptersOnly);
        boolean passiveBluetoothConnectionModeConfigured = config.isPassiveBluetoothConnectMode();
        LOG.info("DiagnosisWakeupTriggerDeterminer#determine: brokenBluetoothConnection="
                + brokenBluetoothConnection);
        if (brokenBluetoothConnection) {
            LOG.info("DiagnosisWakeupTriggerDeterminer#determine: "
                    + "pairedWithSecondGenerationObdAdaptersOnly="
                    + pairedWithSecondGenerationObdAdaptersOnly);
            // Takes priority over passive mode: a broken connection with both conditions true
            // yields OBD_ADAPTER_TRIGGER.
            if (pairedWithSecondGenerationObdAdaptersOnly) {
                return DiagnosisWakeUpTrigger.OBD_ADAPTER_TRIGGER;
            }
            LOG.info("DiagnosisWakeupTriggerDeterminer#determine: "
                    + "passiveBluetoothConnectionModeConfigured=" + passiveBluetoothConnectionModeConfigured);
            if (passiveBluetoothConnectionModeConfigured) {
                return DiagnosisWakeUpTrigger.MOVEMENT_TRIGGER;
            }
        }
        // Reached when the connection is not broken, or when it is broken but neither condition
        // above holds.
        return DiagnosisWakeUpTrigger.TIME_TRIGGER;
    }

    /**
     * A status counts as broken only if it is non-null, not connected and has a positive error
     * code. Example: connected false with error code 3 is broken; connected false with error code
     * 0 is not, and neither is a null status.
     */
    private boolean isBroken(final ConnectionStatus lastStatus) {

        return lastStatus != null && !lastStatus.isConnected() && lastStatus.getErrorCode() > 0;
    }
}
