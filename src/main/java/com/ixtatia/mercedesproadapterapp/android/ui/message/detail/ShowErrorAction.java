/*
 * The presenter's constructor sends this when it gets a non-empty unsent message body. It puts
 * that text in the title slot and shows a fixed error resource saying the first message was not
 * sent.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import com.ixtatia.mercedesproadapterapp.android.R;

import net.grandcentrix.thirtyinch.ViewAction;

final class ShowErrorAction implements ViewAction<MessageDetailView> {

	private final String text;

	private ShowErrorAction(String text) {
		this.text = text;
	}

	public static ViewAction<MessageDetailView> create(String text) {
		return new ShowErrorAction(text);
	}

	@Override
	public void call(MessageDetailView view) {
		view.showTitle(text);
		view.showErrorResource(R.string.messagingConversationFirstMessageNotSentErrorMessage);
	}
}
