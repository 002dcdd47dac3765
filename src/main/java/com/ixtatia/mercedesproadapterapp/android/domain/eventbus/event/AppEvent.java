package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

/**
 * Base event class of all events posted on the app event bus.
 */
public class AppEvent {
}
