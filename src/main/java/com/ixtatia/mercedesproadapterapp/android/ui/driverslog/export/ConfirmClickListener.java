/*
 * Click handler that starts a trip export through the activity's presenter; the clicked view is
 * ignored.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

  private final TripExportActivity activity;

  private ConfirmClickListener(TripExportActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TripExportActivity exportActivity) {
    return new ConfirmClickListener(exportActivity);
  }

  @Override public final void onClick(View view) {
    // requestExport shows loading before it calls the trip manager, and the success or error
    // callback clears it.
    activity.getPresenter().requestExport();
  }
}
