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
import butterknife.a.b;

import com.ixtatia.mercedesproadapterapp.android.R;

/**
 * ButterKnife.bind in DashboardFragment finds this class by its name, so it must stay
 * DashboardFragment_ViewBinding in the same package as the fragment.
 */
public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  @UiThread
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    // Each id must match the @BindView id of the field it fills. The fields are package-visible so
    // this class can assign them.
    target.lastUpdate = b.b(source, R.id.text_last_update, "field 'lastUpdate'", TextView.class);
    target.viewPager = b.b(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.addVehicleLayout = b.b(source, R.id.addVehicleLayout, "field 'addVehicleLayout'", ViewGroup.class);
    target.btnAddVehicle = b.b(source, R.id.btnAddVehicle, "field 'btnAddVehicle'", ImageView.class);
    target.noVehicleLine1 = b.b(source, R.id.noVehicleLine1, "field 'noVehicleLine1'", TextView.class);
    target.fragmentRootLayout = b.b(source, R.id.fragment_root_layout, "field 'fragmentRootLayout'", ViewGroup.class);
    target.scrollView = b.b(source, R.id.nested_scroll_view, "field 'scrollView'", ScrollView.class);
    target.refreshLayout = b.b(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }
}
