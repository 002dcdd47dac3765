/*
 * Data holder for one chat message whose status is derived from its timestamps rather than stored.
 * The attachment list is created lazily on first access, and toString prints the fields, any
 * timestamps, the derived status and each attachment.
 */
package com.caltelix.drivermessages.android.model;

import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Message2 {

    public String messageId;
    public String conversationId;
    public String senderId;
    public String text;
    public Date timeCreated;
    public Date timeRead;
    private List<Attachment> attachments;

    public final String getText() {
        return this.text;
    }

    public final Date getTimeCreated() {
        return this.timeCreated;
    }

    /**
     * The status follows from the timestamps: without a creation time the status is NEW, with a
     * creation time but no read time it is SENT, and with both it is READ. A read time without a
     * creation time still yields NEW.
     */
    public final MessageStatus getStatus() {
        if (timeCreated == null) {
            return MessageStatus.NEW;
        } else if (timeRead == null) {
            return MessageStatus.SENT;
        } else {
            return MessageStatus.READ;
        }
    }

    public final Date getTimeRead() {
        return this.timeRead;
    }

    public final String getMessageId() {
        return this.messageId;
    }

    public final String getConversationId() {
        return this.conversationId;
    }

    public final String getSenderId() {
        return senderId;
    }

    public final List<Attachment> getAttachments() {
        // An empty list is created and kept on first access, so this getter never returns null and
        // the same mutable list is handed to every caller.
        if (this.attachments == null) {
            this.attachments = new ArrayList<Attachment>();
        }
        return this.attachments;
    }

    @Override
    public final String toString() {
        String toString = "Message ";
        toString += "\nmessageId: " + this.messageId;
        toString += "\nconversationId: " + this.conversationId;
        toString += "\nsenderId: " + this.senderId;
        toString += "\ntext: " + this.text + "\n";

        if (this.timeCreated != null) {
            toString += "timeCreateMessage: " + DateFormat.format("dd.MM.yyyy HH:mm:ss", this.timeCreated) + "\n";
        }

        if (this.timeRead != null) {
            toString += "timeReadMessage: " + DateFormat.format("dd.MM.yyyy HH:mm:ss", this.timeRead) + "\n";
        }
        toString += "status: " + this.getStatus() + "\n";

        // Each attachment is printed on its own line through its own toString. Calling
        // getAttachments here also creates the list if it was still null.
        if (this.getAttachments() != null) {
            for (Attachment attachment : this.getAttachments()) {
                toString += "\n" + attachment.toString();
            }

        }
        return toString;
    }

}
