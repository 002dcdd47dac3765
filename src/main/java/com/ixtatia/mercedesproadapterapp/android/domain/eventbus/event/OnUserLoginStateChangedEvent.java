/*
 * Event announcing the user's login state as a single final boolean, true meaning logged in.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

public class OnUserLoginStateChangedEvent extends AppEvent {

    private final boolean isLoggedIn;

    public OnUserLoginStateChangedEvent(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }
}
