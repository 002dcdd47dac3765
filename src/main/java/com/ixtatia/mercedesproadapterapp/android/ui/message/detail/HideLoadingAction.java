/*
 * Stateless action that stopLoading sends. It calls the view's toggleLoading, which is the same
 * method ShowLoadingAction calls.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import net.grandcentrix.thirtyinch.ViewAction;

final class HideLoadingAction implements ViewAction<MessageDetailView> {

	private static final HideLoadingAction INSTANCE = new HideLoadingAction();

	private HideLoadingAction() {
	}

	public static ViewAction<MessageDetailView> create() {
		return INSTANCE;
	}

	@Override
	public void call(MessageDetailView view) {
		view.toggleLoading();
	}
}
