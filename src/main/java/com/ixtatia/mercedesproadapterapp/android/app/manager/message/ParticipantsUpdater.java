package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.errors.DRMError;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Passes conversationId and the participants list to updateConversation, together with the
 * conversation's own ID. Emits true once that call returns without a DRMError. It never emits
 * false and does not complete the subscriber.
 */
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
      new StringBuilder("MessageManager: updateConversationMembers =>")
          .append(conversation.conversationID)
          .append(" participants:")
          .append(conversationId);


      DriverMessages.getInstance()
          .getDataSource()
          .updateDraft(conversationId, participants, conversation.conversationID, messageManager.context);

      new StringBuilder("MessageManager: updateConversationMembers: v2 => conversation ID==")
          .append(conversation.conversationID)
          .append("\nparticipant IDs==")
          .append(conversationId)
          .append("\nresult=")
          .append(true);
      subscriber.onNext(true);
    } catch (DRMError e) {
      new StringBuilder("MessageManager: ").append(MessageManager.formatError(e));
      subscriber.onError(e);
    }
  }
}
