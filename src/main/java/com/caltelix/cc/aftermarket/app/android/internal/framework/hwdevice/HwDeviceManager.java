/*
 * Drives the OBD adapter connection workflow on top of an IHwDevice. It checks Bluetooth readiness
 * through ObdBluetoothModel, starts and stops the device, saves the adapter id after each
 * successful start in ObdConnectionModel, and maps device Reasons to ConnectionProblems. A private
 * pendingConnectionProblem flag is set when a start or a status check reports anything other than
 * R_STARTED or R_STOPPED. That flag makes the next fixPendingConnectionProblem stop the device
 * before another attempt. autoSenseObdDeviceId tries the stored adapter, then each remaining
 * paired candidate, through connectAndDisconnectOnProblem.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice;

import com.caltelix.cc.aftermarket.app.android.framework.FrameworkException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionProblem;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.IHwDevice;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.ISessionMasterKeyProvider;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.Reason;
import com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth.ObdBluetoothModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.obd.ObdConnectionReasonMapper;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.DiagnosticReporter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.TimedLoopExecutor;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.ObdConnectionModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.ConnectOutcome;
import com.caltelix.cc.aftermarket.app.gdkbt.connection.BondedBluetoothDeviceSocketCreator;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages the connection of the hardware device to paired OBD adapters.
 */
public final class HwDeviceManager {
	public static final Logger LOG = LoggerFactory.getLogger("carla-fw-bluetooth--");
	public final IHwDevice hwDevice;
	public final ObdConnectionModel adapterSettings;
	private final ObdBluetoothModel bluetoothAdapter;
	public final String vin;
	private final ObdConnectionReasonMapper problemMapper = new ObdConnectionReasonMapper();
	public final DiagnosticReporter utilityHelper;
	private boolean pendingConnectionProblem;
	public final HwDeviceHolder connectionPolicy;

	public HwDeviceManager(final IHwDevice hwDevice,
			final ObdBluetoothModel bluetoothAdapter,
			final ObdConnectionModel adapterSettings,
			final String vin,
			final DiagnosticReporter utilityHelper) {
		this.adapterSettings = adapterSettings;
		this.vin = vin;
		this.hwDevice = Validate.notNull(hwDevice);
		this.bluetoothAdapter = bluetoothAdapter;
		this.utilityHelper = utilityHelper;
		connectionPolicy = new HwDeviceHolder(hwDevice);
	}

	public boolean isBluetoothReady() {
		// An absent adapter short-circuits, so isBluetoothEnabled is asked only when an adapter is
		// present.
		return bluetoothAdapter.isBluetoothAdapterPresent() && bluetoothAdapter.isBluetoothEnabled();
	}

	public boolean isPairedAdapter(final String adapterId, final List<String> whitelist) {
		// A blank id returns false before any scan; otherwise the id must appear in the set
		// scanned with the given whitelist.
		return StringUtils.isNotBlank(adapterId)
				&& bluetoothAdapter.scanPossibleObdAdapters(whitelist).contains(
				adapterId);
	}

	public boolean checkConnected() {
		final Reason reason = hwDevice.getReason();
		// Besides answering, this records whether the current reason counts as a problem, so a
		// later fixPendingConnectionProblem stops the device without querying it again.
		pendingConnectionProblem = isProblemReason(reason);
		return reason == Reason.R_STARTED;
	}

	public Reason connectToPairedAdapter2(final String obdAdapterId, final ISessionMasterKeyProvider sessionMasterKeyProvider) {
		LOG.debug(
				"HwDeviceManager#connectToPairedAdapter(" + obdAdapterId + ") entered thread=" + Thread.currentThread()
						.getId());
		// Taken before the stop and pause below, so the duration logged on success includes that
		// wait.
		final long now = System.currentTimeMillis();
		// make sure the device is stopped before starting a new connection
		if (hwDevice.getReason() != Reason.R_STOPPED) {
			LOG.info("HwDeviceManager#ensureStoppedConnection: " + "call HwDevice#stop()");
			hwDevice.stop();
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				LOG.warn("HwDeviceManager#ensureStoppedConnection: " + "interrupted while sleep after HwDevice.stop()!");
				// Restores the interrupt flag so callers can still see the interruption; the
				// connection attempt goes on regardless.
				Thread.currentThread().interrupt();
			}
		}
		// Can stop the device a second time if a problem was pending or the reason is still a
		// problem, and always clears the flag before the new start.
		fixPendingConnectionProblem();
		// Copies the stored server-mode setting into BondedBluetoothDeviceSocketCreator through a
		// static call just before the start.
		BondedBluetoothDeviceSocketCreator.setUseServerMode(adapterSettings.isUseServerMode());
		final Reason reason = hwDevice.start(obdAdapterId, sessionMasterKeyProvider);
		final long afterConnect = System.currentTimeMillis();
		final Reason result;
		if (reason == Reason.R_STARTED) {
			// Only a successful start saves the adapter id; a failed one leaves the stored id as
			// it was.
			adapterSettings.setObdAdapterId(obdAdapterId);
			LOG.info("HwDeviceManager#connectToPairedAdapter" + ": Connected, it took {} ms",
					Long.valueOf(afterConnect - now));
			result = Reason.R_STARTED;
		} else {
			result = reason;
			// Marks the failure so that the next connect, disconnect or auto-sense stops the
			// device before doing anything else.
			pendingConnectionProblem = true;
			LOG.info("HwDeviceManager#connectToPairedAdapter" + ": Could not connectToPairedAdapter, reason {}", reason);
		}
		return result;
	}

	public Reason connectToSelectedAdapterInTimedLoop(final String adapterId, final ISessionMasterKeyProvider sessionMasterKeyProvider) {
		final TimedLoopExecutor helper = new TimedLoopExecutor();
		Reason result;
		try {
			result = helper.executeInTimedLoop(new Callable<Reason>() {
				@Override
				public Reason call() throws Exception {
					return connectToPairedAdapter2(adapterId, sessionMasterKeyProvider);
				}
			}, Reason.R_STARTED);
		} catch (final FrameworkException e) {
			LOG.error("HwDeviceManager#connectToSelectedAdapterInTimedLoop", e);
			result = Reason.R_NOT_CONNECTABLE;
		}
		return result;
	}

	public ConnectOutcome successResult(final String adapterId) {
		// Listeners learn the outcome of the attempt before the result object is built.
		hwDevice.notifyConnectionAttempt(true);
		return new ConnectOutcome(adapterId);
	}

	public ConnectOutcome problemResult(final ConnectionProblem problem) {
		hwDevice.notifyConnectionAttempt(false);
		return new ConnectOutcome(problem);
	}

	public void disconnect() {
		final long beforeStop = System.currentTimeMillis();
		// Clears any pending problem before the unconditional stop below, so with a problem
		// pending the device is stopped twice.
		fixPendingConnectionProblem();
		LOG.info("HwDeviceManager#disconnect: " + "call HwDevice#stop()");
		hwDevice.stop();
		final long afterStop = System.currentTimeMillis();
		// Readiness is checked after the stop: for example, if Bluetooth was switched off in the
		// meantime, listeners receive R_BT_NOT_AKTIVE instead of R_STOPPED.
		if (isBluetoothReady()) {
			notifyReasonChanged(Reason.R_STOPPED, "HwDeviceManager#disconnect: ");
		} else {
			notifyReasonChanged(Reason.R_BT_NOT_AKTIVE, "HwDeviceManager#disconnect: ");
		}
		LOG.info("HwDeviceManager#disconnect: " + "Disconnected, it took {} ms", Long.valueOf(afterStop - beforeStop));
	}

	private void notifyReasonChanged(final Reason reason, final String calledBy) {
		LOG.debug("BEFORE hwDevice.notifyReasonChanged in " + calledBy + Thread.currentThread().getId());
		hwDevice.notifyReasonChanged(reason);
		LOG.debug("AFTER hwDevice.notifyReasonChanged in " + calledBy + Thread.currentThread().getId());
	}

	private static boolean isProblemReason(final Reason reason) {
		// For example, R_STARTED and R_STOPPED are normal states, while R_NOT_CONNECTABLE or
		// R_NAME_NOT_FOUND count as problems.
		return reason != Reason.R_STARTED && reason != Reason.R_STOPPED;
	}

	// stops the device if a connection problem is pending
	public void fixPendingConnectionProblem() {
		final boolean recoverNeeded;
		// With the flag set, the device is stopped without being queried; otherwise getReason
		// decides. Either way the flag ends up cleared.
		if (pendingConnectionProblem) {
			recoverNeeded = true;
			LOG.debug("HwDeviceManager#hasPendingConnectionProblem: " + " " + Boolean.valueOf(recoverNeeded));
		} else {
			final Reason reason = hwDevice.getReason();
			LOG.debug("HwDeviceManager#hasPendingConnectionProblem: reason = " + reason);
			recoverNeeded = isProblemReason(reason);
		}

		if (recoverNeeded) {
			LOG.info("HwDeviceManager#fixPendingConnectionProblem: call HwDevice#stop()");
			hwDevice.stop();
		}
		pendingConnectionProblem = false;
	}

	/*
	 * tries the adapter from the settings first, then the other paired adapters
	 */
	public ConnectOutcome autoSenseObdDeviceId(final String obdAdapterId,
			final ISessionMasterKeyProvider sessionMasterKeyProvider,
			final boolean disconnect,
			final List<String> whitelist) {
		ConnectOutcome result;
		// Without Bluetooth the method returns NO_BLUETOOTH_AVAILABLE without touching the device
		// or notifying listeners.
		if (isBluetoothReady() == false) {
			LOG.warn("HwDeviceManager#autoSenseObdDeviceId: " + "Bluetooth seems not available/disabled");
			result = new ConnectOutcome(ConnectionProblem.NO_BLUETOOTH_AVAILABLE);
		} else {
			fixPendingConnectionProblem();
			ConnectionProblem problem;
			final String adapterFromSettings = adapterSettings.getObdAdapterId();
			LOG.debug("HwDeviceManager#autoSenseObdDeviceId: abdAdapter from settings=" + adapterFromSettings);
			if (adapterFromSettings != null) {
				// When the caller's id equals the stored one, the stored adapter is not tried
				// here. Both ids are also removed from the scan below, so it is not tried at all
				// in this call.
				if (adapterFromSettings.equals(obdAdapterId)) {
					LOG.debug("HwDeviceManager#autoSenseObdDeviceId:  connectToPairedAdapter skip " + adapterFromSettings);
				} else {
					problem = connectAndDisconnectOnProblem(adapterFromSettings, sessionMasterKeyProvider, disconnect);
					if (ConnectionProblem.NO_PROBLEM.equals(problem)) {
						LOG.info("HwDeviceManager#autoSenseObdDeviceId: " + "Choosing {} as obd device",
								adapterFromSettings);
						result = new ConnectOutcome(adapterFromSettings);
						return result;
					} else if (ConnectionProblemFilter.isAdapterProblem(problem)) {
						LOG.debug("HwDeviceManager#autoSenseObdDeviceId: Obd adapter problem " + problem + " with "
								+ adapterFromSettings);
						return new ConnectOutcome(problem);
					}
				}
			}

			// Try to auto-detect the obdAdapter device
			LOG.debug("HwDeviceManager#autoSenseObdDeviceId: " + "scanPossibleObdAdapters");
			// The returned set is changed by remove below, so it has to be mutable.
			final Set<String> possibleObdAdapters = bluetoothAdapter.scanPossibleObdAdapters(whitelist);

			if (possibleObdAdapters.isEmpty()) {
				LOG.warn("HwDeviceManager#autoSenseObdDeviceId: " + "No matching adapters paired");
				// Listeners are told R_NAME_NOT_FOUND before DEVICE_NOT_PAIRED is returned.
				hwDevice.notifyReasonChanged(Reason.R_NAME_NOT_FOUND);
				result = new ConnectOutcome(ConnectionProblem.DEVICE_NOT_PAIRED);
			} else {
				// Example: scan {A, B, C} with stored A and caller id C leaves only B to try.
				// remove returns false for an absent id, which only skips the log line.
				if (StringUtils.isNotBlank(adapterFromSettings)
						&& possibleObdAdapters.remove(adapterFromSettings)) {
					LOG.debug("HwDeviceManager#autoSenseObdDeviceId: " + "skip obdAdapter " + adapterFromSettings);
				}
				if (StringUtils.isNotBlank(obdAdapterId) && possibleObdAdapters.remove(obdAdapterId)) {
					LOG.debug("HwDeviceManager#autoSenseObdDeviceId: " + "skip obdAdapter " + obdAdapterId);
				}
				LOG.debug("HwDeviceManager#autoSenseObdDeviceId: " + "Remaining possible OBD adapters=" + possibleObdAdapters);

				// Candidates are tried in the iteration order of the set that the scan returned.
				for (final String nextObdAdapterToTry : possibleObdAdapters) {
					// First, try to connect to this device
					problem = connectAndDisconnectOnProblem(nextObdAdapterToTry, sessionMasterKeyProvider, disconnect);
					if (ConnectionProblem.NO_PROBLEM.equals(problem)) {
						// If it can be connected to, assume it's the right device
						LOG.info("HwDeviceManager#autoSenseObdDeviceId: " + "Choosing {} as obd device",
								nextObdAdapterToTry);
						result = new ConnectOutcome(nextObdAdapterToTry);
						return result;
					} else if (ConnectionProblemFilter.isAdapterProblem(problem)) {
						// Unlike the stored-adapter branch, an adapter problem here also saves
						// this candidate as the stored adapter id, so the next call tries it
						// first.
						this.adapterSettings.setObdAdapterId(nextObdAdapterToTry);
						LOG.debug("HwDeviceManager#autoSenseObdDeviceId: Obd adapter problem " + problem + " with "
								+ nextObdAdapterToTry);
						return new ConnectOutcome(problem);
					}
				}

				LOG.debug("HwDeviceManager#autoSenseObdDeviceId: " + "No matching devices connectable");
				// Reached when every remaining candidate failed with a non-adapter problem or none
				// remained; for example, scan {A} with A stored leaves nothing to try.
				hwDevice.notifyReasonChanged(Reason.R_NOT_CONNECTABLE);
				result = new ConnectOutcome(ConnectionProblem.NOT_CONNECTABLE);
			}
		}
		return result;
	}

	public ConnectionProblem connectAndDisconnectOnProblem(final String obdId, final ISessionMasterKeyProvider sessionMasterKeyProvider, final boolean disconnect) {
		final Reason reason = connectToPairedAdapter2(obdId, sessionMasterKeyProvider);
		// With disconnect true, a successful probe is stopped again right away, so the call only
		// tests connectability. A failed attempt is not stopped here; the pending flag covers it
		// on the next call.
		if (reason == Reason.R_STARTED && disconnect) {
			disconnect();
		}
		// Maps the device reason to the connection problem through the static
		// ObdConnectionReasonMapper.toConnectionData.
		return ObdConnectionReasonMapper.toConnectionData(reason).connectionProblem;
	}

}
