/*
 * Tracks whether a diagnosis notification is visible and a start-failure flag. setVisible calls
 * notifyChanged only when the value really changes, while setStartFailed and reset just store a
 * value without notifying.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisEvent;
import com.caltelix.cc.aftermarket.app.android.internal.framework.e.ObservableBase;

public final class NotificationModel extends ObservableBase implements DiagnosisEvent {

	private static final Logger logger = LoggerFactory.getLogger("carla-fw-diagnosis--");
	
	
	public NotificationModel(final Executor postChangeExecutor) {
		super("NotificationModel", postChangeExecutor);
	}

	
	private boolean visible;
	
	public final void setVisible(final boolean value) {
		logger.info("NotificationModel#setVisible " + value);
		// The compare and the assignment share one lock, so two concurrent calls with the same new
		// value produce at most one notification.
		synchronized (this) {
			if (this.visible != value) {
				logger.info("NotificationModel#setVisible " + "propagating visible change");
				this.visible = value;
				notifyChanged();
			}
		}
	}
	
	
	/**
	 * Set when the foreground service could not be started by the scheduler.
	 */
	private volatile boolean startFailed;

	public final void setStartFailed(final boolean value) {
		logger.info("NotificationModel#setStartFailed " + value);
		this.startFailed = value;
	}

	@Override
	public final void reset() {
		// Clears the flag without taking the lock and without notifying observers.
		visible = false;
	}
	
}
