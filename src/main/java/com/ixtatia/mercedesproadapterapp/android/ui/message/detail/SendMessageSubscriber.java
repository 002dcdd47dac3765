/*
 * Receives the result of sending a message and updates the presenter's model and view. On success
 * it adds the message, queues AddSentMessageAction, clears the unsent text and posts a
 * conversations-updated event. It then sets the state to WAS_SENT, which stops onDetachView from
 * saving a draft. On error it shows a send failure and sets NOT_SENT.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import com.ixtatia.mercedesproadapterapp.android.domain.api.subscriber.ApiSubscriber;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnConversationsUpdatedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;

final class SendMessageSubscriber extends ApiSubscriber<MessageVO> {
	final MessageDetailPresenter presenter;

	public SendMessageSubscriber(MessageDetailPresenter aPresenter) {
		super();
		presenter = aPresenter;
	}

	@Override
	public void onNext(MessageVO messageVO) {
		synchronized (presenter.model) {
			if (messageVO != null) {
				presenter.model.addMessage(messageVO);
				presenter.sendToView(AddSentMessageAction.create(this, messageVO));
				presenter.model.notSentText = "";
				presenter.eventBus.post(new OnConversationsUpdatedEvent());
				presenter.model.setState(MessageDetailModel.MessageState.WAS_SENT);
			}
		}
	}

	@Override
	public void onError(Throwable e) {
		presenter.sendToView(ShowSendFailureAction.create());
		presenter.model.setState(MessageDetailModel.MessageState.NOT_SENT);
	}
}
