/*
 * Replaces the displayed messages with a refreshed list and shows its size as the count. The
 * presenter queues it only for a non-empty refresh result.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import java.util.List;

import net.grandcentrix.thirtyinch.ViewAction;

final class ShowMessagesAction implements ViewAction<MessageDetailView> {

	private final List messages;

	private ShowMessagesAction(List messages) {
		this.messages = messages;
	}

	public static ViewAction<MessageDetailView> create(List messages) {
		return new ShowMessagesAction(messages);
	}

	@Override
	public void call(MessageDetailView view) {
		view.showMessages(messages);
		view.showMessageCount(messages.size());
	}
}
