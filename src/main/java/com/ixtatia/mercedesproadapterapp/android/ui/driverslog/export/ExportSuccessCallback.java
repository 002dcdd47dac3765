/*
 * Success callback passed to exportTrips. It ignores the result and calls the presenter's
 * onExportSuccess, which clears loading and notifies the view.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;

final class ExportSuccessCallback implements Callback2 {

  private final TripExportPresenter presenter;

  ExportSuccessCallback(TripExportPresenter tripExportPresenter) {
    presenter = tripExportPresenter;
  }

  @Override public final void accept(Object o) {
    presenter.onExportSuccess();
  }
}
