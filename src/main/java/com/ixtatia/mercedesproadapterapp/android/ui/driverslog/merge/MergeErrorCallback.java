/*
 * Handles a failed trip merge. It clears the presenter model's merging flag, which publishes state
 * and hides the wait dialog. It then stores a dialog state built from a fixed error code and the
 * captured trips, and publishes again so the activity shows an error dialog.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;

import java.util.ArrayList;

/**
 * Stops the wait state and puts an error dialog state into the model when merging fails.
 */
final class MergeErrorCallback implements Callback2 {

	private final TripMergePresenter presenter;
	private final int errorCode;
	private final ArrayList trips;

	MergeErrorCallback(final TripMergePresenter presenter, final ArrayList trips) {
		this.presenter = presenter;
		this.errorCode = 1000;
		this.trips = trips;
	}

	@Override
	public void accept(final Object input) {
		presenter.model.setMerging(false);
		presenter.model.setMerging(false);
		// The accept argument is ignored; the dialog content comes only from the fixed code and
		// the trip list captured at construction.
		presenter.model.dialogState = new DialogState(errorCode, trips);
		presenter.model.publishState();
	}
}
