/*
 * Links a TripListStickyHeaderViewHolder to the title text view of its header row. The constructor
 * fills the holder's field once, and unbind clears it.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class TripListStickyHeaderViewHolder_ViewBinding implements Unbinder {
  private TripListStickyHeaderViewHolder target;

  @UiThread
  public TripListStickyHeaderViewHolder_ViewBinding(TripListStickyHeaderViewHolder target, View source) {
    this.target = target;

    // Fails at once if the header layout has no view with this id or the view is not a TextView.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tvHeaderTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TripListStickyHeaderViewHolder target = this.target;
    // Clearing the stored target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
  }
}
