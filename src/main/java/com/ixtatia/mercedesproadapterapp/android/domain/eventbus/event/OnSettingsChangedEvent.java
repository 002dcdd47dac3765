/*
 * Event naming which settings group changed, trip type, language or units, through a final Type
 * value fixed at construction.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

public class OnSettingsChangedEvent extends AppEvent {

    public enum Type {
        TRIPTYPE,
        LANGUAGE,
        UNITS
    }

    private final Type type;

    public OnSettingsChangedEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
