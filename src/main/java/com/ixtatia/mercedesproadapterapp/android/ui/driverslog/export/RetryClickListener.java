/*
 * Click handler for retrying after a failed export, which starts the export again through the
 * presenter's requestExport.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

  private final TripExportActivity activity;

  private RetryClickListener(TripExportActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TripExportActivity exportActivity) {
    return new RetryClickListener(exportActivity);
  }

  @Override public final void onClick(View view) {
    // Each click starts a new request, and each request adds another task to the presenter's list.
    activity.getPresenter().requestExport();
  }
}
