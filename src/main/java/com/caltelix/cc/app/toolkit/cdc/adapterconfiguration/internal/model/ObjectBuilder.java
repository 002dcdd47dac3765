/*
 * Static factory that copies a device descriptor's four ids into a fresh instance of a descriptor
 * subclass such as GetConfigurationRequest. The private constructor keeps the class from being
 * instantiated.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.model.AdapterConfigurationDeviceDescriptor;

/**
 * Creates ACS requests for a device.
 */
public final class ObjectBuilder {

    private ObjectBuilder() {
    }

    /**
     * @return a new request of the given type carrying the descriptor's ids
     */
    public static <T extends AdapterConfigurationDeviceDescriptor> T build(final Class<T> type,
            final AdapterConfigurationDeviceDescriptor deviceDescriptor) {
        final T request;
        try {
            // Needs an accessible no-argument constructor. An abstract type, a missing constructor
            // or an inaccessible one fails here and is rethrown unchecked as
            // IllegalArgumentException.
            request = type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot create " + type.getName(), e);
        }
        // Only the four ids are copied, so subclass fields such as version stay null until the
        // caller sets them.
        request.setProductID(deviceDescriptor.getProductID());
        request.setGroupID(deviceDescriptor.getGroupID());
        request.setDeviceID(deviceDescriptor.getDeviceID());
        request.setThingID(deviceDescriptor.getThingID());
        return request;
    }
}
