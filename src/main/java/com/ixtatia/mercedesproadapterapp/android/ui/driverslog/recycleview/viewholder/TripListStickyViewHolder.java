/*
 * Turns trip models into display strings and shows one trip per row of the sticky-header trip
 * list. formatTrips or formatTrip must run on a trip before bind, because bind only copies the
 * precomputed texts and timestamp into the row. bind also switches the row between a plain layout
 * and a check-box layout: in check-box mode the row shows a selected, unselected or locked icon,
 * using the shared set of selected trip ids. Clicks on the row publish the last bound trip to the
 * subject passed in.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.viewholder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UnitSystem;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.LocaleUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.UnitUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogModelTrip;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.zakariya.stickyheaders.SectioningAdapter;

import rx.subjects.PublishSubject;

public class TripListStickyViewHolder extends SectioningAdapter.ItemViewHolder implements View.OnClickListener {
    private final View rootView;
    /**
     * When true, bind writes an empty plate text instead of the trip's license plate; it is read
     * on each bind, so set it before binding.
     */
    public boolean plateHidden;
    /**
     * Fixed for the holder's life; when true, the arrow stays gone whatever the check-box mode.
     */
    private final boolean arrowHidden;
    private final Context context;

    @BindView(R.id.vehicle_plate)
    public TextView vehiclePlate;

    @BindView(R.id.trip_arrival_time)
    public TextView tripArrivalTime;
    @BindView(R.id.trip_departed_time)
    public TextView tripDepartedTime;

    @BindView(R.id.trip_departed_street)
    public TextView tripDepartedStreet;
    @BindView(R.id.trip_departed_city)
    public TextView tripDepartedCity;

    @BindView(R.id.trip_arrival_street)
    public TextView tripArrivalStreet;
    @BindView(R.id.trip_arrival_city)
    public TextView tripArrivalCity;

    @BindView(R.id.trip_distance)
    public TextView tripDistance;
    @BindView(R.id.trip_time)
    public TextView tripTime;

    @BindView(R.id.trip_time_placeholder)
    public TextView tripArrivalTimeInvisible;


    @BindView(R.id.trip_type_image)
    ImageView tripType;

    @BindView(R.id.icon_trip_data_type)
    ImageView tripDataType;

    @BindView(R.id.trip_checkbox_image)
    ImageView tripCheckBoxImage;

    @BindView(R.id.trip_item_divider)
    View divider;

    @BindView(R.id.arrow)
    View arrow;

    @BindView(R.id.emptyArrivalDefaultText)
    TextView emptyArrivalDefaultText;
    @BindView(R.id.emptyDepartedDefaultText)
    TextView emptyDepartedDefaultText;

    private DriversLogModelTrip trip;

    /**
     * The set is held weakly, so the caller must keep its own reference for as long as check-box
     * mode can be bound.
     */
    private final WeakReference<HashSet<Long>> selectedTripIds;

    /**
     * Read on each bind to choose between the arrow and the check-box icon, so a change takes
     * effect only after the row is bound again.
     */
    public boolean checkBoxMode;

    /**
     * May be null, in which case clicks on the row are ignored.
     */
    private final PublishSubject<DriversLogModelTrip> clickSubject;

    public TripListStickyViewHolder(Context context, View itemView, PublishSubject<DriversLogModelTrip> clickSubject,
                                    HashSet<Long> selectedTripIds, boolean arrowHidden) {
        super(itemView);
        rootView = itemView;
        this.context = context;
        this.clickSubject = clickSubject;
        this.arrowHidden = arrowHidden;
        this.selectedTripIds = new WeakReference<>(selectedTripIds);

        ButterKnife.bind(this, itemView);
        // The whole row is the click target, not a single child view.
        rootView.setOnClickListener(this);
    }

    /**
     * Formats every non-null trip in place with one shared Calendar, locale and unit system. A
     * null or empty list returns at once without reading settings; otherwise settings must be
     * non-null.
     */
    public static void formatTrips(Context context, @Nullable List<DriversLogModelTrip> tripModels, UserSettings settings) {
        if (tripModels != null && tripModels.size() > 0) {
            Calendar cal = Calendar.getInstance();
            UnitSystem unitSystem = settings.getUnitSystem();
            Locale locale = LocaleUtils.getLocale(context);

            for (DriversLogModelTrip tripModel : tripModels) {
                if (tripModel != null) {
                    formatTrip(context, cal, tripModel, locale, unitSystem);
                }
            }
        }
    }

    /**
     * Writes four display strings and the timestamp into the trip. startText comes from
     * arrivalTime and endText from departureTime, both as hour and minute; both times must be
     * non-null.
     */
    public static void formatTrip(Context context, Calendar cal, DriversLogModelTrip tripModel, Locale locale, UnitSystem unitSystem) {
        tripModel.startText = DateUtils.formatDate(context, tripModel.arrivalTime, DateUtils.DateStyle.HOUR_MINUTE, locale);
        tripModel.endText = DateUtils.formatDate(context, tripModel.departureTime, DateUtils.DateStyle.HOUR_MINUTE, locale);
        // The duration is arrivalTime minus departureTime, so if the arrival is at 10:30 and the
        // departure at 9:00 it formats 5,400,000 ms.
        tripModel.noteText = DateUtils.formatDuration(context, tripModel.arrivalTime.getTime() - tripModel.departureTime.getTime());
        // The distance is converted for the unit system and shown with two decimals plus the short
        // unit: imperial gets the imperial label, and any other system gets the metric one.
        tripModel.purposeText = String.format("%.2f %s", UnitUtils.convertDistanceForUnit(tripModel.distance, unitSystem), (unitSystem==UnitSystem.IMPERIAL)?context.getString(R.string.commonDistanceValueUnitImperialShort):context.getString(R.string.commonDistanceValueUnitMetricShort) );
        // The timestamp is the arrival time in epoch milliseconds; bind compares it with the
        // current time to decide whether the trip is locked.
        cal.setTime(tripModel.arrivalTime);
        tripModel.timestamp = cal.getTime().getTime();
    }

    /**
     * Fills every view on each call, including clearing texts and resetting visibility, because a
     * recycled holder still shows the previous trip's values.
     */
    public final void bind(DriversLogModelTrip trip) {
        this.trip = trip;

        if (!plateHidden){
            vehiclePlate.setText(trip.licensePlate);
        } else {
            vehiclePlate.setText("");
        }
        // dividerVisibility must hold a View visibility constant (VISIBLE, INVISIBLE or GONE).
        this.divider.setVisibility(trip.dividerVisibility);

        tripArrivalTime.setText(trip.startText);
        // The hidden placeholder gets the same text as the visible arrival time.
        tripArrivalTimeInvisible.setText(trip.startText);
        tripDepartedTime.setText(trip.endText);
        tripTime.setText(trip.noteText);
        tripDistance.setText(trip.purposeText);
        tripType.setImageResource(trip.tripType.smallImageResId);
        tripDataType.setImageResource(trip.tripDataType.smallImageResId);
        // For example, arrowHidden false and checkBoxMode true gives GONE; only when both are
        // false is the arrow VISIBLE.
        this.arrow.setVisibility(arrowHidden || checkBoxMode ? View.GONE : View.VISIBLE);

        // Arrival addr
        LocationVO locArrival = trip.arrivalLocation;
        // With no address, the street and city are cleared and a default text is shown; with an
        // address, the default text turns INVISIBLE and keeps its space.
        if (locArrival.isAddressEmpty(false)) {
            this.emptyArrivalDefaultText.setVisibility(View.VISIBLE);
            this.tripArrivalStreet.setText(null);
            this.tripArrivalCity.setText(null);
        } else {
            this.emptyArrivalDefaultText.setVisibility(View.INVISIBLE);
            this.tripArrivalStreet.setText(locArrival.addressLine);
            this.tripArrivalCity.setText(locArrival.city);
        }

        // Departure addr
        LocationVO locDeparture = trip.departureLocation;
        if (locDeparture.isAddressEmpty(false)) {
            this.emptyDepartedDefaultText.setVisibility(View.VISIBLE);
            this.tripDepartedStreet.setText(null);
            this.tripDepartedCity.setText(null);
        } else {
            this.emptyDepartedDefaultText.setVisibility(View.INVISIBLE);
            tripDepartedStreet.setText(locDeparture.addressLine);
            this.tripDepartedCity.setText(locDeparture.city);
        }
        // In check-box mode the check-box image is shown; otherwise it is GONE.
        if (checkBoxMode) {
            tripCheckBoxImage.setVisibility(View.VISIBLE);
            // trips older than one week (in milliseconds) are locked
            boolean tripExportEnabled = Calendar.getInstance().getTime().getTime() - trip.timestamp < 604800000L;
            if (tripExportEnabled) {
                // Selection is looked up by trip id in the shared set, so marking a trip as
                // selected only takes effect after the row is bound again.
                if (selectedTripIds.get().contains(trip.id)) {
                    tripCheckBoxImage.setImageResource(R.drawable.icon_van_48_checkmark_active);
                } else {
                    tripCheckBoxImage.setImageResource(R.drawable.icon_van_49_checkmark_default);
                }
            } else {
                tripCheckBoxImage.setImageResource(R.drawable.icon_169_locked_default);
            }
        } else {
            tripCheckBoxImage.setVisibility(View.GONE);
        }
    }

    /**
     * Emits the trip from the latest bind, or null if the row was never bound.
     */
    @Override
    public void onClick(View view) {
        if (clickSubject != null) {
            clickSubject.onNext(trip);
        }
    }


}
