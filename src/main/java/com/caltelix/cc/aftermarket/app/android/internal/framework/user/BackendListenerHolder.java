/*
 * Holds a service factory provider and a diagnosis error listener, both required to be non-null,
 * and is tagged with the DataServiceMarker interface.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactoryProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DiagnosisErrorListener;

import org.apache.commons.lang3.Validate;

public final class BackendListenerHolder implements DataServiceMarker {

	private final ServiceFactoryProvider backend;
	private final DiagnosisErrorListener listener;

	public BackendListenerHolder(ServiceFactoryProvider backend, DiagnosisErrorListener listener) {
		// Validate.notNull returns its argument, so checking and assigning happen in one step.
		this.backend = Validate.notNull(backend);
		this.listener = Validate.notNull(listener);
	}
}
