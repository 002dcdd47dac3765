/*
 * Links a TripListStickyViewHolder to the seventeen views of its trip row and lets that link be
 * cleared once. The constructor fills each bound field by id, and unbind sets the same fields back
 * to null, so the holder must not touch its views after unbind.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class TripListStickyViewHolder_ViewBinding implements Unbinder {
  private TripListStickyViewHolder target;

  @UiThread
  public TripListStickyViewHolder_ViewBinding(TripListStickyViewHolder target, View source) {
    this.target = target;

    target.vehiclePlate = Utils.findRequiredViewAsType(source, R.id.vehicle_plate, "field 'vehiclePlate'", TextView.class);
    target.tripArrivalTime = Utils.findRequiredViewAsType(source, R.id.trip_arrival_time, "field 'tripArrivalTime'", TextView.class);
    target.tripDepartedTime = Utils.findRequiredViewAsType(source, R.id.trip_departed_time, "field 'tripDepartedTime'", TextView.class);
    target.tripDepartedStreet = Utils.findRequiredViewAsType(source, R.id.trip_departed_street, "field 'tripDepartedStreet'", TextView.class);
    target.tripDepartedCity = Utils.findRequiredViewAsType(source, R.id.trip_departed_city, "field 'tripDepartedCity'", TextView.class);
    target.tripArrivalStreet = Utils.findRequiredViewAsType(source, R.id.trip_arrival_street, "field 'tripArrivalStreet'", TextView.class);
    target.tripArrivalCity = Utils.findRequiredViewAsType(source, R.id.trip_arrival_city, "field 'tripArrivalCity'", TextView.class);
    target.tripDistance = Utils.findRequiredViewAsType(source, R.id.trip_distance, "field 'tripDistance'", TextView.class);
    target.tripTime = Utils.findRequiredViewAsType(source, R.id.trip_time, "field 'tripTime'", TextView.class);
    target.tripArrivalTimeInvisible = Utils.findRequiredViewAsType(source, R.id.trip_time_placeholder, "field 'tripArrivalTimeInvisible'", TextView.class);
    target.tripType = Utils.findRequiredViewAsType(source, R.id.trip_type_image, "field 'tripType'", ImageView.class);
    target.tripDataType = Utils.findRequiredViewAsType(source, R.id.icon_trip_data_type, "field 'tripDataType'", ImageView.class);
    target.tripCheckBoxImage = Utils.findRequiredViewAsType(source, R.id.trip_checkbox_image, "field 'tripCheckBoxImage'", ImageView.class);
    // The divider and the arrow are only shown or hidden, so they are looked up as plain Views
    // without a type check.
    target.divider = Utils.findRequiredView(source, R.id.trip_item_divider, "field 'divider'");
    target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.emptyArrivalDefaultText = Utils.findRequiredViewAsType(source, R.id.emptyArrivalDefaultText, "field 'emptyArrivalDefaultText'", TextView.class);
    target.emptyDepartedDefaultText = Utils.findRequiredViewAsType(source, R.id.emptyDepartedDefaultText, "field 'emptyDepartedDefaultText'", TextView.class);
  }

  @Override
  public void unbind() {
    TripListStickyViewHolder target = this.target;
    // The stored target is cleared before the fields, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehiclePlate = null;
    target.tripArrivalTime = null;
    target.tripDepartedTime = null;
    target.tripDepartedStreet = null;
    target.tripDepartedCity = null;
    target.tripArrivalStreet = null;
    target.tripArrivalCity = null;
    target.tripDistance = null;
    target.tripTime = null;
    target.tripArrivalTimeInvisible = null;
    target.tripType = null;
    target.tripDataType = null;
    target.tripCheckBoxImage = null;
    target.divider = null;
    target.arrow = null;
    target.emptyArrivalDefaultText = null;
    target.emptyDepartedDefaultText = null;
  }
}
