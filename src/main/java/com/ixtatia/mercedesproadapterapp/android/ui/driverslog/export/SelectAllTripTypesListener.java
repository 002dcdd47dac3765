/*
 * Click handler for the row that selects every trip type. It sets all three type flags in the
 * presenter's export state instead of toggling them, then refreshes the checkmarks. Repeated
 * clicks leave every type selected.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import android.view.View;

final class SelectAllTripTypesListener implements View.OnClickListener {
	private final TripExportActivity activity;

	private SelectAllTripTypesListener(final TripExportActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(final TripExportActivity activity) {

		return new SelectAllTripTypesListener(activity);
	}

	@Override
	public final void onClick(final View v) {
		final TripExportPresenter presenter = this.activity.getPresenter();
		presenter.state.commuteSelected = true;
		presenter.state.privateSelected = true;
		presenter.state.businessSelected = true;
		presenter.state.updateTypeCheckmarks();
	}
}
