/*
 * Provides the listener bookkeeping and fan-out shared by hardware device implementations.
 * Listeners are kept in a synchronized list, and each notify method copies that list into an array
 * before calling out. Because of the copy, listeners can add or remove themselves during a
 * callback without a ConcurrentModificationException, and the callbacks run outside the list's
 * lock. Subclasses supply getQosState, which notifyReasonChanged reads once per notification and
 * passes to every listener together with the reason.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice;

import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.IHwDevice;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.IStateListener;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.QosState;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.Reason;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractHwDevice implements IHwDevice {
	private static final Logger LOG = LoggerFactory.getLogger("carla-fw-bluetooth--");
	/**
	 * A List allows duplicates, so a listener added twice is called twice per event, and each
	 * remove drops only one occurrence.
	 */
	private final List<IStateListener> stateListeners = Collections.synchronizedList(new ArrayList<IStateListener>());

	@Override
	public final void addStateListener(final IStateListener stateListener) {
		LOG.info("AbstractHwDevice#addStateListener " + stateListener);
		stateListeners.add(stateListener);
	}

	@Override
	public final void removeStateListener(final IStateListener stateListener) {
		LOG.info("AbstractHwDevice#removeStateListener " + stateListener);
		stateListeners.remove(stateListener);
	}

	@Override
	public final void notifyReasonChanged(final Reason reason) {
		final QosState qosState = this.getQosState();
		final IStateListener[] aStateListeners = snapshotListeners();
		LOG.info(
				"AbstractHwDevice#notifyReasonChanged " + qosState + "/" + reason + " with " + aStateListeners.length
						+ " listener");
		// An exception thrown by one listener ends the loop, so the listeners after it in the
		// snapshot are not called for this event.
		for (final IStateListener stateListener : aStateListeners) {
			stateListener.stateChanged(qosState, reason);
		}
	}

	private IStateListener[] snapshotListeners() {
		// toArray on a synchronized list runs under the list's lock, so the copy is consistent; a
		// listener added after the copy misses the notification in progress.
		return stateListeners.toArray(new IStateListener[0]);
	}

	@Override
	public final void notifyConnectionAttempt(final boolean success) {
		final IStateListener[] aStateListeners = snapshotListeners();
		LOG.info(
				"AbstractHwDevice#notifyConnectionAttempt success=" + success + " with " + aStateListeners.length
						+ " stateListeners");
		for (final IStateListener stateListener : aStateListeners) {
			stateListener.connectionAttempt(success);
		}
	}

	protected final void notifyObdAdapterIdChanged(final String obdAdapterId) {
		final IStateListener[] aStateListeners = snapshotListeners();
		LOG.info("AbstractHwDevice#notifyObdAdapterIdChanged " + obdAdapterId + " with " + aStateListeners.length
				+ " listener");

		for (final IStateListener stateListener : aStateListeners) {
			stateListener.obdAdapterIdChanged(obdAdapterId);
		}
	}
}
