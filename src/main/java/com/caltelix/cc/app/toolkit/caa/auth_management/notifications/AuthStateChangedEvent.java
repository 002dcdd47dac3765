package com.caltelix.cc.app.toolkit.caa.auth_management.notifications;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticatedSession;

/**
 * Posted on the default EventBus when a session signs in or out.
 */
public class AuthStateChangedEvent {

    private final AuthenticatedSession session;

    public AuthStateChangedEvent(AuthenticatedSession session) {
        this.session = session;
    }

    /**
     * @return the notification this event carries: the event itself
     */
    public AuthStateChangedEvent getNotification() {
        return this;
    }

    /**
     * @return true if the session is no longer signed in, so the user has to authenticate again
     */
    public boolean isAuthenticationRequired() {
        return session != null && !session.isSignedIn();
    }

}
