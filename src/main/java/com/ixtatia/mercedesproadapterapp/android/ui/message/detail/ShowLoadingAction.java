/*
 * Stateless action that startLoading queues on every call. It calls toggleLoading, the same view
 * method that HideLoadingAction calls.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import net.grandcentrix.thirtyinch.ViewAction;

final class ShowLoadingAction implements ViewAction<MessageDetailView> {

	private static final ShowLoadingAction INSTANCE = new ShowLoadingAction();

	private ShowLoadingAction() {
	}

	public static ViewAction<MessageDetailView> create() {
		return INSTANCE;
	}

	@Override
	public void call(MessageDetailView view) {
		view.toggleLoading();
	}
}
