/*
 * Stateless action that hides the progress indicator. The presenter queues it first when a paging
 * result arrives, before any messages are added.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import net.grandcentrix.thirtyinch.ViewAction;

final class HideProgressAction implements ViewAction<MessageDetailView> {

	private static final HideProgressAction INSTANCE = new HideProgressAction();

	private HideProgressAction() {
	}

	public static ViewAction<MessageDetailView> create() {
		return INSTANCE;
	}

	@Override
	public void call(MessageDetailView view) {
		view.hideProgress();
	}
}
