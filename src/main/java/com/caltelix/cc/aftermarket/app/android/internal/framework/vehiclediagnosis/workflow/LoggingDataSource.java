/*
 * Decorates a DiagnosisDataSource so that every call except getConnection is traced through a
 * CallTracer. Each call is logged on entry together with any calls still running, passed to the
 * delegate, and logged on exit. The exit is logged in a finally block, so a failing call still
 * leaves the pending set. Results and exceptions from the delegate are returned or propagated
 * unchanged. Because entries carry stack traces and thread names, overlapping calls from different
 * threads show up as pending entries in the log.
 */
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

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggingDataSource implements DiagnosisDataSource {

    private static final Logger LOG = LoggerFactory.getLogger("carla-fw-diaglogic--");

    private final DiagnosisDataSource delegate;
    /**
     * One tracer per instance, so pending calls are reported only among calls made to this
     * wrapper.
     */
    private final CallTracer          tracer = new CallTracer();

    public LoggingDataSource(final DiagnosisDataSource connectableDataSource) {
        LOG.debug("LoggingConnectableDataSource#ctor: delegate=" + connectableDataSource);
        this.delegate = Validate.notNull(connectableDataSource);
    }

    @Override
    public final VehicleDiagnosisData readData(final Optional<ConfigSource> configurationSource, final CycleCallbacks errorHandler,
            final boolean autoConnect) throws DiagnosisException {
        final CallRecord call = tracer.enter("LoggingConnectableDataSource", "readData");
        try {
            return delegate.readData(configurationSource, errorHandler, autoConnect);
        } finally {
            tracer.leave("LoggingConnectableDataSource", call);
        }
    }

    @Override
    public final void reset() {
        final CallRecord call = tracer.enter("LoggingConnectableDataSource", "reset");
        try {
            delegate.reset();
        } finally {
            tracer.leave("LoggingConnectableDataSource", call);
        }
    }

    @Override
    public final void addStateListener(final IStateListener stateListener) {
        final CallRecord call = tracer.enter("LoggingConnectableDataSource", "addStateListener");
        try {
            delegate.addStateListener(stateListener);
        } finally {
            tracer.leave("LoggingConnectableDataSource", call);
        }
    }

    @Override
    public final String connectToPairedAdapter(final ISessionMasterKeyProvider masterKeyProvider, final boolean notify,
            final List<String> triedAdapterIds) throws ObdConnectionException {
        // Logged under the label detectAndCheckObdAdapter rather than connectToPairedAdapter, so
        // search the log by that name.
        final CallRecord call = tracer.enter("LoggingConnectableDataSource", "detectAndCheckObdAdapter");
        try {
            return delegate.connectToPairedAdapter(masterKeyProvider, notify, triedAdapterIds);
        } finally {
            tracer.leave("LoggingConnectableDataSource", call);
        }
    }

    @Override
    public final HwDeviceManager getConnection() {
        // Not traced: this call is passed on with no entry or exit logging.
        return delegate.getConnection();
    }

    @Override
    public final boolean isConnectable(final String adapterId, final ConfigSource configuration) {
        // isConnectable is logged under the label connect.
        final CallRecord call = tracer.enter("LoggingConnectableDataSource", "connect");
        try {
            return delegate.isConnectable(adapterId, configuration);
        } finally {
            tracer.leave("LoggingConnectableDataSource", call);
        }
    }

    @Override
    public final void disconnect() {
        final CallRecord call = tracer.enter("LoggingConnectableDataSource", "disconnect");
        try {
            delegate.disconnect();
        } finally {
            tracer.leave("LoggingConnectableDataSource", call);
        }
    }

}
