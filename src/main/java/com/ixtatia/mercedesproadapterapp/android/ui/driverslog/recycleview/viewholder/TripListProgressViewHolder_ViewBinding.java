/*
 * Links a TripListProgressViewHolder to the progress bar inside its row and lets that link be
 * cleared once. The constructor fills the holder's field, and unbind later sets it back to null.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.viewholder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.view.RoundProgressBarView;

public class TripListProgressViewHolder_ViewBinding implements Unbinder {
  private TripListProgressViewHolder target;

  @UiThread
  public TripListProgressViewHolder_ViewBinding(TripListProgressViewHolder target, View source) {
    this.target = target;

    // Finds the view by id and checks its type, so a layout without this view fails here instead
    // of leaving the field null.
    target.roundProgressBarView = Utils.findRequiredViewAsType(source, R.id.conversation_paging_progress, "field 'roundProgressBarView'", RoundProgressBarView.class);
  }

  @Override
  public void unbind() {
    TripListProgressViewHolder target = this.target;
    // A second unbind call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundProgressBarView = null;
  }
}
