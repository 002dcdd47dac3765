/*
 * RxJava Action1 that tells the export activity to show export success.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import rx.functions.Action1;

final class ExportCallback implements Action1 {

  private final TripExportActivity activity;

  ExportCallback(TripExportActivity exportActivity) {
    activity = exportActivity;
  }

  /**
   * The emitted value is ignored, so every emission shows the same success state.
   */
  @Override public final void call(Object o) {
    activity.showExportSuccess();
  }
}
