/*
 * Sets and clears the fields of a VehiclePageAdapterView from a source view; ButterKnife.bind in
 * that class's constructor creates this binding with the container as source, and unbind nulls
 * each field set here.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard.viewpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.view.RefuelCircleLayout;

public class VehiclePageAdapterView_ViewBinding implements Unbinder {
  private VehiclePageAdapterView target;

  @UiThread
  public VehiclePageAdapterView_ViewBinding(VehiclePageAdapterView target, View source) {
    // The target is kept only so that unbind can find it.
    this.target = target;

    // Typed lookups throw if the id is absent or the view is of another class, with the quoted
    // field name in the message; a throw stops the binding and leaves the later fields unset.
    target.refuelCircleLayout = Utils.findRequiredViewAsType(source, R.id.refuelCircleLayout, "field 'refuelCircleLayout'", RefuelCircleLayout.class);
    // The garage and position areas are plain View fields, so they use the untyped lookup, which
    // only checks that the id exists.
    target.myGarageLayout = Utils.findRequiredView(source, R.id.myGarageLayout, "field 'myGarageLayout'");
    target.tripTypeLayout = Utils.findRequiredViewAsType(source, R.id.tripTypeLayout, "field 'tripTypeLayout'", ViewGroup.class);
    target.tripTypeIcon = Utils.findRequiredViewAsType(source, R.id.tripTypeIcon, "field 'tripTypeIcon'", ImageView.class);
    target.vehiclePositionLayout = Utils.findRequiredView(source, R.id.vehiclePositionLayout, "field 'vehiclePositionLayout'");
    target.tripTypeLabel = Utils.findRequiredViewAsType(source, R.id.tripTypeLabel, "field 'tripTypeLabel'", TextView.class);
    target.tripTypeValue = Utils.findRequiredViewAsType(source, R.id.tripTypeValue, "field 'tripTypeValue'", TextView.class);
    target.vehicleLocationLabel = Utils.findRequiredViewAsType(source, R.id.vehicleLocationLabel, "field 'vehicleLocationLabel'", TextView.class);
    target.vehicleLocationStreetValue = Utils.findRequiredViewAsType(source, R.id.vehicleLocationStreetValue, "field 'vehicleLocationStreetValue'", TextView.class);
    target.vehicleLocationCityValue = Utils.findRequiredViewAsType(source, R.id.vehicleLocationCityValue, "field 'vehicleLocationCityValue'", TextView.class);
    target.myGarageLabel = Utils.findRequiredViewAsType(source, R.id.myGarageLabel, "field 'myGarageLabel'", TextView.class);
    target.myGarageValue = Utils.findRequiredViewAsType(source, R.id.myGarageValue, "field 'myGarageValue'", TextView.class);
    target.myGarageIcon = Utils.findRequiredViewAsType(source, R.id.myGarageIcon, "field 'myGarageIcon'", ImageView.class);
    target.vehiclePlate = Utils.findRequiredViewAsType(source, R.id.vehiclePlate, "field 'vehiclePlate'", TextView.class);
    target.vehicleName = Utils.findRequiredViewAsType(source, R.id.vehicleName, "field 'vehicleName'", TextView.class);
    target.vehicleLastConnected = Utils.findRequiredViewAsType(source, R.id.vehicleLastConnected, "field 'vehicleLastConnected'", TextView.class);
    target.vehicleConnectionStateIcon = Utils.findRequiredViewAsType(source, R.id.vehicleConnectionStateIcon, "field 'vehicleConnectionStateIcon'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    VehiclePageAdapterView target = this.target;
    // Unbinding twice throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the page object no longer refers to its views, and any later code that reads
    // these fields gets null.
    target.refuelCircleLayout = null;
    target.myGarageLayout = null;
    target.tripTypeLayout = null;
    target.tripTypeIcon = null;
    target.vehiclePositionLayout = null;
    target.tripTypeLabel = null;
    target.tripTypeValue = null;
    target.vehicleLocationLabel = null;
    target.vehicleLocationStreetValue = null;
    target.vehicleLocationCityValue = null;
    target.myGarageLabel = null;
    target.myGarageValue = null;
    target.myGarageIcon = null;
    target.vehiclePlate = null;
    target.vehicleName = null;
    target.vehicleLastConnected = null;
    target.vehicleConnectionStateIcon = null;
  }
}
