/*
 * Maps the drivermessages api model onto this app's value objects. toMessageVO copies one Message2
 * and converts its attachments and status, while toConversationVO copies the summary fields of one
 * Conversation. Both are static, keep no state and dereference their argument at once, so a null
 * input throws NullPointerException.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.message;

import com.ixtatia.mercedesproadapterapp.android.domain.message.attachment.AddressAttachmentVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.attachment.AttachmentVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.attachment.PoiAttachmentVO;
import com.caltelix.drivermessages.android.model.Attachment;
import com.caltelix.drivermessages.android.model.AttachmentType;
import com.caltelix.drivermessages.android.model.Conversation;
import com.caltelix.drivermessages.android.model.Message2;
import com.caltelix.drivermessages.android.model.MessageStatus;
import com.caltelix.drivermessages.android.model.PoiAttachment;

import java.util.ArrayList;
import java.util.List;

public final class MessageConverter {

    /**
     * Converts and returns the message value object from the delivered api content message.
     *
     * @param original the original api content message
     * @return the converted message value object
     */
    public static MessageVO toMessageVO(final Message2 original) {
        final MessageVO vo = new MessageVO();

        vo.conversationID = original.getConversationId();
        // A null attachment list yields an empty list, so vo.attachments is never null after
        // conversion.
        List<Attachment> attachmentss = original.getAttachments();
        List<AttachmentVO> attachments = new ArrayList<>();
        if (attachmentss != null) {
            // Null entries are skipped. Types other than POI and ADDRESS produce no attachment and
            // are dropped.
            for (Attachment attachment : attachmentss) {
                if(attachment!= null) {
                    AttachmentVO attachmentVO = null;
                    if (attachment != null) {
                        if (attachment.getType() == AttachmentType.POI) {
                            attachmentVO = new PoiAttachmentVO((PoiAttachment) attachment);
                        } else if (attachment.getType() == AttachmentType.ADDRESS) {
                            // ADDRESS attachments are also cast to PoiAttachment, so an ADDRESS
                            // entry of any other class throws ClassCastException here.
                            attachmentVO = new AddressAttachmentVO((PoiAttachment) attachment);
                        }
                    }
                    if (attachmentVO != null) {
                        attachments.add(attachmentVO);
                    }
                }
            }
        }
        vo.attachments = attachments;

        // messageState, set below, is package-private in MessageVO and assignable here because
        // this class shares its package.
        vo.messageID = original.getMessageId();
        vo.senderID = original.getSenderId();
        vo.text = original.getText();
        vo.timeCreatedMessage = original.getTimeCreated();
        vo.timeReadMessage = original.getTimeRead();
        // A null status leaves messageState null. A status outside NEW, SENT and READ throws
        // IllegalStateException and aborts the whole conversion.
        final MessageStatus status = original.getStatus();
        if (status != null) {
            switch (status) {
                case NEW:
                    vo.messageState = MessageStateVO.NEW;
                    break;
                case SENT:
                    vo.messageState = MessageStateVO.SENT;
                    break;
                case READ:
                    vo.messageState = MessageStateVO.READ;
                    break;
                default:
                    throw new IllegalStateException("message must define status!");
            }
        }
        return vo;
    }

    /**
     * Converts and returns the conversation value object from the delivered api content conversation.
     *
     * @param original the original api content conversation
     * @return the converted conversation value object
     */
    public static ConversationVO toConversationVO(final Conversation original) {
        // Only six fields are copied; messages, preview, driverCiamID, lastMessageSubject and
        // lastMessageOperator stay null.
        final ConversationVO vo = new ConversationVO();
        vo.countNewMessagesForDriver = original.getCountNewMessagesForDriver();
        vo.conversationID = original.getConversationId();
        vo.lastMessageTimestamp = original.getLastMessageTimestamp();
        vo.lastMessageText = original.getLastMessageText();
        vo.subject = original.getSubject();
        vo.draftMessageText = original.getDraftMessageText();
        return vo;
    }
}
