/*
 * Stateless action that SendMessageSubscriber queues when sending fails, so the view shows its
 * send-failure state.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import net.grandcentrix.thirtyinch.ViewAction;

final class ShowSendFailureAction implements ViewAction<MessageDetailView> {

	private static final ShowSendFailureAction INSTANCE = new ShowSendFailureAction();

	private ShowSendFailureAction() {
	}

	public static ViewAction<MessageDetailView> create() {
		return INSTANCE;
	}

	@Override
	public void call(MessageDetailView view) {
		view.showSendFailure();
	}
}
