/*
 * Loads one conversation by id from the data source when subscribed and turns it into a
 * ConversationVO for the subscriber. MessageManager.getConversation runs it on the io scheduler,
 * and the manager supplies the context and event bus. Errors reported through the callback are
 * only forwarded, while a DRMError thrown by the call itself is first posted to the event bus.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnMessagingBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageConverter;
import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.callbacks.ConversationResultCallback;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.model.Conversation;

import rx.Observable;
import rx.Subscriber;

final class ConversationCreator implements Observable.OnSubscribe<ConversationVO> {

  private final MessageManager messageManager;
  private final String conversationId;

  ConversationCreator(MessageManager messageManager, String conversationId) {
    this.messageManager = messageManager;
    this.conversationId = conversationId;
  }

  @Override
  public void call(final Subscriber<? super ConversationVO> subscriber) {
    try {
      // The id is trimmed, so surrounding whitespace does not change which conversation is loaded.
      DriverMessages.getInstance().getDataSource().loadConversation(
          conversationId.trim(),
          new ConversationResultCallback() {
            @Override
            public void onSuccess(Conversation result) {
              // A null result emits nothing, and a success sends onNext only, with no onCompleted.
              if (result != null) {
                subscriber.onNext(MessageConverter.toConversationVO(result));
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
      // Posted before onError and tagged DRM_CREATE_CONVERSATION, so bus listeners learn of the
      // backend failure as well as the subscriber.
      messageManager.eventBus.post(new OnMessagingBackendResponseEvent(BackendApi.DRM_CREATE_CONVERSATION, e));
      subscriber.onError(e);
    }
  }
}
