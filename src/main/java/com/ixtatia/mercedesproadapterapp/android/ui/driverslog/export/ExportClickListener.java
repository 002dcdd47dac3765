/*
 * Click handler for the export button. It checks the export state held by the presenter, then
 * either shows a warning message through the view or calls requestExport.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.R;

final class ExportClickListener implements View.OnClickListener {
	private final TripExportActivity activity;

	private ExportClickListener(final TripExportActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(final TripExportActivity activity) {

		return new ExportClickListener(activity);
	}

	@Override
	public final void onClick(final View v) {

		boolean confirmed = false;
		@StringRes
		int warning = 0;
		final TripExportPresenter presenter = this.activity.getPresenter();

		// The checks run in order, and the first one that fails picks the message: no trip type
		// selected, then a start date after the end date, then no non-empty recipient. Example:
		// with business selected and the start two days after the end, the date message shows even
		// when no recipient was entered.
		if (!(presenter.state.businessSelected || presenter.state.privateSelected || presenter.state.commuteSelected)) {
			warning = R.string.tripExportMessageNoTripTypeSelected;
		} else if (presenter.state.startDate.getTime() > presenter.state.endDate.getTime()) {
			warning = R.string.tripExportMessageDateFromGreaterThanDateTo;
		} else {
			boolean found = false;
			// One non-empty recipient is enough. TextUtils.isEmpty treats both null and empty
			// strings as missing, but an entry made only of spaces counts as found.
			for (final String current : presenter.state.recipients) {
				if (!TextUtils.isEmpty(current)) {
					found = true;
					break;
				}
			}
			if (found) {
				confirmed = true;
			} else {
				warning = R.string.tripExportMessageNoEMailEntered;
			}
		}

		if (!confirmed) {
			((TripExportView) presenter.getView()).showEmptyMessage(warning);
		} else {
			presenter.requestExport();
		}
	}
}
