/*
 * Parcelable value object for one conversation: its messages, subject, details of the latest
 * message, the driver's unread count and a draft text. MessageConverter fills part of it from the
 * api model, while the Parcel constructor and writeToParcel carry all eleven fields and must keep
 * the same field order. equals and hashCode cover the same eleven fields.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class ConversationVO implements Parcelable {
    public List<MessageVO> messages;
    public String subject;
    /**
     * Private, like driverCiamID, lastMessageSubject and lastMessageOperator; within this class
     * only the Parcel constructor assigns them.
     */
    private MessageVO preview;
    public String conversationID;
    private String driverCiamID;
    public Date lastMessageTimestamp;
    private String lastMessageSubject;
    public int countNewMessagesForDriver;
    private String lastMessageOperator;
    public String lastMessageText;
    public String draftMessageText;

    public ConversationVO() {
        super();
    }

    /**
     * Reads in exactly writeToParcel's order, and reordering either side shifts every later read
     * onto the wrong value. A null messages list comes back as null, not empty.
     */
    protected ConversationVO(Parcel in) {
        messages = in.createTypedArrayList(MessageVO.CREATOR);
        subject = in.readString();
        preview = in.readParcelable(MessageVO.class.getClassLoader());
        conversationID = in.readString();
        driverCiamID = in.readString();
        long tmpLastMessageTimestamp = in.readLong();
        // -1 is writeToParcel's marker for a null timestamp.
        lastMessageTimestamp = tmpLastMessageTimestamp == -1 ? null : new Date(tmpLastMessageTimestamp);
        lastMessageSubject = in.readString();
        countNewMessagesForDriver = in.readInt();
        lastMessageOperator = in.readString();
        lastMessageText = in.readString();
        draftMessageText = in.readString();
    }

    /**
     * Uses getClass, not instanceof, so a ConversationToOld never equals a ConversationVO with
     * identical fields. The int counter is checked first, then each reference field null-safely,
     * with two nulls counting as equal. MessageVO declares no equals, so preview and list elements
     * match only when they are the same instances.
     */
    @Override
    public boolean equals(final Object o) {
        boolean equals = false;
        if (this == o) {
            equals = true;
        } else if (o == null || getClass() != o.getClass()) {
            equals = false;
        } else {
            final ConversationVO that = (ConversationVO) o;

            if (countNewMessagesForDriver != that.countNewMessagesForDriver) {
                equals = false;
            } else if (messages != null ? !messages.equals(that.messages) : that.messages != null) {
                equals = false;
            } else if (subject != null ? !subject.equals(that.subject) : that.subject != null) {
                equals = false;
            } else if (preview != null ? !preview.equals(that.preview) : that.preview != null) {
                equals = false;
            } else if (conversationID != null ? !conversationID.equals(that.conversationID) : that.conversationID != null) {
                equals = false;
            } else if (driverCiamID != null ? !driverCiamID.equals(that.driverCiamID) : that.driverCiamID != null) {
                equals = false;
            } else if (lastMessageTimestamp != null ? !lastMessageTimestamp.equals(that.lastMessageTimestamp) : that.lastMessageTimestamp != null) {
                equals = false;
            } else if (lastMessageSubject != null ? !lastMessageSubject.equals(that.lastMessageSubject) : that.lastMessageSubject != null) {
                equals = false;
            } else if (lastMessageOperator != null ? !lastMessageOperator.equals(that.lastMessageOperator) : that.lastMessageOperator != null) {
                equals = false;
            } else if (lastMessageText != null ? !lastMessageText.equals(that.lastMessageText) : that.lastMessageText != null) {
                equals = false;
            } else if (draftMessageText != null ? !draftMessageText.equals(that.draftMessageText) : that.draftMessageText != null) {
                equals = false;
            } else {
                equals = true;
            }
        }
        return equals;
    }

    /**
     * Uses the same eleven fields as equals, with null as 0 and a multiply by 31 per step.
     * Example: with every reference null and countNewMessagesForDriver 2, result stays 0 until the
     * counter makes it 2, and three more steps give 2 * 31^3 = 59582.
     */
    @Override
    public int hashCode() {
        int result = messages != null ? messages.hashCode() : 0;
        result = 31 * result + (subject != null ? subject.hashCode() : 0);
        result = 31 * result + (preview != null ? preview.hashCode() : 0);
        result = 31 * result + (conversationID != null ? conversationID.hashCode() : 0);
        result = 31 * result + (driverCiamID != null ? driverCiamID.hashCode() : 0);
        result = 31 * result + (lastMessageTimestamp != null ? lastMessageTimestamp.hashCode() : 0);
        result = 31 * result + (lastMessageSubject != null ? lastMessageSubject.hashCode() : 0);
        result = 31 * result + countNewMessagesForDriver;
        result = 31 * result + (lastMessageOperator != null ? lastMessageOperator.hashCode() : 0);
        result = 31 * result + (lastMessageText != null ? lastMessageText.hashCode() : 0);
        result = 31 * result + (draftMessageText != null ? draftMessageText.hashCode() : 0);
        return result;
    }

    /**
     * String fields are quoted; messages and preview print through MessageVO.toString.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ConversationVO{");
        sb.append("messages=").append(messages);
        sb.append(", subject='").append(subject).append('\'');
        sb.append(", preview=").append(preview);
        sb.append(", conversationID='").append(conversationID).append('\'');
        sb.append(", driverCiamID='").append(driverCiamID).append('\'');
        sb.append(", lastMessageTimestamp=").append(lastMessageTimestamp);
        sb.append(", lastMessageSubject='").append(lastMessageSubject).append('\'');
        sb.append(", countNewMessagesForDriver=").append(countNewMessagesForDriver);
        sb.append(", lastMessageOperator='").append(lastMessageOperator).append('\'');
        sb.append(", lastMessageText='").append(lastMessageText).append('\'');
        sb.append(", draftMessageText='").append(draftMessageText).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format the Parcel constructor reads. A null timestamp is written as
     * -1, and preview is written with its class name so readParcelable can rebuild it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(messages);
        dest.writeString(subject);
        dest.writeParcelable(preview, flags);
        dest.writeString(conversationID);
        dest.writeString(driverCiamID);
        dest.writeLong(lastMessageTimestamp != null ? lastMessageTimestamp.getTime() : -1);
        dest.writeString(lastMessageSubject);
        dest.writeInt(countNewMessagesForDriver);
        dest.writeString(lastMessageOperator);
        dest.writeString(lastMessageText);
        dest.writeString(draftMessageText);
    }

    /**
     * Android finds this field by name when unparceling. It always builds a plain ConversationVO,
     * so a parceled ConversationToOld comes back as its base type.
     */
    public static final Creator<ConversationVO> CREATOR = new Creator<ConversationVO>() {
        @Override
        public ConversationVO createFromParcel(Parcel in) {
            return new ConversationVO(in);
        }

        @Override
        public ConversationVO[] newArray(int size) {
            return new ConversationVO[size];
        }
    };

}
