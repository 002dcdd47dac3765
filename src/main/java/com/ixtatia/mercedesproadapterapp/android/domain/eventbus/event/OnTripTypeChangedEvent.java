/*
 * Event carrying a final trip type value, DEFAULT or NEXT, chosen at construction.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

public class OnTripTypeChangedEvent extends AppEvent {

    public enum Type {DEFAULT, NEXT}

    private final Type type;

    public OnTripTypeChangedEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
