/*
 * Carries one message to the detail view as a queued action. Running it adds just that message and
 * leaves the count unchanged.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;

import net.grandcentrix.thirtyinch.ViewAction;

final class AddMessageAction implements ViewAction<MessageDetailView> {

	private final MessageVO message;

	private AddMessageAction(MessageVO message) {
		this.message = message;
	}

	/**
	 * Each call builds a new instance because every action holds its own message.
	 */
	public static ViewAction<MessageDetailView> create(MessageVO message) {
		return new AddMessageAction(message);
	}

	@Override
	public void call(MessageDetailView view) {
		view.addMessage(message);
	}
}
