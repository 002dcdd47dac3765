package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl;

import android.content.Context;

/**
 * Typed access to the system services of a context.
 */
public final class SystemServices {

    private SystemServices() {
    }

    /**
     * @param name the service name, one of the {@code Context.*_SERVICE} constants
     * @param type the class of the service
     * @return the service, null if the device does not offer it
     */
    public static <T> T getSystemService(final Context context, final String name, final Class<T> type) {
        final Object service = context.getSystemService(name);
        return type.isInstance(service) ? type.cast(service) : null;
    }
}
