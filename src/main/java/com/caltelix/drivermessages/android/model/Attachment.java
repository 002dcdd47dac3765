/*
 * Abstract base for message attachments; toString prints the public type field.
 */
package com.caltelix.drivermessages.android.model;

public abstract class Attachment {
    public AttachmentType type;

    public final AttachmentType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Attachment (" + type + ")";
    }
}
