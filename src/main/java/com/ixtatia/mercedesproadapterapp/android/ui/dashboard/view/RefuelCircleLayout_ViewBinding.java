/*
 * Binds the views of a RefuelCircleLayout to its fields by id and clears them again;
 * ButterKnife.bind in the layout's constructor creates this binding with the layout itself as
 * source.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class RefuelCircleLayout_ViewBinding implements Unbinder {
  private RefuelCircleLayout target;

  @UiThread
  public RefuelCircleLayout_ViewBinding(RefuelCircleLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and it names the
    // quoted field in the message; a throw leaves the later fields unset.
    target.refuelCircle = Utils.findRequiredViewAsType(source, R.id.refuelCircle, "field 'refuelCircle'", RefuelCircleView.class);
    target.fuelValue = Utils.findRequiredViewAsType(source, R.id.fuelValue, "field 'fuelValue'", TextView.class);
    target.mileageValue = Utils.findRequiredViewAsType(source, R.id.mileageValue, "field 'mileageValue'", TextView.class);
    target.fuelUnit = Utils.findRequiredViewAsType(source, R.id.fuelUnit, "field 'fuelUnit'", TextView.class);
    target.mileageUnit = Utils.findRequiredViewAsType(source, R.id.mileageUnit, "field 'mileageUnit'", TextView.class);
    target.fuelIcon = Utils.findRequiredViewAsType(source, R.id.fuelIcon, "field 'fuelIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefuelCircleLayout target = this.target;
    // Clearing target before the fields makes any second call throw here; subclasses that override
    // unbind must call this version, as CallSuper marks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refuelCircle = null;
    target.fuelValue = null;
    target.mileageValue = null;
    target.fuelUnit = null;
    target.mileageUnit = null;
    target.fuelIcon = null;
  }
}
