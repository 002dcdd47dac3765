/*
 * Holds a service factory provider and a diagnosis error listener, both required to be non-null,
 * and is tagged with the ServiceMarker interface.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactoryProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DiagnosisErrorListener;

import org.apache.commons.lang3.Validate;

public final class ProfileDataService implements ServiceMarker {

    private final ServiceFactoryProvider backend;
    private final DiagnosisErrorListener listener;

    public ProfileDataService(ServiceFactoryProvider backend, DiagnosisErrorListener listener) {

        // A null argument throws NullPointerException, so no instance exists with a missing
        // dependency.
        this.backend = Validate.notNull(backend);
        this.listener = Validate.notNull(listener);
    }
}
