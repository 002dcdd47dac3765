/*
 * Checks the vehicle location screen opened from the dashboard under Robolectric. The Config
 * shadows replace Google API availability, the map fragment, camera updates and bitmap
 * descriptors, so ShadowMapFragment's map exposes the markers, info window and camera. One test
 * grants fine location, follows the camera from the vehicle to bounds holding both the vehicle and
 * the device, and checks the navigation intent. The other declines the permission and checks the
 * maps-app geo intent. currentPlate, map and text read from host.current on every call.
 */
package com.ixtatia.mercedesproadapterapp.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.viewpager.VehiclePageAdapter;
import com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.VehicleLocationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;

import standin.backend.BackendServer;
import standin.host.ShadowGoogleApiAvailability;
import standin.host.ShadowMapFragment;

/**
 * The vehicle location screen, opened from the dashboard's position area after login with the
 * backend stand-in's vehicles and the location permission granted: the map
 * (standin.host.ShadowMapFragment) gets the vehicle's marker with its address, the camera goes to
 * it and then takes in the device's position, and the button starts navigation to the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = {ShadowGoogleApiAvailability.class, ShadowMapFragment.class,
        ShadowMapFragment.ShadowCameraUpdateFactory.class, ShadowMapFragment.ShadowBitmapDescriptorFactory.class})
public class VehicleLocationJobTest {

    // Set fresh in each @Before and stopped in @After.
    private BackendServer server;
    private AppStarter.Host host;

    @Before
    public void startTheBackend() throws Exception {
        server = AppStarter.startBackend();
        host = new AppStarter.Host();
    }

    @After
    public void stopTheBackend() {
        server.stop();
    }

    @Test
    public void theVehicleLocationShowsTheAddressAndOpensMapsAtTheVehicle() throws Exception {
        host.loginToTheMainShell();
        // Waits until the pager's current page is this plate, so the page lookup and the click
        // both target that vehicle.
        assertTrue(host.texts(), host.runUntil(30000, () -> "S-VA 1204".equals(currentPlate())));
        View page = DashboardJobTest.page(host, "S-VA 1204");
        assertEquals("Königstraße 28", text(page, R.id.vehicleLocationStreetValue));
        assertEquals("Stuttgart", text(page, R.id.vehicleLocationCityValue));

        // Tapping the position area must open VehicleLocationActivity.
        page.findViewById(R.id.vehiclePositionLayout).performClick();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof VehicleLocationActivity
                && host.shown(R.id.btnEnableLocation)));
        // The permission is granted before the tap, so the app finds it already held when the
        // button acts.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        host.click(R.id.btnEnableLocation);
        // The info window appears only after the map has placed the vehicle's marker.
        assertTrue(host.texts(), host.runUntil(20000, () -> map() != null && map().infoWindow != null));

        LatLng vehicle = new LatLng(48.7784, 9.18);
        assertEquals(vehicle, map().markers.get(0).getPosition());
        assertEquals("Königstraße 28", text(map().infoWindow, R.id.textStreet));
        assertEquals("70173 Stuttgart", text(map().infoWindow, R.id.textPostCity));
        // Before any device fix, the camera is a CameraPosition centred on the vehicle.
        assertEquals(vehicle, ((CameraPosition) map().camera).target);

        // the device's own position comes: the camera shows both
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(48.7830);
        device.setLongitude(9.1700);
        device.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the registered listeners; the camera then changes to
        // LatLngBounds.
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(device);
        assertTrue(host.texts(), host.runUntil(20000, () -> map().camera instanceof LatLngBounds));
        // The bounds must contain both points, here latitudes 48.7784 to 48.7830 and longitudes
        // 9.17 to 9.18.
        assertTrue(((LatLngBounds) map().camera).contains(vehicle));
        assertTrue(((LatLngBounds) map().camera).contains(new LatLng(48.7830, 9.1700)));

        host.click(R.id.btnOpenNavApp);
        Intent navigation = shadowOf(host.app).getNextStartedActivity();
        assertNotNull(navigation);
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The navigation URI carries the vehicle's coordinates, with mode=w as the travel mode.
        assertEquals("google.navigation:q=48.7784,9.18&mode=w", navigation.getDataString());
    }

    @Test
    public void withoutTheLocationPermissionTheButtonShowsTheVehicleInTheMapsApp() throws Exception {
        host.loginToTheMainShell();
        assertTrue(host.texts(), host.runUntil(30000, () -> "S-VA 1204".equals(currentPlate())));
        DashboardJobTest.page(host, "S-VA 1204").findViewById(R.id.vehiclePositionLayout).performClick();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof VehicleLocationActivity
                && host.shown(R.id.btnNotNowLocation)));
        // the location permission stays refused: the maps app shows the vehicle's position
        host.click(R.id.btnNotNowLocation);
        // Declining the permission must still show the open-in-app button.
        assertTrue(host.texts(), host.runUntil(20000, () -> host.shown(R.id.btnOpenNavApp)));
        host.click(R.id.btnOpenNavApp);
        Intent maps = shadowOf(host.app).getNextStartedActivity();
        assertNotNull(maps);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // the pin with its label in q, the zoom as its own parameter
        assertEquals("geo:0,0?q=48.7784,9.18(" + host.app.getString(R.string.vehicleLocationMapsAppLabel_Android)
                + ")&z=10", maps.getDataString());
    }

    /** The plate of the vehicle pager's current page. */
    private String currentPlate() {
        ViewPager pager = host.current.findViewById(R.id.viewPager);
        VehiclePageAdapter adapter = pager == null ? null : (VehiclePageAdapter) pager.getAdapter();
        // getRealPosition maps the pager item to an index in vehicleData; with no pager, no
        // adapter or no entry there, the method returns null.
        if (adapter == null || adapter.vehicleData.get(adapter.getRealPosition(pager.getCurrentItem())) == null) {
            return null;
        }
        return adapter.vehicleData.get(adapter.getRealPosition(pager.getCurrentItem())).vehiclePlate;
    }

    /** The stand-in map of the shown map fragment, else null. */
    private ShadowMapFragment.StandinMap map() {
        // The platform fragment manager is used because the map is an android.app.Fragment;
        // Shadow.extract returns its ShadowMapFragment.
        android.app.Fragment fragment = host.current.getFragmentManager().findFragmentById(R.id.mapView);
        return fragment == null ? null : ((ShadowMapFragment) Shadow.extract(fragment)).map;
    }

    private static String text(View view, int id) {
        // Unlike SettingsJobTest's text, this throws if the view is missing instead of returning
        // null.
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }
}
