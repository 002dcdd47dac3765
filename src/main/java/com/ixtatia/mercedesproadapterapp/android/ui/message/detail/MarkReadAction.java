/*
 * Runs as an RxJava action on the io scheduler, started by the presenter's markMessagesRead; the
 * value it receives is ignored. For each message in the given list that has no read time, it asks
 * the presenter's repository to record a READ status in the conversation. Each resulting
 * subscription goes to the presenter's subscription handler.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import com.ixtatia.mercedesproadapterapp.android.domain.api.subscriber.ApiSubscriber;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.caltelix.drivermessages.android.model.MessageStatus;

import java.util.List;

import rx.Observable;

final class MarkReadAction implements rx.functions.Action1 {

	private final MessageDetailPresenter presenter;
	private final List messages;
	private final ConversationVO conversation;

	MarkReadAction(MessageDetailPresenter aPresenter, List aMessages, ConversationVO aConversation) {
		presenter = aPresenter;
		messages = aMessages;
		conversation = aConversation;
	}

	@Override
	public void call(Object objects) {
		// The list is raw, so each element is cast to MessageVO here, and an element of another
		// type throws ClassCastException.
		for (MessageVO messageVO : (Iterable<MessageVO>) messages) {
			// only messages without a read time are updated
			if (messageVO.timeReadMessage == null) {
				Observable<MessageVO> addMessage = presenter.messageRepository.addMessage(conversation, messageVO.messageID, MessageStatus.READ);
				presenter.subscriptionHandler.manageSubscription(addMessage.subscribe(new ApiSubscriber<MessageVO>()));
			}
		}
	}
}
