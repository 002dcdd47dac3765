/*
 * Shows the size of the presenter's message list as the count, read when the action runs.
 * startLoading queues it only when the attached flag was clear, so once per loading cycle.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import net.grandcentrix.thirtyinch.ViewAction;

final class UpdateCountAction implements ViewAction<MessageDetailView> {

	private final MessageDetailPresenter presenter;

	private UpdateCountAction(MessageDetailPresenter presenter) {
		this.presenter = presenter;
	}

	public static ViewAction<MessageDetailView> create(MessageDetailPresenter presenter) {
		return new UpdateCountAction(presenter);
	}

	@Override
	public void call(MessageDetailView view) {
		view.showMessageCount(presenter.model.messages.size());
	}
}
