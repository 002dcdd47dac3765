/*
 * Click handler that closes the export screen without exporting, by calling finish on the
 * presenter's current view; instances are built only through create.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

  private final TripExportActivity activity;

  private CancelClickListener(TripExportActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TripExportActivity exportActivity) {
    return new CancelClickListener(exportActivity);
  }

  /**
   * The cast requires the presenter's view to be a TripExportView.
   */
  @Override public final void onClick(View view) {
    ((TripExportView) activity.getPresenter().getView()).finish();
  }
}
