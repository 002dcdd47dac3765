/*
 * Click handler for the download button that starts the same export as the confirm, retry and
 * share handlers by calling the presenter's requestExport.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {

  private final TripExportActivity activity;

  private DownloadClickListener(TripExportActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TripExportActivity exportActivity) {
    return new DownloadClickListener(exportActivity);
  }

  @Override public final void onClick(View view) {
    // The clicked view is not read, so nothing about the button changes the export request.
    activity.getPresenter().requestExport();
  }
}
