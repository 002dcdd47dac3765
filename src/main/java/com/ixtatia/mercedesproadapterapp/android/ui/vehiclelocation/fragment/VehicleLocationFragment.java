/*
 * Shows the vehicle's last known position on a map together with the user's own position, plus a
 * button that hands the location to a navigation or map app. The presenter holds the vehicle
 * location and the permission flag. It pushes them to this view on attach and when onResume
 * reports permission, and onMapReady replays them once the map can take markers. showVehicleMarker
 * and onLocationChanged share vehicleLatLng and boundsFitted to place the camera: it fits both
 * points once, and otherwise zooms to whichever point is known.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.map.MarkerVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.map.BaseMapFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.PermissionUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Fragment with Google Map that shows vehicle location marker.
 */
public class VehicleLocationFragment extends BaseMapFragment<VehicleLocationFragmentPresenter, VehicleLocationFragmentView> implements VehicleLocationFragmentView {

    @Inject
    SettingsManager locationManager;

    @Inject
    VehicleManager vehicleManager;

    @BindView(R.id.mapButtonLayout)
    View vehicleLocationView;

    @BindView(R.id.mapView)
    View mapView;

    @BindView(R.id.btnOpenNavApp)
    Button navAppButton;

    @BindView(R.id.txtLastUpdated)
    TextView textLastUpdated;

    private Dialog warningDialog;

    /**
     * Set only after showVehicleMarker has placed a marker; while it is null, onLocationChanged
     * centres on the user's position instead.
     */
    LatLng vehicleLatLng;

    /**
     * Pixel padding passed to fitBounds; it is derived from the screen width in onCreateView.
     */
    private int mapPadding;

    /**
     * Becomes true after the first fit of the vehicle and user positions, so later location
     * updates no longer refit the camera.
     */
    private boolean boundsFitted = false;

    @NonNull
    @Override
    public VehicleLocationFragmentPresenter providePresenter() {
        // Reads vehicleManager, so the injected field must already be set when the presenter is
        // created.
        return new VehicleLocationFragmentPresenter(AndroidSchedulers.mainThread(), vehicleManager);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.fragment_vehicle_location, container, false);
        ButterKnife.bind(this, rootView);
        // The default coordinates are parsed from string resources; a resource that is not a
        // number throws NumberFormatException here.
        final double defaultLat = Double.parseDouble(getString(R.string.vehicleLocationDefaultLatitude));
        final double defaultLng = Double.parseDouble(getString(R.string.vehicleLocationDefaultLongitude));
        setPendingLocation(defaultLat, defaultLng);
        navAppButton.setText(getString(R.string.vehicleLocationMapAppButtonText));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Example: a screen 1080 pixels wide gives (int) (1080 * .35) = 378 pixels of padding.
        mapPadding = (int) (width * .35);
        requestLocationUpdates();
        return rootView;
    }

    @OnClick({R.id.btnOpenNavApp})
    public void onOpenNavAppClicked() {
        final VehicleLocationFragmentPresenter presenter = getPresenter();
        // Does nothing when the presenter has no vehicle location; otherwise it routes through the
        // view, so showLocation chooses which app to open.
        if (presenter.state.vehicleLocation != null) {
            presenter.getView().showLocation(presenter.state.vehicleLocation);
        }
    }

    @Override
    public final void showLocation(final LocationVO location) {
        if (locationPermissionGranted) {
            // With permission and both coordinates present, navigation to the vehicle opens with
            // the extra mode argument; a location missing any coordinate falls back to a plain
            // map.
            if (location != null && location.longitude != null && location.latitude != null) {
                IntentUtils.openNavigation(getContext(), location.latitude, location.longitude, "mode=w", getString(R.string.vehicleLocationMapsAppLabel_Android));
            } else {
                // geo:0,0 asks any installed map app to open without a target. The new-task flag
                // lets the context start it, and the catch keeps the screen running when no app
                // handles the intent.
                final Uri uri = Uri.parse("geo:0,0");
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    // no app installed that can show a map
                }
            }
        } else {
            // Without location permission, navigation is opened without the extra mode argument.
            IntentUtils.openNavigation(getContext(), location.latitude, location.longitude, null, getString(R.string.vehicleLocationMapsAppLabel_Android));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission is checked again on every resume because it can change while the screen is in
        // the background; passing true to the presenter also refreshes the button label.
        if (PermissionUtils.canUseLocation(getActivity(), locationManager)) {
            locationPermissionGranted = true;
            getPresenter().setLocationPermission(true);
        } else {
            // Without permission the button falls back to the map-app label.
            navAppButton.setText(getString(R.string.vehicleLocationMapAppButtonText));
            getPresenter().setLocationPermission(false);
        }
    }

    @Override
    public final void initComponent(final AppComponent appComponent) {
        appComponent.injectVehicleLocationFragment(this);
    }

    @Override
    public final void showVehicleMarker(final LocationVO location) {
        // The button area is shown even before the map is ready. Everything else waits for
        // mapController.ready, and onMapReady replays this call once the map can take markers.
        vehicleLocationView.setVisibility(View.VISIBLE);
        if (mapController.ready) {
            if (location.timestamp != null) {
                textLastUpdated.setVisibility(View.VISIBLE);
                final long lastUpdate = location.timestamp.getTime();
                String showTime = "";
                // A timestamp at or before the epoch leaves showTime empty, so only the trimmed
                // label and a trailing space are shown.
                if (lastUpdate > 0) {
                    final Date lastUpdateDate = new Date(lastUpdate);
                    showTime = DateUtils.formatDate(getContext(), lastUpdateDate, DateUtils.DateStyle.DASHBOARD);
                }
                textLastUpdated.setText(getString(R.string.vehicleLocationLastUpdateText).trim() + " " + showTime);
            } else {
                textLastUpdated.setVisibility(View.INVISIBLE);
            }
            // Missing coordinates switch the button to the map-app label and return before any
            // marker is added or the camera moves.
            if (location != null && location.latitude != null && location.longitude != null) {
                navAppButton.setText(getString(R.string.vehicleLocationNavAppButtonText));
            } else {
                navAppButton.setText(getString(R.string.vehicleLocationMapAppButtonText));
                return;
            }
            vehicleLatLng = new LatLng(location.latitude, location.longitude);
            final Double lat = location.latitude;
            final Double lng = location.longitude;
            final String streetAndDoor = location.addressLine;
            // Builds the second text line. Zip 10115 with city Berlin gives "10115 Berlin"; a city
            // alone gives " Berlin" with a leading space; neither gives an empty string.
            String zipCityString = "";
            if (location.zip != null) {
                zipCityString += location.zip;
            }
            if (location.city != null) {
                zipCityString += " " + location.city;
            }
            final MarkerVO markerVO = new MarkerVO(lat, lng, streetAndDoor, zipCityString);
            mapController.addMarker(markerVO);
            // When the user's position is known, the camera fits both points, and boundsFitted
            // stops onLocationChanged from fitting again. Otherwise the camera zooms to the
            // vehicle, and the user's first fix does the fit.
            if (lastLocation != null) {
                boundsFitted = true;
                mapController.fitBounds(new LatLng[]{ vehicleLatLng, new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()) }, mapPadding);
            } else {
                mapController.zoomTo(vehicleLatLng);
            }
        }
    }

    @Override
    public final void showWarningDialog() {
        // The dialog is kept in a field so onDestroy can dismiss it.
        warningDialog = DialogHelper
                .showTitledMessageDialog(getActivity(), R.string.vehicleLocationWarningVehicleTitle, R.string.vehicleLocationWarningVehicleText, null);
    }

    @Override
    public final void showNavigationAvailability(final boolean navigationPossible) {
        vehicleLocationView.setVisibility(View.VISIBLE);
        // true shows the navigation label, false the map-app label.
        navAppButton.setText(getString(navigationPossible ? R.string.vehicleLocationNavAppButtonText : R.string.vehicleLocationMapAppButtonText));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the fragment's activity.
        if (warningDialog != null) {
            warningDialog.dismiss();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The base class handles the update first; this override only moves the camera.
        super.onLocationChanged(location);
        if (location != null) {
            // The first fix after a vehicle marker exists fits both points once. With no vehicle
            // marker, every fix centres on the user. After the fit, later fixes leave the camera
            // alone.
            if (vehicleLatLng != null && !boundsFitted) {
                mapController.fitBounds(new LatLng[]{ vehicleLatLng, new LatLng(location.getLatitude(), location.getLongitude()) }, mapPadding);
                boundsFitted = true;
            } else if (vehicleLatLng == null) {
                mapController.zoomTo(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        super.onMapReady(map);
        // The adapter inflates its layout from the activity, so it is set only while the fragment
        // is attached.
        if (getActivity() != null) {
            mapController.googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(getActivity()));
        }
        final VehicleLocationFragmentPresenter presenter = getPresenter();
        // Replays presenter state that may have arrived before the map was ready.
        // showVehicleMarker does nothing until mapController.ready, so the marker is drawn here;
        // when no usable location exists, the warning dialog appears instead.
        if (presenter.getView() != null) {
            presenter.getView().showLocationPermission(presenter.state.hasLocationPermission);
            if (!VehicleLocationFragmentPresenter.isLocationMissing(presenter.state.vehicleLocation)) {
                presenter.getView().showVehicleMarker(presenter.state.vehicleLocation);
            } else {
                presenter.getView().showWarningDialog();
            }
        }
    }
}
