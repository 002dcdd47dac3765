/*
 * Fills the fragment's view fields from an inflated layout and clears them again on unbind. The
 * constructor must run on the UI thread, and unbind may run only once per binding, because the
 * stored target is what marks the bindings as live.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  @UiThread
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; a missing or mismatched
    // view fails with the quoted field name in its message.
    target.lastUpdate = Utils.findRequiredViewAsType(source, R.id.text_last_update, "field 'lastUpdate'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.addVehicleLayout = Utils.findRequiredViewAsType(source, R.id.addVehicleLayout, "field 'addVehicleLayout'", ViewGroup.class);
    target.btnAddVehicle = Utils.findRequiredViewAsType(source, R.id.btnAddVehicle, "field 'btnAddVehicle'", ImageView.class);
    target.noVehicleLine1 = Utils.findRequiredViewAsType(source, R.id.noVehicleLine1, "field 'noVehicleLine1'", TextView.class);
    target.fragmentRootLayout = Utils.findRequiredViewAsType(source, R.id.fragment_root_layout, "field 'fragmentRootLayout'", ViewGroup.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'scrollView'", ScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment outlive its view hierarchy without holding on
    // to it.
    target.lastUpdate = null;
    target.viewPager = null;
    target.addVehicleLayout = null;
    target.btnAddVehicle = null;
    target.noVehicleLine1 = null;
    target.fragmentRootLayout = null;
    target.scrollView = null;
    target.refreshLayout = null;
  }
}
