/*
 * Event with no payload, told apart from other AppEvents by its type alone.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.event;

import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.AppEvent;

public class OnCommandNextEvent extends AppEvent {

    public OnCommandNextEvent() {
    }
}
