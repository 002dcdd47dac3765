/*
 * Hands a page of older messages to the view's appendMessages. The presenter's paging branch
 * queues it only for a non-empty page, after putting that page at the front of its model list.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import java.util.List;

import net.grandcentrix.thirtyinch.ViewAction;

final class AppendMessagesAction implements ViewAction<MessageDetailView> {

	private final List messages;

	private AppendMessagesAction(List messages) {
		this.messages = messages;
	}

	public static ViewAction<MessageDetailView> create(List messages) {
		return new AppendMessagesAction(messages);
	}

	@Override
	public void call(MessageDetailView view) {
		view.appendMessages(messages);
	}
}
