/*
 * Fetches the conversation with the given conversationID from the DriverMessages data source and
 * emits its draft message text. A DRMError is sent to onError, and onCompleted is not called.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.model.Conversation;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads one conversation and emits its stored draft text. The listener adapter also holds the
 * subscriber, so library callbacks can reach it.
 */
final class LoadConversationOnSubscribe implements Observable.OnSubscribe {
    private final MessageManager manager;
    private final ConversationVO conversation;

    LoadConversationOnSubscribe(MessageManager manager, ConversationVO conversation) {
        this.manager = manager;
        this.conversation = conversation;
    }

    @Override
    public final void call(Object subscriberObject) {
        Subscriber s = (Subscriber) subscriberObject;
        try {
            DriverMessages.ensureInitialized();
            Conversation conversation1 = DriverMessages.getInstance().getDataSource().getConversation(conversation.conversationID, new ConversationCallbackAdapter(manager, s), manager.context);
            // A missing conversation produces a null item rather than an error, so subscribers
            // must handle null values.
            s.onNext(conversation1 == null ? null : conversation1.getDraftMessageText());
        } catch (DRMError drme) {
            s.onError(drme);
        }
    }
}
