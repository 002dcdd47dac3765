/*
 * Sortable fields, each flagged for whether it may be used to sort conversation lists, message
 * lists, or both.
 */
package com.caltelix.drivermessages.android.model;

public enum SortProperty {

    /**
     * The message timestamp is flagged only for messages, and the last message timestamp only for
     * conversations.
     */
    MESSAGE_TIMESTAMP(false, true),
    LAST_MESSAGE_TIMESTAMP(true, false);

    public boolean availableForConversations;
    public boolean availableForMessages;

    SortProperty(boolean availableForConversations, boolean availableForMessages) {
        this.availableForConversations = availableForConversations;
        this.availableForMessages = availableForMessages;
    }
}
