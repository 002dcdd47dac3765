package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

/**
 * A wizard step's command succeeded, optionally with a message to show.
 */
public class OnCommandDoneEvent extends AppEvent {

    private final String text;

    public OnCommandDoneEvent() {
        this(null);
    }

    public OnCommandDoneEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
