/*
 * Implements AppEventBus by forwarding each call to the greenrobot process-wide default EventBus,
 * so every instance of this class shares one set of subscribers.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.AppEvent;

public final class EventBusImpl implements AppEventBus {

    /**
     * Empty constructor marked for Dagger injection, which EventBusImpl_Factory calls; since the
     * class holds no state, separate instances behave identically.
     */
    @Inject
    public EventBusImpl() {
    }

    @Override
    public final void register(Object object) {
        EventBus.getDefault().register(object);
    }

    @Override
    public final void unregister(Object object) {
        EventBus.getDefault().unregister(object);
    }

    @Override
    public final void post(AppEvent event) {
        // The default bus delivers to subscribers registered for the event's class and, through
        // its default event inheritance, for superclasses such as AppEvent.
        EventBus.getDefault().post(event);
    }
}
