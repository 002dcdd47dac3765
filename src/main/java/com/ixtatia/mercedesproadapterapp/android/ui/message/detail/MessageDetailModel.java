package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Define the MVP [M]odel for the MessageDetail screen.
 * E.g., single item of data that have been modeled as value objects
 */
public final class MessageDetailModel extends BaseMvpModel {
    /**
     * this enum defines all states, the DetailsFragment can handle
     */
    protected enum MessageState {
        /**
         * Typing switches between NOT_SENT and WAS_SENT, and the send action sets IS_SENT. Only
         * NOT_SENT allows a send.
         */
        NOT_SENT, // changed text
        IS_SENT, // message is being sent
        WAS_SENT // no input, no indicator
    }

    /**
     * Initially nothing is pending to be sent
     */
    MessageState state = MessageState.WAS_SENT;

    /**
     * The message keeps text
     */
    String notSentText;
    /**
     * The associated ConversationVO of MessageDetail
     */
    ConversationVO conversation;
    /**
     * The associated Messages List of MessageDetail
     */
    List<MessageVO> messages = new ArrayList<>();

    /**
     * Status tells whether the view state is initialized or not
     */
    boolean initialized;
    /**
     * Status tells whether the view is visible or not
     */
    boolean visible;
    /**
     * Status tells whether MessageDetail screen view is attached or not
     */
    boolean attached;

    /**
     * Trigger the state change
     * @param state  the state for which we want to change
     */
    public final void setState(MessageState state) {
        (new Object[1])[0] = state;
        // The state is assigned before notifying, so listeners read the new value.
        this.state = state;
        publishState();
    }

    /**
     * Adding individual message to the existing list
     * @param messageVO the new message to be added to the list
     */
    public final void addMessage(final MessageVO messageVO) {
        // There is no duplicate check; messages are appended in call order. The list starts empty,
        // never null.
        messages.add(messageVO);
    }
}
