/*
 * Error callback passed to exportTrips that clears loading and sets an EXPORT_FAILED dialog status
 * on the presenter's model.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.CommonManagerError;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;

final class ExportErrorCallback implements Callback2 {

  private final TripExportPresenter presenter;

  ExportErrorCallback(TripExportPresenter tripExportPresenter) {
    presenter = tripExportPresenter;
  }

  @Override public final void accept(Object o) {
    presenter.state.setLoading(false);
    // setLoading has already published once, before this status is set, so the publishState call
    // after it is what delivers the failure status.
    presenter.state.status = new DialogState(CommonManagerError.Reason.EXPORT_FAILED);
    presenter.state.publishState();
  }
}
