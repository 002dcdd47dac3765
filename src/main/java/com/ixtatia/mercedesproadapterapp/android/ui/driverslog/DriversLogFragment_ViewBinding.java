/*
 * Looks up the fragment's six views by id in the inflated layout and assigns them to its fields,
 * then clears those fields again on unbind. The findRequired lookups fail if a view is missing or
 * has the wrong type, so the layout must contain all six ids.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class DriversLogFragment_ViewBinding implements Unbinder {
  private DriversLogFragment target;

  @UiThread
  public DriversLogFragment_ViewBinding(DriversLogFragment target, View source) {
    // The target is kept so unbind can clear its fields.
    this.target = target;

    target.lastUpdate = Utils.findRequiredViewAsType(source, R.id.text_last_update, "field 'lastUpdate'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.fragment_root_layout, "field 'rootLayout'", ViewGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.trip_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredView(source, android.R.id.progress, "field 'progress'");
    target.emptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DriversLogFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastUpdate = null;
    target.rootLayout = null;
    target.recyclerView = null;
    target.progress = null;
    target.emptyView = null;
    target.refreshLayout = null;
  }
}
