/*
 * Parcelable value object for one message: timestamps, ids, text, a state and attachments.
 * writeToParcel and the Parcel constructor share a fixed field order and encode a null date or
 * state as -1. hashCode is overridden but equals is not, so equality stays identity while the hash
 * is derived from all ten fields.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtatia.mercedesproadapterapp.android.domain.message.attachment.AttachmentVO;

import java.util.Date;
import java.util.List;

public class MessageVO implements Parcelable{

    public Date timeCreatedMessage;
    /**
     * fleetManagers and preview are private and assigned only by the Parcel constructor in this
     * class.
     */
    private List<String> fleetManagers;
    private MessageVO preview;
    public String conversationID;
    public String messageID;
    public String senderID;
    public String text;
    public Date timeReadMessage;
    /**
     * Package-private; MessageConverter sets it from the same package.
     */
    MessageStateVO messageState;
    public List<AttachmentVO> attachments;

    public MessageVO() {
        super();
    }

    /**
     * Mirrors writeToParcel read for read. Null lists come back as null, not empty.
     */
    protected MessageVO(Parcel in) {
        long tmpTimeCreatedMessage = in.readLong();
        timeCreatedMessage = tmpTimeCreatedMessage == -1 ? null : new Date(tmpTimeCreatedMessage);
        fleetManagers = in.createStringArrayList();
        preview = in.readParcelable(MessageVO.class.getClassLoader());
        conversationID = in.readString();
        messageID = in.readString();
        senderID = in.readString();
        text = in.readString();
        long tmpTimeReadMessage = in.readLong();
        timeReadMessage = tmpTimeReadMessage == -1 ? null : new Date(tmpTimeReadMessage);
        int tmpMessageState = in.readInt();
        // Maps the written ordinal back through values(). Reordering MessageStateVO changes the
        // decoded states, and an out-of-range value throws ArrayIndexOutOfBoundsException.
        messageState = tmpMessageState == -1 ? null : MessageStateVO.values()[tmpMessageState];
        attachments = in.readArrayList(AttachmentVO.class.getClassLoader());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MessageVO{");
        sb.append("timeCreatedMessage=").append(timeCreatedMessage);
        sb.append(", fleetManagers=").append(fleetManagers);
        sb.append(", preview=").append(preview);
        sb.append(", conversationID='").append(conversationID).append('\'');
        sb.append(", messageID='").append(messageID).append('\'');
        sb.append(", senderID='").append(senderID).append('\'');
        sb.append(", text='").append(text).append('\'');
        sb.append(", timeReadMessage=").append(timeReadMessage);
        sb.append(", messageState=").append(messageState);
        sb.append(", attachments=").append(attachments);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Uses the same scheme as ConversationVO, with null as 0 and a multiply by 31 per step.
     * Example: with only text set to "a" (hash 97), the three later fields multiply it by 31 each,
     * giving 2889727.
     */
    @Override
    public int hashCode() {
        int result = timeCreatedMessage != null ? timeCreatedMessage.hashCode() : 0;
        result = 31 * result + (fleetManagers != null ? fleetManagers.hashCode() : 0);
        result = 31 * result + (preview != null ? preview.hashCode() : 0);
        result = 31 * result + (conversationID != null ? conversationID.hashCode() : 0);
        result = 31 * result + (messageID != null ? messageID.hashCode() : 0);
        result = 31 * result + (senderID != null ? senderID.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (timeReadMessage != null ? timeReadMessage.hashCode() : 0);
        result = 31 * result + (messageState != null ? messageState.hashCode() : 0);
        result = 31 * result + (attachments != null ? attachments.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format the Parcel constructor reads. writeList writes each attachment
     * through Parcel.writeValue, so every element must be a type Parcel supports or the write
     * throws.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timeCreatedMessage != null ? timeCreatedMessage.getTime() : -1);
        dest.writeStringList(fleetManagers);
        dest.writeParcelable(preview, flags);
        dest.writeString(conversationID);
        dest.writeString(messageID);
        dest.writeString(senderID);
        dest.writeString(text);
        dest.writeLong(timeReadMessage != null ? timeReadMessage.getTime() : -1);
        // -1 stands for no state; otherwise the enum ordinal is written.
        dest.writeInt(messageState == null ? -1 : messageState.ordinal());
        dest.writeList(attachments);
    }

    /**
     * ConversationVO also uses this to rebuild its typed message list.
     */
    public static final Creator<MessageVO> CREATOR = new Creator<MessageVO>() {
        @Override
        public MessageVO createFromParcel(Parcel in) {
            return new MessageVO(in);
        }

        @Override
        public MessageVO[] newArray(int size) {
            return new MessageVO[size];
        }
    };

}
