/*
 * Click handler bound to one recipient row. It keeps the row index given at creation and asks the
 * activity to edit that recipient.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export;

import android.view.View;

final class RowClickListener implements View.OnClickListener {

  private final TripExportActivity activity;
  /**
   * Fixed at creation, so the handler does not follow its row if the recipient list shifts.
   */
  private final int index;

  private RowClickListener(TripExportActivity activity, int i) {
    this.activity = activity;
    index = i;
  }

  public static View.OnClickListener create(TripExportActivity exportActivity, int i) {
    return new RowClickListener(exportActivity, i);
  }

  @Override public final void onClick(View view) {
    activity.editRecipient(index);
  }
}
