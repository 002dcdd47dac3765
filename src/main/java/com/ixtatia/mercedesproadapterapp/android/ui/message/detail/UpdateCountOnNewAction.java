/*
 * Shows the presenter's current message count after new messages arrive. onEvent queues it once,
 * after the AddMessageAction for each matching message, and the size is read when it runs.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import net.grandcentrix.thirtyinch.ViewAction;

final class UpdateCountOnNewAction implements ViewAction<MessageDetailView> {

	private final MessageDetailPresenter presenter;

	private UpdateCountOnNewAction(MessageDetailPresenter presenter) {
		this.presenter = presenter;
	}

	public static ViewAction<MessageDetailView> create(MessageDetailPresenter presenter) {
		return new UpdateCountOnNewAction(presenter);
	}

	@Override
	public void call(MessageDetailView view) {
		view.showMessageCount(presenter.model.messages.size());
	}
}
