/*
 * Abstraction for registering subscribers and posting AppEvent instances, so callers need not
 * depend on a concrete bus.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus;

import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.AppEvent;

public interface AppEventBus {

    void register(Object object);

    void unregister(Object object);

    void post(AppEvent event);
}
