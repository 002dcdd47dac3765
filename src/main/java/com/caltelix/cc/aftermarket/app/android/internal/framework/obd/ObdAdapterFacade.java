/*
 * Connects a paired OBD adapter through a diagnosis data source and exposes the shared connection
 * and diagnosis models. The constructor wires up state: the given state listener is added to the
 * data source, and a Bluetooth state handler is subscribed to the Bluetooth model and then run
 * once. connectAdapter checks that Bluetooth is on, then builds a session master key provider and
 * auth headers from the server config before delegating. If a backend error was recorded in the
 * factory's error holder during the attempt, it is attached as the cause of the thrown connection
 * exception.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.obd;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.d.ObdConnector;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionProblem;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionStatus;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisItem;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ObdConnectionException;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.ISessionMasterKeyProvider;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.IStateListener;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.config.AuthHeaders;
import com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth.BluetoothStateHandler;
import com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth.ObdBluetoothModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.DiagnosisDataSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.smk.SessionMasterKeyErrorHolder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.smk.SessionMasterKeyProviderFactory;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ObdAdapterFacade implements ObdConnector {

    private static final Logger LOG = LoggerFactory.getLogger("carla-fw-diagnosis--");

    private final DiagnosisDataSource dataSource;

    private final SessionMasterKeyProviderFactory smkManager;

    private final ObdConnectionModel connectionModel;

    private final DiagnosisItem diagnosisModel;

    private final ObdBluetoothModel bluetoothManager;

    public ObdAdapterFacade(final DiagnosisDataSource dataFacade, final SessionMasterKeyProviderFactory smkMgr, final DiagnosisItem diagnosisModel,
            final ObdConnectionModel connectionMdl, final ObdBluetoothModel btMgr, final IStateListener listener) {
        this.dataSource = dataFacade;
        this.smkManager = smkMgr;
        this.diagnosisModel = diagnosisModel;
        this.connectionModel = connectionMdl;
        this.bluetoothManager = btMgr;
        // The listener is registered before any connect call can happen, so it sees state changes
        // from the very first connection attempt.
        this.dataSource.addStateListener(listener);
        final BluetoothStateHandler btStateHandler = new BluetoothStateHandler(connectionModel);
        // The handler is registered and then invoked once by hand. This way the connection model
        // takes on the current Bluetooth state now instead of waiting for the next Bluetooth
        // change.
        this.bluetoothManager.registerObserver(btStateHandler);
        btStateHandler.onUpdate(this.bluetoothManager);
    }

    @Override
    public String connectAdapter(final ServerConfig serverConfig, final boolean forceSmKDownload) throws ObdConnectionException {
        // Fails fast with BLUETOOTH_DISABLED before any key provider is created or any headers are
        // built.
        if (!bluetoothManager.isBluetoothEnabled()) {
            throw new ObdConnectionException(ConnectionProblem.BLUETOOTH_DISABLED, "Error during setupObdAdapter. Bluetooth disabled. ");
        }
        // The key provider and the headers are both derived from the same server config, and a new
        // provider is created on every call.
        return executeSetupObdAdapter(this.smkManager.createProvider(serverConfig), forceSmKDownload, AuthHeaders.getHeaders(serverConfig));
    }

    /**
     * Executes the setup of the OBD adapter via the data source.
     *
     * @param smkProvider
     *            Provider of the session master key.
     * @param forceSmKDownload
     *            Passed on to the data source.
     * @param headerSet
     *            The headers passed on to the data source.
     * @throws ObdConnectionException
     *             Thrown when unable to connect an OBD adapter; carries a backend error of the smk download as cause if one occurred.
     */
    private String executeSetupObdAdapter(final ISessionMasterKeyProvider smkProvider, final boolean forceSmKDownload, final List<String> headerSet)
            throws ObdConnectionException {
        // The error holder is shared with the factory. Clearing it before the attempt keeps a
        // backend error left over from an earlier attempt from being attached to this one.
        final SessionMasterKeyErrorHolder smkErrorHolder = this.smkManager.getErrorHolder();
        smkErrorHolder.exception = null;
        try {
            LOG.info("ObdAdapterFacade#executeSetupObdAdapter dataSource=" + dataSource);
            // On success the data source's string is returned unchanged, and the error holder is
            // left as it is.
            return dataSource.connectToPairedAdapter(smkProvider, forceSmKDownload, headerSet);
        } catch (ObdConnectionException e) {
            // If the key download recorded a BackendCommException, the connection exception is
            // rebuilt with the same problem and message plus that backend error as its cause.
            // Otherwise the original exception is rethrown as is.
            if (Optional.ofNullable(smkErrorHolder.exception).isPresent()) {
                final BackendCommException smkCause = Optional.ofNullable(smkErrorHolder.exception).get();
                LOG.debug("ObdAdapterFacade#executeSetupObdAdapter: " + "BackendCommException error during smk download.", smkCause);
                e = new ObdConnectionException(e.connectionProblem, e.getMessage(), smkCause);
            }
            // Every connection failure is logged at error level, whether or not the key download
            // was involved.
            LOG.error("ObdAdapterFacade#executeSetupObdAdapter: " + "Error during smk download.", e);
            throw e;
        }
    }

    @Override
    public ConnectionStatus getAdapter() {
        // Returns the connection model object itself, so callers observe the same live instance
        // that the Bluetooth handler and state listeners update.
        return this.connectionModel;
    }

    @Override
    public DiagnosisItem getDiagnosisSession() {
        return this.diagnosisModel;
    }

}
