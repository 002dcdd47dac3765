/*
 * Click handler that opens the add-recipient dialog, using the presenter's model to choose the
 * dialog's request code.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.R;

final class EmailClickListener implements View.OnClickListener {

  private final TripExportActivity activity;

  private EmailClickListener(TripExportActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TripExportActivity exportActivity) {
    return new EmailClickListener(exportActivity);
  }

  /**
   * The recipient count is the request code, so with one address the dialog gets code 1, which is
   * the index that recipients.add would give the next address; the title is null.
   */
  @Override public final void onClick(View view) {
    // Opens the dialog that appends one more recipient.
    final TripExportPresenter presenter = activity.getPresenter();
    ((TripExportView) presenter.getView()).showAlert(presenter.state.recipients.size(),
        R.string.tripExportDialogAddAnotherEMailHeadline, null);
  }
}
