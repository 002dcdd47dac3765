/*
 * Data holder for one conversation, with public fields read through final getters; toString builds
 * a multi-line summary of those fields.
 */
package com.caltelix.drivermessages.android.model;

import android.text.format.DateFormat;

import java.util.Date;

public final class Conversation {

    public String conversationId;
    public String subject;
    public int countNewMessagesForDriver;
    public String draftMessageText;
    public Date lastMessageTimestamp;
    public String lastMessageText;

    public final String getLastMessageText() {
        return this.lastMessageText;
    }

    public final int getCountNewMessagesForDriver() {
        return this.countNewMessagesForDriver;
    }

    public final String getDraftMessageText() {
        return this.draftMessageText;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final String getConversationId() {
        return this.conversationId;
    }

    public final Date getLastMessageTimestamp() {
        return this.lastMessageTimestamp;
    }

    @Override
    public final String toString() {
        String toString = "Conversation ";
        toString += "\n" + "conversationId: " + this.conversationId;
        toString += "\n" + "subject: " + this.subject;
        toString += "\n" + "countNewMessagesForDriver: " + this.countNewMessagesForDriver + "\n";

        // The draft line is added only when draft text exists, so a conversation without a draft
        // prints just its id, subject and new-message count.
        if (this.draftMessageText != null) {
            toString += "draftMessageText: " + this.draftMessageText + "\n";
        }

        // The timestamp and last message text are printed together and only when the timestamp is
        // set, so a last text without a timestamp is left out. Android's DateFormat renders the
        // date as day.month.year with 24-hour time.
        if (this.lastMessageTimestamp != null) {
            toString += "lastMessageTimestamp: " + DateFormat.format("dd.MM.yyyy HH:mm:ss", this.lastMessageTimestamp) + "\n";
            toString += "lastMessageText: " + this.lastMessageText;
        }

        return toString;
    }
}
