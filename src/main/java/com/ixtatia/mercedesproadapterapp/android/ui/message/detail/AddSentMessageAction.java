/*
 * Updates the view after a message was sent: it empties the composer, shows the new message and
 * refreshes the count from the presenter's model.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;

import net.grandcentrix.thirtyinch.ViewAction;

final class AddSentMessageAction implements ViewAction<MessageDetailView> {

	private final SendMessageSubscriber subscriber;
	private final MessageVO message;

	private AddSentMessageAction(SendMessageSubscriber subscriber, MessageVO message) {
		this.subscriber = subscriber;
		this.message = message;
	}

	public static ViewAction<MessageDetailView> create(SendMessageSubscriber subscriber, MessageVO message) {
		return new AddSentMessageAction(subscriber, message);
	}

	@Override
	public void call(MessageDetailView view) {
		view.clearComposer();
		view.addMessage(message);
		// The count is read when the action runs, not when it is created. SendMessageSubscriber
		// adds the message to the model before queueing this action.
		view.showMessageCount(subscriber.presenter.model.messages.size());

	}
}
