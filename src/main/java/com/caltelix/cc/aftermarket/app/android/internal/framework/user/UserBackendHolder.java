/*
 * Holds a non-null service factory provider and implements the empty UserCallbacks interface, so
 * it can be passed where UserCallbacks is expected.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactoryProvider;

import org.apache.commons.lang3.Validate;

public final class UserBackendHolder implements UserCallbacks {

    private final ServiceFactoryProvider backend;

    public UserBackendHolder(ServiceFactoryProvider backend) {
        this.backend = Validate.notNull(backend);
    }
}
