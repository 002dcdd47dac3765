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

    // Fields are assigned directly, so every target must stay non-private and each id must match
    // its @BindView annotation. tripArrivalTimeInvisible comes from trip_time_placeholder.
    target.vehiclePlate = Utils.b(source, R.id.vehicle_plate, "field 'vehiclePlate'", TextView.class);
    target.tripArrivalTime = Utils.b(source, R.id.trip_arrival_time, "field 'tripArrivalTime'", TextView.class);
    target.tripDepartedTime = Utils.b(source, R.id.trip_departed_time, "field 'tripDepartedTime'", TextView.class);
    target.tripDepartedStreet = Utils.b(source, R.id.trip_departed_street, "field 'tripDepartedStreet'", TextView.class);
    target.tripDepartedCity = Utils.b(source, R.id.trip_departed_city, "field 'tripDepartedCity'", TextView.class);
    target.tripArrivalStreet = Utils.b(source, R.id.trip_arrival_street, "field 'tripArrivalStreet'", TextView.class);
    target.tripArrivalCity = Utils.b(source, R.id.trip_arrival_city, "field 'tripArrivalCity'", TextView.class);
    target.tripDistance = Utils.b(source, R.id.trip_distance, "field 'tripDistance'", TextView.class);
    target.tripTime = Utils.b(source, R.id.trip_time, "field 'tripTime'", TextView.class);
    target.tripArrivalTimeInvisible = Utils.b(source, R.id.trip_time_placeholder, "field 'tripArrivalTimeInvisible'", TextView.class);
    target.tripType = Utils.b(source, R.id.trip_type_image, "field 'tripType'", ImageView.class);
    target.tripDataType = Utils.b(source, R.id.icon_trip_data_type, "field 'tripDataType'", ImageView.class);
    target.tripCheckBoxImage = Utils.b(source, R.id.trip_checkbox_image, "field 'tripCheckBoxImage'", ImageView.class);
    // divider and arrow are plain Views, so they are looked up without a type argument, while the
    // other fields use their declared types.
    target.divider = Utils.findRequiredView(source, R.id.trip_item_divider, "field 'divider'");
    target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.emptyArrivalDefaultText = Utils.b(source, R.id.emptyArrivalDefaultText, "field 'emptyArrivalDefaultText'", TextView.class);
    target.emptyDepartedDefaultText = Utils.b(source, R.id.emptyDepartedDefaultText, "field 'emptyDepartedDefaultText'", TextView.class);
  }
}
