package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.AdapterConfigurationProgressMonitor;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.LogUtils;

/*
 * This class catch all exceptions which may be thrown by the APP porgres monitor,which has been set by the caller.
 */
final class ProgressMonitorGuard implements AdapterConfigurationProgressMonitor {
	private final AdapterConfigurationProgressMonitor monitor;

	ProgressMonitorGuard(final AdapterConfigurationProgressMonitor monitor) {
		this.monitor = monitor;
	}

	/**
	 * Converts a percentage to progress out of a fixed maximum of 100, so 40 becomes
	 * progressPerformed(40, 100).
	 */
	public void reportPercentage(final int percentage) {
		progressPerformed(percentage, 100);
	}

	@Override
	public void progressPerformed(final int progress, final int progressMax) {
		// Exceptions from the caller's monitor, including a NullPointerException for a null
		// monitor, are logged and not rethrown.
		try {
			monitor.progressPerformed(progress, progressMax);
		} catch (Exception e) {
			LogUtils.error("Error occurred when progress monitor executed.", e);
		}
	}
}
