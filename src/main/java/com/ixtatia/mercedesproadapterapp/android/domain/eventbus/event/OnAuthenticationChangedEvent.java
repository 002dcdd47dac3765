/*
 * Wraps an AuthStateChangedEvent so an authentication-state notification can travel on the app bus
 * as an AppEvent subtype that subscribers register for by class.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

import com.caltelix.cc.app.toolkit.caa.auth_management.notifications.AuthStateChangedEvent;

public class OnAuthenticationChangedEvent extends AppEvent {
    private AuthStateChangedEvent authenticationStateChangedNotification;

    public OnAuthenticationChangedEvent(AuthStateChangedEvent authenticationStateChangedNotification) {
        this.authenticationStateChangedNotification = authenticationStateChangedNotification;
    }

    public AuthStateChangedEvent getAuthenticationStateChangedNotification() {
        return authenticationStateChangedNotification;
    }

    /**
     * Replaces the wrapped notification in place, so any subscriber still holding this same event
     * instance sees the new value on its next read.
     */
    public void setAuthenticationStateChangedNotification(AuthStateChangedEvent authenticationStateChangedNotification) {
        this.authenticationStateChangedNotification = authenticationStateChangedNotification;
    }
}
