/*
 * Drives a vehicle pager that repeats its pages. With more than one vehicle the pager reports
 * Integer.MAX_VALUE pages, and getRealPosition folds every raw position onto a vehicle index. Page
 * holders and vehicle models live in two maps keyed by that index, filled separately by
 * instantiateItem and bindVehicle, and the views are filled only once both exist. A refuel-circle
 * animation requested before both exist is parked in pendingPositions and replayed when the page
 * is instantiated with data present. The three click listener classes read the callbacks and maps
 * held here, and getItemPosition and findPositions look vehicles up by VIN.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard.viewpager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.DashboardVehicleModel;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.view.AnimatorStarter;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.view.ProgressUpdateListener;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.view.RefuelCircleLayout;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.view.RefuelCircleView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class VehiclePageAdapter extends PagerAdapter {

    /**
     * Page holders keyed by vehicle index. Many raw pager positions share one index, so a later
     * instantiateItem for the same index replaces the earlier holder, and bindVehicle refreshes
     * only the holder stored last.
     */
    public final HashMap<Integer, VehiclePageAdapterView> views = new HashMap<>();
    /**
     * Latest model per vehicle index. Entries are stored even when no page exists yet, and a null
     * model can be stored, so every reader checks for null.
     */
    public final HashMap<Integer, DashboardVehicleModel> vehicleData = new HashMap<>();

    private final AppCompatActivity activity;
    private final View containerView;
    private final FragmentManager fragmentManager;
    /**
     * Receives a vehicle index from SecondActionClickListener.
     */
    final rx.functions.Action1<Integer> onPageChanged;
    private final int vehicleCount;
    private final String logTag = "VehiclePageAdapter: ";
    /**
     * Inflated page layouts by vehicle index, overwritten on each instantiation of that index.
     */
    private final HashMap<Integer, ViewGroup> pageViews = new HashMap<>();
    final rx.functions.Action2<Integer, TripType> tripTypeProvider;
    /**
     * Receives the raw pager position from ThirdActionClickListener.
     */
    final rx.functions.Action1<Integer> onPageSelected;
    /**
     * Receives the raw pager position from FirstActionClickListener.
     */
    final rx.functions.Action1<Integer> onRefuelClick;
    /**
     * Vehicle indexes whose refuel animation was requested while the page holder or the model was
     * missing. Because this is a set, repeated requests collapse into one replay.
     */
    private HashSet<Integer> pendingPositions = new HashSet<>();

    /**
     * vehicleCount fixes both the page count and the wrap-around modulus for the adapter's
     * lifetime. The callbacks are only stored here and are invoked from the click listeners.
     */
    public VehiclePageAdapter(final rx.functions.Action1<Integer> pageChangedCallback,
                              final rx.functions.Action2<Integer, TripType> tripTypeProvider,
                              final rx.functions.Action1<Integer> pageSelectedAction,
                              final rx.functions.Action1<Integer> onRefuelClickAction,
                              final View containerView,
                              final FragmentManager fragmentManager,
                              final int vehicleCount, final AppCompatActivity activity) {
        this.activity = activity;
        this.vehicleCount = vehicleCount;
        onPageSelected = pageSelectedAction;
        onPageChanged = pageChangedCallback;
        this.containerView = containerView;
        this.fragmentManager = fragmentManager;
        this.tripTypeProvider = tripTypeProvider;
        onRefuelClick = onRefuelClickAction;
        views.clear();
        vehicleData.clear();
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        // attachToRoot is false so that the layout is added to the container only once,
        // explicitly, below.
        final ViewGroup layout = (ViewGroup) LayoutInflater.from(activity)
            .inflate(R.layout.include_dashboard_overall_car, container, false);

        final VehiclePageAdapterView viewAdapter = new VehiclePageAdapterView(
            activity, containerView, fragmentManager, this, layout, getRealPosition(position)
        );
        container.addView(layout);

        final int realPosition = getRealPosition(position);
        // The holder must be registered before bindVehicle runs, because bindVehicle fills views
        // only for an index that already has a holder.
        views.put(realPosition, viewAdapter);
        final DashboardVehicleModel vehicle = vehicleData.get(realPosition);
        // Without a stored model the page stays unfilled until bindVehicle is called for this
        // index. A parked animation also stays parked, because it is consumed here only when a
        // model exists.
        if (vehicle != null) {
            bindVehicle(realPosition, vehicle);
            // set progress if adapterview already exists and there is animation waiting
            if (pendingPositions.contains(realPosition)) {
                pendingPositions.remove(realPosition);
                animateRefuelCircle(realPosition);
            }
        }
        pageViews.put(realPosition, layout);
        return layout;
    }

    /**
     * Maps a pager position to a vehicle index. With 3 vehicles, 7 gives 7 % 3 = 1. For -1, -1 % 3
     * = -1, which is corrected to 2 because Java's remainder keeps the sign of the dividend. With
     * 0 or 1 vehicle the position is returned unchanged.
     */
    public final int getRealPosition(final int position) {
        int realPos;
        if (vehicleCount > 1) {
            realPos = position % vehicleCount; // wrap around
            if (realPos < 0) {
                realPos += vehicleCount;
            }
        } else {
            realPos = position;
        }
        return realPos;
    }

    /**
     * Get the position of the item in the currently assigned data array.
     *
     * @return the position or -1 if not found
     */
    @Override
    public final int getItemPosition(final Object object) {
        // Compares each model's vin with String.valueOf(object) and returns the first matching
        // index in HashMap iteration order, which is unspecified when several indexes hold the
        // same VIN.
        final String vinName = String.valueOf(object);
        for (final Map.Entry<Integer, DashboardVehicleModel> vehicle : vehicleData.entrySet()) {
            if (vehicle.getValue() != null && vehicle.getValue().vin.equals(vinName)) {
                return vehicle.getKey().intValue();
            }
        }
        return -1;
    }

    /**
     * Returns every vehicle index whose model has the VIN given by String.valueOf(object), in
     * HashMap iteration order. The list is empty when nothing matches.
     */
    public final List<Integer> findPositions(final Object object) {
        final List<Integer> vehicleBreadcrumbIndexes = new ArrayList<>();
        final String vinName = String.valueOf(object);
        for (final Map.Entry<Integer, DashboardVehicleModel> vehicle : vehicleData.entrySet()) {
            if (vehicle.getValue() != null && vehicle.getValue().vin.equals(vinName)) {
                vehicleBreadcrumbIndexes.add(vehicle.getKey());
            }
        }
        return vehicleBreadcrumbIndexes;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Only detaches the layout; the holder and layout stay in views and pageViews until that
        // index is instantiated again.
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        // instantiateItem returns the inflated layout itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        // Titles are the vehicle index as text, so with 3 vehicles raw positions 1 and 4 both read
        // "1".
        return String.valueOf(getRealPosition(position));
    }

    @Override public final int getCount() {
        // With more than one vehicle, the huge count combined with getRealPosition makes pages
        // repeat as 0, 1, 2, 0, 1, 2 for 3 vehicles. With one vehicle or none, the exact count is
        // used.
        return vehicleCount > 1 ? Integer.MAX_VALUE : vehicleCount;
    }

    /**
     * Stores the model first, then fills the page at that index only if a holder exists and the
     * comparator reports a change. Passing null just records null for the index and leaves the
     * page as it is.
     */
    public final void bindVehicle(final int currentItemPosition, final DashboardVehicleModel dashboardVehicle) {
        vehicleData.put(currentItemPosition, dashboardVehicle);
        if (dashboardVehicle != null && views.get(currentItemPosition) != null) {
            final VehiclePageAdapterView view = views.get(currentItemPosition);
            // skip the refresh when the model's hash code has not changed
            if (!view.comparator.compareWith(new DashboardVehicleModel[]{dashboardVehicle})) {
                view.refuelCircleLayout.setProgress(dashboardVehicle.refuelProgress);
                final RefuelCircleLayout mileageLayout = view.refuelCircleLayout;
                RefuelCircleLayout.showValueOrPlaceholder(mileageLayout.mileageValue, mileageLayout.mileageUnit,
                    R.string.dashboardVehicleMileageUnknown, dashboardVehicle.mileage, dashboardVehicle.mileageUnitStringId, null);
                final RefuelCircleLayout fuelLayout = view.refuelCircleLayout;
                RefuelCircleLayout.showValueOrPlaceholder(fuelLayout.fuelValue, fuelLayout.fuelUnit,
                    R.string.dashboardVehicleFuelUnknown, dashboardVehicle.fuel, dashboardVehicle.fuelUnitStringId,
                    new DecimalFormat("#0.0"));
                view.refuelCircleLayout.setFuelIcon(dashboardVehicle.fuelIconResId);
                view.tripTypeLabel.setTextColor(ContextCompat.getColor(view.context, dashboardVehicle.tripTypeLabelColorId));
                view.vehicleLocationLabel.setTextColor(
                    ContextCompat.getColor(view.context, dashboardVehicle.vehicleLocationLabelColorId));
                view.myGarageLabel.setTextColor(ContextCompat.getColor(view.context, dashboardVehicle.myGarageLabelColorId));

                final LocationVO location = dashboardVehicle.vehicleLocation;
                // The location text falls back in steps. Address and city fill both lines. When
                // only one of them is present, it goes into the street line and the city line
                // stays empty. With neither, or with no location at all, the unknown-location
                // string is shown.
                String street = view.context.getString(R.string.dashboardVehicleLocationUnknown);
                String city = "";
                if (location != null) {
                    if (!StringUtils2.isNullOrEmpty(location.addressLine) && !StringUtils2.isNullOrEmpty(location.city)) {
                        street = location.addressLine;
                        city = location.city;
                    } else if (StringUtils2.isNullOrEmpty(location.addressLine) && !StringUtils2.isNullOrEmpty(location.city)) {
                        street = location.city;
                    } else if (!StringUtils2.isNullOrEmpty(location.addressLine) && StringUtils2.isNullOrEmpty(location.city)) {
                        street = location.addressLine;
                    }
                }
                view.vehicleLocationStreetValue.setText(street);
                view.vehicleLocationCityValue.setText(city);
                view.myGarageValue.setText(dashboardVehicle.myGarageValue);
                view.myGarageIcon.setImageResource(dashboardVehicle.myGarageIconId);
                view.vehicleConnectionStateIcon.setImageResource(dashboardVehicle.connectionStateIconId);
                view.vehiclePlate.setText(StringUtils2.isNullOrEmpty(dashboardVehicle.vehiclePlate)
                    ? view.context.getString(R.string.garageVehiclePlateUnknown) : dashboardVehicle.vehiclePlate);
                final String vehicleName = StringUtils2.isNullOrEmpty(dashboardVehicle.vehicleName)
                    ? view.context.getString(R.string.dashboardVehicleModelUnknown) : dashboardVehicle.vehicleName;
                view.vehicleName.setText(vehicleName);

                final ImageView tripTypeIcon = view.tripTypeIcon;
                final TripType tripType = dashboardVehicle.tripType;
                // These are the same three conditions SecondActionClickListener checks before
                // forwarding a click, so the active icon matches the state in which that click is
                // acted on.
                final boolean tripTypeActive = !dashboardVehicle.isDriving && dashboardVehicle.isNetworkOnline
                    && !dashboardVehicle.hasFuelAnimation;
                tripTypeIcon.setImageResource(tripTypeActive ? tripType.activeImageResId : tripType.disabledImageResId);
                view.tripTypeValue.setText(dashboardVehicle.tripType.textResId);
                view.myGarageValue.setText(dashboardVehicle.myGarageValue);

                // A live vehicle shows the connected text whatever last-connected time is stored.
                // Otherwise the stored time is formatted in the dashboard style, or the unknown
                // text is shown when there is none.
                if (dashboardVehicle.isLiveVehicle) {
                    view.vehicleLastConnected.setText(R.string.dashboardVehicleConnectedWithAdapter);
                } else if (dashboardVehicle.vehicleLastConnected != null) {
                    // A new Date is built from getTime(), so the formatter receives its own
                    // instance.
                    final String lastConnected = DateUtils.formatDate(view.context,
                        new Date(dashboardVehicle.vehicleLastConnected.getTime()), DateUtils.DateStyle.DASHBOARD);
                    view.vehicleLastConnected.setText(
                        view.context.getString(R.string.dashboardVehicleLastConnected, lastConnected));
                } else {
                    final String unknown = view.context.getString(R.string.dashboardVehicleLastConnectedUnknown);
                    view.vehicleLastConnected.setText(unknown);
                }
            }
        }
    }

    /**
     * Runs the refuel-circle fill for a vehicle index, or parks the index in pendingPositions when
     * its holder or model is missing. instantiateItem replays it once both exist.
     */
    public final void animateRefuelCircle(final int position) {
        final VehiclePageAdapterView view = views.get(position);
        final DashboardVehicleModel vehicle = vehicleData.get(position);
        if (view == null || vehicle == null) {
            pendingPositions.add(position); // wait to execute
        } else {
            if (vehicle != null) {
                RefuelCircleView fuelCircleView = view.refuelCircleLayout.getCircleView();
                float fuelAnimationPercent = vehicle.fuelAnimationPercent;
                // The animator runs a fraction from 0 to 1 over the duration taken from resources.
                // ProgressUpdateListener receives each update together with the vehicle's
                // fuelAnimationPercent.
                final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                final int animationTimeMS = fuelCircleView.getResources().getInteger(R.integer.refuelCircleAnimationTimeMS);
                valueAnimator.setDuration(animationTimeMS);
                valueAnimator.addUpdateListener(ProgressUpdateListener.create(fuelCircleView, fuelAnimationPercent));
                AnimatorStarter.create(valueAnimator).run();
                // When the animation ends, the animated percentage becomes the vehicle's refuel
                // progress.
                valueAnimator.addListener(new AnimationEndListener(view, vehicle));
            }
        }
    }
}
