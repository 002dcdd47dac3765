package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ObdConnectionException;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.ISessionMasterKeyProvider;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.IStateListener;
import com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice.HwDeviceManager;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisData;

import java.util.List;

/**
 * Connects to the obd adapter and runs read cycles over that connection. readData returns the
 * parsed data of one cycle, merged over all of its steps.
 */
public interface DiagnosisDataSource {


    /**
     * Trigger the diaglogic data source to connect to the obd adapter.
     * 
     * @param keyProvider
     *            for authentication and encryption for remote services
     * 
     * @param disconnectOnConnectionproblem set true if the connection shall be closed.
     * 
     * @return the adapter ID {@link String} if the obd connection has been established.
     * 
     * @throws {@link ObdConnectionException} if an {@link Exception} occurred.
     */
    String connectToPairedAdapter(ISessionMasterKeyProvider keyProvider, boolean disconnectOnConnectionproblem,
            List<String> authHeaders) throws ObdConnectionException;


    /**
     * Check whether the obd connection can be established for the given adapter id.
     * 
     * @param adapterId
     *            The adapter to check.
     * @param config
     * 
     * @return True if already connected or the passed adapter can be connected.
     */
    boolean isConnectable(String adapterId, ConfigSource config);

    /**
     * Disconnects from the ODB device.
     */
    void disconnect();

    /**
     * The method reset the diag logic.
     */
    void reset();


    /**
     * Reading of all data and status.
     * 
     * @param configSource
     *            the configuration.
     * 
     * @param cycleCallbacks
     *            call-backs for notify the current cycle state.
     * 
     * @param doResetBeforeRead
     *            if false the cycleRunner will be not reseted.
     * 
     * @return the currently parsed {@link VehicleDiagnosisData}.
     * 
     * @throws DiagnosisException
     *             propagated from obd adapter.
     */
    VehicleDiagnosisData readData(Optional<ConfigSource> configSource, CycleCallbacks cycleCallbacks, boolean doResetBeforeRead)
            throws DiagnosisException;

    /**
     * The hardware connection this source works on.
     */
    HwDeviceManager getConnection();
    void addStateListener(IStateListener listener);
}
