/*
 * Declares the event store's lifecycle and operations: start opens the database, optionally with a
 * key, and stop closes it; events are recorded per device; and the newest event of a type can be
 * fetched.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.events;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.model.AdapterConfigurationDeviceDescriptor;

public interface TrackingEventService {
    void startService();
    void startService(final char[] encryptionKey);
    void stopService();
    long trackEvent(final EventType eventType, final AdapterConfigurationDeviceDescriptor deviceDescriptor);
    long trackEvent(final EventType eventType, final String version, final String externalId,
                    final AdapterConfigurationDeviceDescriptor deviceDescriptor, final String fileUrl);
    TrackingEvent getLastTrackingEventBy(final EventType eventType, final AdapterConfigurationDeviceDescriptor deviceDescriptor);
}
