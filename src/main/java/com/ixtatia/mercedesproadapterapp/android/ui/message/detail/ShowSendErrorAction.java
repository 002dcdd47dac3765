/*
 * Stateless action that the presenter sends when a paging request fails. It hides the progress
 * indicator and then resets the view.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import net.grandcentrix.thirtyinch.ViewAction;

final class ShowSendErrorAction implements ViewAction<MessageDetailView> {

	private static final ShowSendErrorAction INSTANCE = new ShowSendErrorAction();

	private ShowSendErrorAction() {
	}

	public static ViewAction<MessageDetailView> create() {
		return INSTANCE;
	}

	@Override
	public void call(MessageDetailView view) {
		view.hideProgress();
		view.resetView();
	}
}
