/*
 * Runs vehicle diagnosis reads when the base TriggeredProcess fires, and supplies the interval
 * between triggers through getTriggerInterval. onTrigger takes the configuration held by the base
 * class and either reads at once, when no trigger id is given, or reads only after the data reader
 * confirms that the id is connectable. Every read goes through readDiagnosisData, which checks
 * configuration, Bluetooth and adapter pairing in that order before handing off to
 * DiagnosisAction.readData. getTriggerInterval uses the same pairing check to decide whether there
 * is an interval at all.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.process;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfig;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.config.AuthHeaders;
import com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth.ObdBluetoothModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.ServiceConfigurationHolder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.trigger.TriggeredProcess;

import java.util.List;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Triggered process of vehicle diagnosis responsible for reading of data.
 */
public final class TriggeredVehicleDiagnosisProcess extends TriggeredProcess {

    /**
     * Logger.
     */
    private static final Logger LOG =
            LoggerFactory.getLogger("carla-fw-workflow---");

    /**
     * Besides calling readData and disconnect, this class reads the action's package-private
     * dataReader and readingState fields directly.
     */
    private final DiagnosisAction diagnosisAction;
    private final ObdBluetoothModel bluetooth;

    /**
     * Constructor.
     *
     * @param bluetooth
     *            the bluetooth model, not null
     * @param diagnosisAction
     *            an action, not null
     * @param serviceConfigurationHolder
     *            the configuration holder, not null
     */
    public TriggeredVehicleDiagnosisProcess(
            final ObdBluetoothModel bluetooth,
            final DiagnosisAction diagnosisAction,
            final ServiceConfigurationHolder serviceConfigurationHolder) {
        super(serviceConfigurationHolder);
        // Validate.notNull throws NullPointerException on null and returns its argument, so both
        // fields are non-null after construction.
        this.diagnosisAction = Validate.notNull(diagnosisAction);
        this.bluetooth = Validate.notNull(bluetooth);
    }

    /**
     * @see TriggeredProcess#onTrigger(Optional)
     */
    @Override
    protected final void onTrigger(final Optional<String> triggerId) {
        LOG.info("ENTER "
                + "TriggeredVehicleDiagnosisProcess#internalOnTriggerAction");
        // super.configuration may be null; fromNullable turns that into absent, and then no read
        // is attempted at all.
        Optional<ConfigSource> configuration =
            Optional.fromNullable(super.configuration);
        if (configuration.isAbsent()) {
            LOG.info("LEAVE "
                    + "TriggeredVehicleDiagnosisProcess#internalOnTriggerAction"
                    + " no configuration");
            return;
        }
        // Without a trigger id the read is unconditional; its result, like the one in the other
        // branch, is discarded here.
        if (triggerId.isAbsent()) {
            readDiagnosisData(
                configuration,
                false);
        } else {
            String id = triggerId.get();
            ConfigSource configSource = configuration.get();
            // isConnectable on the data reader decides for the given id and configuration; when it
            // is false, nothing is read or changed.
            boolean triggered = this.diagnosisAction.dataReader.isConnectable(id, configSource);
            if (triggered) {
                // Clears the waiting-for-reachable-adapter flag before the read starts, so the
                // read runs with the flag already false.
                this.diagnosisAction.readingState.setWaitingForReachableObdAdapter(false);
            }
            if (triggered) {
                readDiagnosisData(configuration, false);
            }
        }
        LOG.info("LEAVE "
                + "TriggeredVehicleDiagnosisProcess#internalOnTriggerAction");
    }

    /**
     * Checks run in a fixed order and the first failure wins, each returned as a result holding a
     * DiagnosisException rather than thrown. Example: configuration present but Bluetooth off
     * gives BLUETOOTH_DISABLED_ERROR, and the pairing check is never reached.
     */
    public final DiagnosisActionResult readDiagnosisData(
            final Optional<ConfigSource> configuration,
            final boolean diagnosisDataOnly) {
        LOG.info("ENTER "
                + "TriggeredVehicleDiagnosisProcess#readDiagnosisData: ");
        DiagnosisActionResult result;
        if (configuration.isAbsent()) {
            String message = "Configuration is absent.";
            LOG.error("LEAVE "
                    + "TriggeredVehicleDiagnosisProcess#readDiagnosisData: "
                    + message);
            result = new DiagnosisActionResult(
                    new DiagnosisException(DiagnosisException.ErrorCode.NO_CONFIGURATION_ERROR, message));
        } else if (!this.bluetooth.isBluetoothEnabled()) {
            // The Bluetooth and pairing failures notify the cycle callbacks through onCycleFailed;
            // the missing-configuration branch above does not.
            this.diagnosisAction.disconnect();
            String message = "Bluetooth is disabled.";
            LOG.error("LEAVE "
                    + "TriggeredVehicleDiagnosisProcess#readDiagnosisData: "
                    + message);
            result = new DiagnosisActionResult(
                    new DiagnosisException(DiagnosisException.ErrorCode.BLUETOOTH_DISABLED_ERROR, message));
        } else {
            // The AuthHeaders list for this configuration is passed as the filter argument of the
            // pairing check.
            List<String> paringFilter =
                AuthHeaders.getHeaders(configuration.get());
            if (!this.bluetooth.isBluetoothEnabledAndObdAdapterPaired(paringFilter)) {
                this.diagnosisAction.disconnect();
                String message = "No OBD adapter paired.";
                LOG.error("LEAVE "
                        + "TriggeredVehicleDiagnosisProcess#readDiagnosisData: "
                        + message);
                result = new DiagnosisActionResult(
                        new DiagnosisException(DiagnosisException.ErrorCode.NO_OBD_ADAPTER_PAIRED_ERROR, message));
            } else {
                // readData marks the model active for the duration and catches DiagnosisException
                // itself, so this branch also returns rather than throws for that exception.
                result = this.diagnosisAction.readData(configuration, diagnosisDataOnly);
                LOG.info("LEAVE "
                        + "TriggeredVehicleDiagnosisProcess#readDiagnosisData: ");
            }
        }
        return result;
    }

    /**
     * @see TriggeredProcess#getTriggerInterval(ConfigSource)
     */
    @Override
    protected final Optional<Long> getTriggerInterval(
            final ConfigSource serviceConfiguration) {

        Optional<Long> result;
        final List<String> paringFilter = AuthHeaders.getHeaders(serviceConfiguration);
        // Same pairing check as readDiagnosisData; when it fails, the interval is absent rather
        // than zero.
        if (!this.bluetooth.isBluetoothEnabledAndObdAdapterPaired(paringFilter)) {
            LOG.info("TriggeredVehicleDiagnosisProcess#getTriggerInterval: "
                + "Bluetooth disabled or no OBD adapter paired, disabling diagnosis interval.");
            result = (Optional<Long>) (Optional) Optional.Absent.getInstance();
        } else {
            AdapterConfig adapterConfig =
                new AdapterConfigBuilder(
                    serviceConfiguration).build();
            LOG.info("TriggeredVehicleDiagnosisProcess#getTriggerInterval:"
                + " diagnosis update delay=" + adapterConfig.getDiagnosisUpdateDelayMillis());
            // Otherwise the interval is the diagnosis update delay of an AdapterConfig built
            // afresh from the given configuration on each call.
            result = Optional.of(adapterConfig.getDiagnosisUpdateDelayMillis());
        }
        return result;
    }
}
