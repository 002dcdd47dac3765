/*
 * Sends a text message with attachments to a conversation through the data source when subscribed,
 * and emits the sent message as a MessageVO. MessageManager.createMessage runs it on the io
 * scheduler and supplies the context. Errors from the callback and DRMErrors thrown by sendMessage
 * both go to the subscriber.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageConverter;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.callbacks.MessageCallback;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.model.Message2;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class MessageSender implements Observable.OnSubscribe<MessageVO> {
  private final MessageManager messageManager;
  private final String conversationId;
  private final String text;
  /**
   * Raw list handed unchanged to sendMessage.
   */
  private final List attachments;

  MessageSender(MessageManager messageManager,
      String conversationId, String text, List attachments) {
    this.messageManager = messageManager;
    this.conversationId = conversationId;
    this.text = text;
    this.attachments = attachments;
  }

  @Override
  public void call(final Subscriber<? super MessageVO> subscriber) {
    try {

      DriverMessages.getInstance()
          .getDataSource()
          .sendMessage(
              conversationId,
              text,
              attachments,
              new MessageCallback() {
                @Override
                public void onSuccess(Message2 result) {
                  // A null result emits nothing, and no onCompleted follows a success.
                  if (result != null) {
                    subscriber.onNext(MessageConverter.toMessageVO(result));
                  }
                }

                @Override
                public void onError(DRMError e) {
                  subscriber.onError(e);
                }
              },
              messageManager.context
          );
    } catch (DRMError e) {
      // Reached when sendMessage itself throws rather than reporting through the callback.
      subscriber.onError(e);
    }
  }
}
