/*
 * Event pairing a list of MessageVO with the ConversationVO they belong to, so one delivery gives
 * a subscriber both the new messages and their conversation. Both references are stored as passed
 * and can be swapped through setters.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;

import java.util.List;

public class OnNewMessageArrivedEvent extends AppEvent {


    private List<MessageVO> messages;
    private ConversationVO conversation;

    /**
     * The list reference is kept, not copied, so changes the poster makes to that list afterwards
     * show through getMessages.
     */
    public OnNewMessageArrivedEvent(List<MessageVO> messages, ConversationVO conversation) {
        this.messages = messages;
        this.conversation = conversation;
    }

    public List<MessageVO> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageVO> messages) {
        this.messages = messages;
    }

    public ConversationVO getConversation() {
        return conversation;
    }

    public void setConversation(ConversationVO conversation) {
        this.conversation = conversation;
    }

    @Override
    public String toString() {
        // Relies on the list's and conversation's own toString output; a null value prints as
        // "null".
        return "OnNewMessageArrivedEvent{" +
                "messages=" + messages +
                ", conversation=" + conversation +
                '}';
    }
}
