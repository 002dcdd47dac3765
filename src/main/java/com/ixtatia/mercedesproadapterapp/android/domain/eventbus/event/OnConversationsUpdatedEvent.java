package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

/**
 * Payload-free event; its class alone tells subscribers what happened.
 */
public class OnConversationsUpdatedEvent extends AppEvent {
}
