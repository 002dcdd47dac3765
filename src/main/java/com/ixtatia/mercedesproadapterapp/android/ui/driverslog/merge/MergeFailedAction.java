/*
 * Singleton view action sent when a merge returns a result other than OK. It calls onMergeFailed,
 * so the activity finishes with its failure result code.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge;

import net.grandcentrix.thirtyinch.ViewAction;

final class MergeFailedAction implements ViewAction<TripMergeView> {

	private static final MergeFailedAction INSTANCE = new MergeFailedAction();

	private MergeFailedAction() {
	}

	public static ViewAction<TripMergeView> getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(final TripMergeView view) {
		view.onMergeFailed();
	}
}
