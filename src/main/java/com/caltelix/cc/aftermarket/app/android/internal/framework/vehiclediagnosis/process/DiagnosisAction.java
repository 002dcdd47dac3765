package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.process;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.ObdConnectionModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisData;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.CycleCallbacks;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.DiagnosisDataSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.VehicleModelHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps one diagnosis read. The model's data source is marked active only while the read runs, and
 * a DiagnosisException becomes a result instead of being thrown.
 */
public final class DiagnosisAction {

    /**
     * Logger.
     */
    private static final Logger LOG =
            LoggerFactory.getLogger("carla-fw-diagnosis--");

    /**
     * Data reader of the diagnosis.
     */
    final DiagnosisDataSource dataReader;

    /**
     * Callbacks of the reading cycle.
     */
    private final CycleCallbacks connection;

    /**
     * Diagnosis model.
     */
    private final VehicleModelHolder model;

    /**
     * Connection state.
     */
    final ObdConnectionModel readingState;

    /**
     * Constructor.
     *
     * @param diagnosisModel the vehicle diagnosis model, not null
     * @param dataReader the data reader, not null
     * @param connection the cycle callbacks, not null
     * @param readingState the connection state, not null
     */
    public DiagnosisAction(final VehicleModelHolder diagnosisModel,
            final DiagnosisDataSource dataReader,
            final CycleCallbacks connection,
            final ObdConnectionModel readingState) {

        this.dataReader = dataReader;
        this.model = diagnosisModel;
        this.connection = connection;
        this.readingState = readingState;
    }

    /**
     * @param configuration
     *            the configuration, not null
     * @param diagnosisDataOnly
     *            if the read has to be diagnosis data only
     * @return the diagnosis data
     */
    final DiagnosisActionResult readData(
            final Optional<ConfigSource> configuration,
            final boolean diagnosisDataOnly) {

        // This is set before the try so the finally always clears it: on success, on a caught
        // DiagnosisException, and on any other exception that leaves the method.
        setActive(true);
        try {
            LOG.debug("ENTER " + "DiagnosisAction#readData ");
            final VehicleDiagnosisData dataResp = this.dataReader.readData(configuration,
                    this.connection,
                    diagnosisDataOnly);
            LOG.debug("LEAVE DiagnosisAction#readData " + dataResp);
            return new DiagnosisActionResult(dataResp);
        }
        catch (final DiagnosisException e) {
            // COULD_NOT_CONNECT is logged at info level without the stack trace. Every other error
            // code is logged as a warning with the exception.
            if (e.errorCode == DiagnosisException.ErrorCode.COULD_NOT_CONNECT) {
                LOG.info("DiagnosisAction#logDiagnosisException:"
                        + " caught NOT_CONNECTABLE from readVehicleDiagnosisData");
            }
            else {
                LOG.warn("DiagnosisAction#logDiagnosisException:"
                        + " catched exception from readVehicleDiagnosisData ", e);
            }
            // Only DiagnosisException is turned into a result. Other exceptions still propagate,
            // after the active flag is reset.
            return new DiagnosisActionResult(e);
        }
        finally {
            setActive(false);
        }
    }

    /**
     * Changes the active status of the diagnosis.
     *
     * @param active
     *            the new status
     */
    private void setActive(final boolean active) {

        this.model.dataSource.setValue(active);
    }

    /**
     * Notifies the cycle callbacks that the cycle failed.
     */
    final void disconnect() {

        // Nothing is closed here; the only effect is reporting a failed cycle to the callbacks.
        this.connection.onCycleFailed();
    }
}
