/*
 * Fetches one conversation by id from the data source on subscribe and delivers it as a single
 * ConversationVO followed by completion. MessageManager.deleteConversation returns it without a
 * subscribeOn, so the data-source call runs on whichever thread subscribes. Failures from the
 * callback and DRMErrors thrown by the call are both forwarded to the subscriber, with no bus
 * events.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageConverter;
import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.callbacks.ConversationCallback;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.model.Conversation;

import rx.Observable;
import rx.Subscriber;

final class ConversationFetcher implements Observable.OnSubscribe<ConversationVO> {

  private final MessageManager messageManager;
  private final String conversationId;

  ConversationFetcher(MessageManager messageManager, String conversationId) {
    this.messageManager = messageManager;
    this.conversationId = conversationId;
  }

  @Override
  public void call(final Subscriber<? super ConversationVO> subscriber) {
    try {
      // Unlike ConversationCreator, the id is passed as given, without trimming.
      DriverMessages.getInstance()
          .getDataSource()
          .getConversation(conversationId,
              new ConversationCallback() {
                @Override
                public void onSuccess(Conversation result) {
                  if (result == null) {
                    // A null result becomes an IllegalArgumentException, so the stream still
                    // terminates instead of staying open.
                    subscriber.onError(new IllegalArgumentException("empty conversation!"));
                  } else {
                    // Exactly one value, then completion.
                    subscriber.onNext(MessageConverter.toConversationVO(result));
                    subscriber.onCompleted();
                  }
                }

                @Override
                public void onError(DRMError error) {
                  subscriber.onError(error);
                }
              },
              messageManager.context
          );
    } catch (DRMError e) {
      subscriber.onError(e);
    }
  }
}
