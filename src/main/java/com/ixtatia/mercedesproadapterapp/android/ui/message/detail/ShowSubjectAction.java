/*
 * Shows a given string in the view's title slot. onAttachView queues it with the conversation key
 * from the repository, but only when that key is non-empty.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import net.grandcentrix.thirtyinch.ViewAction;

final class ShowSubjectAction implements ViewAction<MessageDetailView> {

	private final String text;

	private ShowSubjectAction(String text) {
		this.text = text;
	}

	public static ViewAction<MessageDetailView> create(String text) {
		return new ShowSubjectAction(text);
	}

	@Override
	public void call(MessageDetailView view) {
		view.showTitle(text);
	}
}
