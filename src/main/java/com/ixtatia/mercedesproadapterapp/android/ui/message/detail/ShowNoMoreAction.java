/*
 * Stateless action that shows the view's no-more-messages state. markNoMoreItems queues it at most
 * once, until a later startLoading clears the model flag.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import net.grandcentrix.thirtyinch.ViewAction;

final class ShowNoMoreAction implements ViewAction<MessageDetailView> {

	private static final ShowNoMoreAction INSTANCE = new ShowNoMoreAction();

	private ShowNoMoreAction() {
	}

	public static ViewAction<MessageDetailView> create() {
		return INSTANCE;
	}

	@Override
	public void call(MessageDetailView view) {
		view.showNoMoreMessages();
	}
}
