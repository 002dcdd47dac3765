package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import android.view.View;

/**
 * Forwards an export click to the activity. The clicked view is ignored, so one instance can serve
 * several views.
 */
final class ExportClickListener implements View.OnClickListener {

  private final TripExportActivity activity;

  private ExportClickListener(TripExportActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TripExportActivity exportActivity) {
    return new ExportClickListener(exportActivity);
  }

  @Override public final void onClick(View view) {
    TripExportActivity.access$3200(activity);
  }
}
