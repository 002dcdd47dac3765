/*
 * Stateless action that hides the view's progress indicator; the presenter sends it when a paging
 * request completes.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import net.grandcentrix.thirtyinch.ViewAction;

final class CompleteApiCallAction implements ViewAction<MessageDetailView> {

	/**
	 * One shared instance serves every call because the action holds no state.
	 */
	private static final CompleteApiCallAction INSTANCE = new CompleteApiCallAction();

	private CompleteApiCallAction() {
	}

	public static ViewAction<MessageDetailView> create() {
		return INSTANCE;
	}

	@Override
	public void call(MessageDetailView view) {
		view.hideProgress();
	}
}
