/*
 * Applies a participant change to a conversation draft synchronously when subscribed and signals
 * success with a single true value; a DRMError thrown by updateDraft is passed to the subscriber
 * instead. MessageManager.updateConversationMembers runs it on the io scheduler.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.errors.DRMError;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class ParticipantsUpdater implements Observable.OnSubscribe<Boolean> {

  private final MessageManager messageManager;
  private final ConversationVO conversation;
  private final String conversationId;
  private final List participants;

  ParticipantsUpdater(
      MessageManager messageManager, ConversationVO conversation, String conversationId, List participants) {

    this.messageManager = messageManager;
    this.conversation = conversation;
    this.conversationId = conversationId;
    this.participants = participants;
  }

  @Override
  public void call(final Subscriber<? super Boolean> subscriber) {

    try {


      // Both the separate conversationId and the VO's conversationID are passed, in that order.
      DriverMessages.getInstance()
          .getDataSource()
          .updateDraft(conversationId, participants, conversation.conversationID, messageManager.context);

      // Emitted only after updateDraft returns without throwing; onCompleted is not called.
      subscriber.onNext(true);
    } catch (DRMError e) {
      subscriber.onError(e);
    }
  }
}
