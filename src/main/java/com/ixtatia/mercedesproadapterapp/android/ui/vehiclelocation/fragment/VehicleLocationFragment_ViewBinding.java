/*
 * Binds the map fragment's views by id and wires the nav-app button to onOpenNavAppClicked; unbind
 * undoes all of it. If a required view is missing from the layout, the constructor throws.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class VehicleLocationFragment_ViewBinding implements Unbinder {

  private VehicleLocationFragment target;

  private View navAppButtonView;

  @UiThread
  public VehicleLocationFragment_ViewBinding(final VehicleLocationFragment target,
      View source) {
    this.target = target;

    target.vehicleLocationView = Utils.findRequiredView(source, R.id.mapButtonLayout, "field 'vehicleLocationView'");
    target.mapView = Utils.findRequiredView(source, R.id.mapView, "field 'mapView'");
    View view;
    // The button view is kept in a field so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.btnOpenNavApp, "field 'navAppButton' and method 'onOpenNavAppClicked'");
    target.navAppButton = Utils.castView(view, R.id.btnOpenNavApp, "field 'navAppButton'", Button.class);
    navAppButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap opens one
    // app.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(final View clicked) {
        target.onOpenNavAppClicked();
      }
    });
    target.textLastUpdated = Utils.findRequiredViewAsType(source, R.id.txtLastUpdated, "field 'textLastUpdated'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleLocationFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicleLocationView = null;
    target.mapView = null;
    target.navAppButton = null;
    target.textLastUpdated = null;

    // Removing the listener drops the button's reference back to the fragment.
    navAppButtonView.setOnClickListener(null);
    navAppButtonView = null;
  }
}
