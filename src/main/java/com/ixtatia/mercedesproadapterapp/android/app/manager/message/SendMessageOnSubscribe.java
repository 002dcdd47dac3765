/*
 * Creates a message in the given conversation through the DriverMessages data source, using the
 * stored status and text. The library result is converted with MessageConverter.toMessageVO and
 * emitted. A null result is reported as IllegalStateException, and a DRMError goes to onError. At
 * most one value is emitted, and no completion is signalled.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageConverter;
import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.model.Message2;
import com.caltelix.drivermessages.android.model.MessageStatus;

import rx.Observable;
import rx.Subscriber;

final class SendMessageOnSubscribe implements Observable.OnSubscribe {
    private final MessageManager manager;
    private final MessageStatus status;
    private final String text;
    private final ConversationVO conversation;

    SendMessageOnSubscribe(MessageManager manager, MessageStatus status, String text, ConversationVO conversation) {
        this.manager = manager;
        this.status = status;
        this.text = text;
        this.conversation = conversation;
    }

    @Override
    public final void call(Object subscriberObject) {
        Subscriber s = (Subscriber) subscriberObject;
        try {
            DriverMessages.ensureInitialized();
            // The message is created when this subscriber arrives, so each subscription creates
            // another message.
            Message2 message = DriverMessages.getInstance().getDataSource().createMessage(status, text, conversation.conversationID, manager.context);
            // The null check keeps toMessageVO from receiving null and turns that case into an
            // error for the subscriber.
            if(message == null) {
                s.onError(new IllegalStateException("createMessage returned no message"));
            } else {
                s.onNext(MessageConverter.toMessageVO(message));
            }
        } catch (DRMError drme) {
            s.onError(drme);
        }
    }
}
