/*
 * Bridges IHwDevice to a native device library. Every operation calls the process-wide library
 * from HwDeviceLibraryHolder and converts the returned int into Reason, QosState or
 * HwDeviceExecutionState by using it as an index into values(). The constructor registers a
 * StateListenerCallback wrapping this instance with the library. start wraps the key provider in a
 * SessionMasterKeyProviderCallback before handing it over. A start that returns R_STARTED also
 * announces the adapter id to the listeners inherited from AbstractHwDevice.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice;

import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.HwDeviceExecutionState;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.ISessionMasterKeyProvider;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.QosState;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.Reason;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.internal.SessionMasterKeyProviderCallback;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.internal.StateListenerCallback;

import java.util.logging.Logger;

import org.apache.commons.lang3.Validate;

public final class HwDeviceImpl extends AbstractHwDevice {
	private static final Logger LOG = Logger.getLogger("carla-gdk-hwdevice--");
	private final StateListenerCallback stateCallback;

	public HwDeviceImpl() {
		LOG.info("HwDevice#ctor[" + Integer.toHexString(hashCode()) + "]");
		stateCallback = new StateListenerCallback(this);
		// Constructing the first device triggers loading of the native library. Keeping the
		// callback in a field means it stays reachable at least as long as this device does.
		HwDeviceLibraryHolder.getLibrary().registerStateListenerCallback(stateCallback);
	}

	@Override
	public Reason start(final String obdAdapterId, final ISessionMasterKeyProvider sessionMasterKeyProvider) {
		// Validate.notEmpty throws NullPointerException for null and IllegalArgumentException for
		// an empty id, and both checks run before any library call.
		Validate.notEmpty(obdAdapterId);
		Validate.notNull(sessionMasterKeyProvider);
		LOG.info("ENTER HwDevice#startObdAdapterConnection " + obdAdapterId);
		final int ordinal = HwDeviceLibraryHolder.getLibrary().start(obdAdapterId, new SessionMasterKeyProviderCallback(sessionMasterKeyProvider));
		// The native result must match the declaration order of Reason; a value outside 0 to
		// values().length - 1 throws ArrayIndexOutOfBoundsException instead of returning a reason.
		final Reason reason = Reason.values()[ordinal];
		LOG.info("LEAVE HwDevice#startObdAdapterConnection " + obdAdapterId + ", reason=" + reason);
		if (reason == Reason.R_STARTED) {
			notifyObdAdapterIdChanged(obdAdapterId);
		}
		return reason;
	}

	@Override
	public QosState getQosState() {
		final QosState result = QosState.values()[HwDeviceLibraryHolder.getLibrary().getQosStateOrdinal()];
		LOG.info("HwDevice#getQosState: " + result);
		return result;
	}

	@Override
	public Reason getReason() {
		final Reason result = Reason.values()[HwDeviceLibraryHolder.getLibrary().getReasonOrdinal()];
		LOG.info("HwDevice#getReason: " + result);
		return result;
	}

	@Override
	public void setReason(final Reason reason) {
		LOG.info(
				new StringBuilder("ENTER ")
						.append("HwDevice#setReason")
						.toString());
		// Passes the enum ordinal across, so a null reason throws NullPointerException here, after
		// the ENTER line has been logged.
		HwDeviceLibraryHolder.getLibrary().setReasonOrdinal(reason.ordinal());
		LOG.info(
				new StringBuilder("LEAVE ")
						.append("HwDevice#setReason")
						.toString());
	}

	@Override
	public void stop() {
		LOG.info(
				new StringBuilder("ENTER ")
						.append("HwDevice#stop")
						.toString());
		HwDeviceLibraryHolder.getLibrary().stop();
		LOG.info(
				new StringBuilder("LEAVE ")
						.append("HwDevice#stop")
						.toString());
	}

	@Override
	public HwDeviceExecutionState removeAllBoundedDevices() {
		LOG.info(
				new StringBuilder("ENTER ")
						.append("HwDevice#removeAllBoundedDevices")
						.toString());
		final int ordinal = HwDeviceLibraryHolder.getLibrary().removeAllBoundedDevices();
		// The raw ordinal is logged before it is converted, so an out-of-range value still shows
		// in the log before the lookup below throws.
		LOG.info("LEAVE HwDevice#removeAllBoundedDevices=" + ordinal);
		return HwDeviceExecutionState.values()[ordinal];
	}

	@Override
	public HwDeviceExecutionState removeNotConnectedBoundedDevices() {
		LOG.info(
				new StringBuilder("ENTER ")
						.append("HwDevice#removeNotConnectedBoundedDevices")
						.toString());
		final int ordinal = HwDeviceLibraryHolder.getLibrary().removeNotConnectedBoundedDevices();
		LOG.info("LEAVE HwDevice#removeNotConnectedBoundedDevices=" + ordinal);
		return HwDeviceExecutionState.values()[ordinal];
	}

	@Override
	public Reason checkState() {
		final Reason result = Reason.values()[HwDeviceLibraryHolder.getLibrary().checkStateOrdinal()];
		LOG.info("HwDevice#checkState: " + result);
		return result;
	}

}
