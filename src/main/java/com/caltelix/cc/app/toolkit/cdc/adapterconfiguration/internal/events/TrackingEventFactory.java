/*
 * Lazily builds one shared tracking event service; only the context from the first call is kept,
 * and later contexts are ignored.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.events;

import android.content.Context;

public enum TrackingEventFactory {
    SINGLETON;

    private TrackingEventService eventService;

    public final synchronized TrackingEventService getInstance(final Context context) {
        if (eventService == null)
            eventService = new TrackingEventServiceImpl(context);

        return eventService;
    }
}
