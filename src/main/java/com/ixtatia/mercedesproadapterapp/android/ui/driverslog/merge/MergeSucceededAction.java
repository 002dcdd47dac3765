/*
 * Singleton view action sent after an OK merge result. It calls closeView, which sets RESULT_OK on
 * the activity and finishes it.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge;

import net.grandcentrix.thirtyinch.ViewAction;

final class MergeSucceededAction implements ViewAction<TripMergeView> {

	private static final MergeSucceededAction INSTANCE = new MergeSucceededAction();

	private MergeSucceededAction() {
	}

	public static ViewAction<TripMergeView> getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(final TripMergeView view) {
		view.closeView();
	}
}
