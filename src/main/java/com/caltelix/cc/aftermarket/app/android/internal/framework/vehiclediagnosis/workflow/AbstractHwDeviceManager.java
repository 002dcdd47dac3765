/*
 * Base class for diagnosis data sources that wrap one HwDeviceManager. The manager is checked to
 * be non-null at construction. Listener registration and adapter connection both synchronize on
 * this instance, so concurrent connect calls on one source run one at a time. Connecting reuses an
 * existing connection; otherwise it tries the stored paired adapter and then falls back to
 * auto-sensing. The result is the connected adapter id, or an ObdConnectionException.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionProblem;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ObdConnectionException;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.ISessionMasterKeyProvider;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.IStateListener;
import com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice.ConnectionProblemFilter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice.HwDeviceManager;

import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Shared implementation of hardware diagnosis device for the {@link DiagnosisDataSource} methods.
 */
abstract class AbstractHwDeviceManager implements DiagnosisDataSource {

    final HwDeviceManager device;

    AbstractHwDeviceManager(HwDeviceManager device) {
        // Validate.notNull throws NullPointerException for a null device, so the field is never
        // null afterwards.
        this.device = Validate.notNull(device);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final HwDeviceManager getConnection() {
        return device;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void addStateListener(IStateListener listener) {
        synchronized (this) {
            // The listener is registered on the device reached through the manager's connection
            // policy, not on the manager itself.
            device.connectionPolicy.device.addStateListener(listener);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String connectToPairedAdapter(
            ISessionMasterKeyProvider sessionMasterKeyProvider,
            boolean retryIfProblem, List<String> hintAdapterIds) throws ObdConnectionException {
        synchronized (this) {
            HwDeviceManager man = device;
            HwDeviceManager.LOG.debug("HwDeviceManager#detectAndCheckObdAdapter: entered thread="
                    + Thread.currentThread().getId());
            String adapterId = man.adapterSettings.getObdAdapterId();
            // When a connection already exists, the stored adapter id is returned without any
            // connect attempt.
            if (man.checkConnected()) {
                HwDeviceManager.LOG.info("HwDeviceManager#detectAndCheckObdAdapter: "
                        + "already connected to obdAdapterId={}", adapterId);
            } else {
                // Try the previously paired adapter first, otherwise fall back to auto-sensing.
                if (man.isPairedAdapter(adapterId, hintAdapterIds)) {
                    ConnectionProblem problem = man.connectAndDisconnectOnProblem(adapterId, sessionMasterKeyProvider,
                            retryIfProblem);
                    if (problem == ConnectionProblem.NO_PROBLEM) {
                        HwDeviceManager.LOG.info("HwDeviceManager#detectAndCheckObdAdapter: Connected successful to "
                                + adapterId);
                        return adapterId;
                    }
                    // Adapter problems end the call immediately. Other problems from the paired
                    // attempt fall through to auto-sensing below.
                    if (ConnectionProblemFilter.isAdapterProblem(problem)) {
                        throw new ObdConnectionException(problem,
                                "HwDeviceManager#detectAndCheckObdAdapter: " + problem);
                    }
                }
                // Auto-sensing receives the stored id, the key provider, the retry flag and the
                // hint ids. Any problem it reports other than NO_PROBLEM becomes an
                // ObdConnectionException.
                ConnectOutcome connectOutcome = man.autoSenseObdDeviceId(adapterId,
                        sessionMasterKeyProvider, retryIfProblem, hintAdapterIds);
                HwDeviceManager.LOG.info("HwDeviceManager#detectAndCheckObdAdapter: "
                        + "problem={} obdAdapterId={}", new Object[]{connectOutcome.problem,
                        Optional.ofNullable(connectOutcome.adapterId)});
                if (connectOutcome.problem != ConnectionProblem.NO_PROBLEM) {
                    throw new ObdConnectionException(connectOutcome.problem, "Error during detectAndCheckObdAdapter");
                }
                // This line is reached only after auto-sensing reports NO_PROBLEM. The adapter id
                // it found becomes the return value.
                adapterId = Optional.of(connectOutcome.adapterId).get();
            }
            return adapterId;
        }
    }

}
