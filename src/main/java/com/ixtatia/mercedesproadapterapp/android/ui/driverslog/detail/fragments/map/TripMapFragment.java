/*
 * Fragment that shows a trip's departure and arrival points on a map inside the trip detail
 * screen. bindTrip copies the trip's positions into coordinate fields, using 0 for a missing or
 * invalid one. Once the map is ready and a presenter exists that is not loading, updateMap turns
 * the non-zero pairs into markers and moves the camera. The host activity must implement
 * DetailInteraction, which supplies the scroll view for touch handling and toggles the expanded
 * map. Queued view actions run on the UI thread only while the fragment is resumed; otherwise they
 * wait for the next onResume.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.map;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.map.MarkerVO;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.map.BaseMapFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.map.MapController;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogModelTrip;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.DetailInteraction;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.TripDetailState;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import net.grandcentrix.thirtyinch.TiPresenter;
import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Shows trip detail map
 */
public class TripMapFragment extends BaseMapFragment implements TripMapView {
    /**
     * Host callback set in onAttach. It is package-private so MinMaxClickListener can call
     * toggleMapExpanded on it.
     */
    DetailInteraction interaction;

    @BindView(R.id.btn_min_max)
    public ImageView btnMinMax;
    @BindView(R.id.mapView)
    public FrameLayout mapViewLayout;

    /**
     * Read in onMapReady: when it is null or still loading, no markers are drawn there.
     */
    public TripDetailState mapPresenter;
    private final String tag = "TripMapFragment";
    private DriversLogModelTrip trip;
    /**
     * FIFO queue of view actions waiting for the fragment to be resumed; drainPendingActions
     * empties it.
     */
    private LinkedBlockingQueue<ViewAction<TripMapFragment>> pendingActions = new LinkedBlockingQueue<>();
    /**
     * Coordinates written only by bindTrip, where 0 marks an unknown position. updateMap skips any
     * pair whose latitude or longitude lies within 0.1 of zero.
     */
    private double departureLatitude;

    private double departureLongitude;
    private double arrivalLatitude;
    private double arrivalLongitude;
    private LocationVO arrivalLocation;
    private LocationVO departureLocation;
    /**
     * Marker list rebuilt by every updateMap call, which also synchronizes on it.
     */
    private ArrayList<MarkerVO> markers = new ArrayList<>();


    public TripMapFragment() {
    }

    /**
     * Presenter factory method
     *
     * @return Presenter instance
     */
    @NonNull
    @Override
    public TiPresenter providePresenter() {
        // The presenter has nothing to render, so its renderView is empty. It is bound to the
        // Android main-thread scheduler.
        return new BasePresenter(AndroidSchedulers.mainThread()) {
            @Override
            public final void renderView(TiView view) {
                // no action needed
            }
        };
    }

    /**
     * Creates the fragment with its arguments
     *
     * @return Fragment instance
     */
    public static TripMapFragment newInstance() {

        // The trip argument is stored as null, so onCreate finds no trip and the coordinates stay
        // at 0 until bindTrip is called.
        TripMapFragment fragment = new TripMapFragment();
        Bundle args = new Bundle();
        args.putParcelable("PARAM_TRIP", null);
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Fails fast when the host does not implement DetailInteraction, since the min/max button
        // and the map touch callback both depend on it.
        if (context instanceof DetailInteraction) {
            interaction = (DetailInteraction) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement MainFragmentInteraction");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            // The parcelled trip is a DriversLogModelTrip, which bindTrip accepts as a TripVO.
            trip = (DriversLogModelTrip) args.getParcelable("PARAM_TRIP");
            if (trip != null) {
                bindTrip(trip);
            }
        }
    }

    /**
     * A null trip leaves every field unchanged. Each end is handled on its own: for example, a
     * valid departure at 48.7, 9.1 with an invalid arrival yields only a departure marker in
     * updateMap.
     */
    public final void bindTrip(@Nullable final TripVO trip) {
        if (trip != null) {
            departureLocation = trip.departureLocation;
            if (departureLocation != null && !departureLocation.isInvalidPosition()) {
                departureLatitude = departureLocation.latitude;
                departureLongitude = departureLocation.longitude;
            } else {
                departureLatitude = 0;
                departureLongitude = 0;
            }

            arrivalLocation = trip.arrivalLocation;
            if (arrivalLocation != null && !arrivalLocation.isInvalidPosition()) {
                arrivalLatitude = arrivalLocation.latitude;
                arrivalLongitude = arrivalLocation.longitude;
            } else {
                arrivalLatitude = 0;
                arrivalLongitude = 0;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View rootView = inflater.inflate(R.layout.fragment_routemap, container, false);
        ButterKnife.bind(this, rootView);

        // Clears click and touch handling on the map container; map touches are reported through
        // the callback installed in onMapReady.
        mapViewLayout.setClickable(false);
        mapViewLayout.setOnTouchListener(null);

        btnMinMax.setOnClickListener(MinMaxClickListener.create(this));

        // Passes the departure position to the base class as the pending location whenever a
        // departure location was bound, then starts location updates.
        if (departureLocation != null) {
            setPendingLocation(departureLocation.latitude.doubleValue(), departureLocation.longitude.doubleValue());
        }
        requestLocationUpdates();

        return rootView;
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        // The map can become ready after the fragment is detached or while it is being removed; in
        // that case nothing is touched.
        if (isAdded() && !isDetached() && !isRemoving()) {
            if (mapController != null) {
                final GoogleMap googleMap = mapController.googleMap;

                final ScrollView scrollView = interaction.getScrollView();
                // Interaction on the map is reported through BaseMapFragment.disallowInterceptTouchEvent with
                // the host's scroll view.
                mapFragment.touchCallback = () -> BaseMapFragment.disallowInterceptTouchEvent(scrollView);

                // The shared listener consumes marker taps.
                googleMap.setOnMarkerClickListener(MarkerClickListener.get());
                // Markers are drawn here only when a presenter exists and has finished loading.
                if (mapPresenter != null && !mapPresenter.loading) {
                    updateMap(mapController);
                }
            }
        }
    }

    /**
     * Rebuilds the markers from the coordinate fields and replaces all markers on the map, then
     * frames the camera. With one marker it centres on it at zoom 14, with two it fits both, and
     * with none it focuses the default vehicle location read from string resources.
     */
    public final void updateMap(final MapController mapController) {
        synchronized (markers) {
            markers = new ArrayList<>();
            markers.clear();


            // add arrival and departure markers where the position is known
            if (!isZero(arrivalLatitude) && !isZero(arrivalLongitude)) {
                // Arrival is added first, so when both ends are known the list is Arrival then
                // Departed.
                markers.add((new MarkerVO(arrivalLatitude, arrivalLongitude, "Arrival", R.drawable.icon_van_52_mappointer_a_active)));
            }

            if (!isZero(departureLatitude) && !isZero(departureLongitude)) {
                markers.add((new MarkerVO(departureLatitude, departureLongitude, "Departed", R.drawable.icon_van_51_mappointer_a_default)));
            }

            mapController.removeAllMarkers();
            mapController.addMarkers(markers);
            if (markers.size() > 0) {
                (new Object[1])[0] = markers.size();
                // focus the single marker
                if (markers.size() == 1) {
                    // A single point has no bounds to fit, so the camera is centred on it
                    // directly.
                    MarkerVO marker = markers.get(0);
                    mapController.moveCameraSafely(getActivity(),
                            CameraUpdateFactory.newLatLngZoom(new LatLng(marker.latitude, marker.longitude), 14.0F),
                            true);
                } else {
                    mapController.fitMarkers(getActivity(), markers);
                }
            } else {
                // The default coordinates are parsed from string resources as doubles; a
                // non-numeric value would throw NumberFormatException.
                mapController.focusCoordinates(getActivity(),
                        Double.parseDouble(getString(R.string.vehicleLocationDefaultLatitude)),
                        Double.parseDouble(getString(R.string.vehicleLocationDefaultLongitude)), true);
            }
        }
    }

    /**
     * Treats values closer than 0.1 to zero as missing: 0.05 and -0.09 count as zero, while 0.1
     * and -0.2 do not.
     */
    private static boolean isZero(double value) {
        return java.lang.Math.abs(value) < 0.1;
    }

    @Override
    public final void initComponent(@NonNull final AppComponent appComponent) {
        appComponent.injectTripMapFragment(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Polls until the queue is empty and runs each action in insertion order with the given
     * fragment. Actions added before the emptiness check are run in the same pass.
     */
    final void drainPendingActions(@NonNull TripMapFragment fragment) {
        while (!pendingActions.isEmpty()) {
            ViewAction<TripMapFragment> viewAction = pendingActions.poll();
            viewAction.call(fragment);
        }
    }

    /**
     * Always queues the command. A drain is posted to the UI thread only when the fragment is
     * added, resumed and attached; otherwise the command waits for onResume.
     */
    public final void enqueueAction(ViewAction<TripMapFragment> command) {
        pendingActions.add(command);
        if (isAdded() && isResumed() && !isDetached()) {
            getActivity().runOnUiThread(PendingActionRunnable.create(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the commands that were queued while the fragment was not resumed.
        drainPendingActions(this);
    }

    /**
     * Change min/max icon.
     *
     * @param expanded whether the map is expanded
     */
    public final void updateMinMaxIcon(boolean expanded) {
        // set btn min max state
        btnMinMax.setImageResource(expanded ? R.drawable.icon_208_screenmax_default : R.drawable.icon_88_screenmax_active);
    }

}
