package com.ixtatia.mercedesproadapterapp.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.util.DataSource;

import standin.backend.BackendServer;

/**
 * Trip recording from the app's start: a diagnosis cycle over the simulated adapter reads the
 * ignition on, which starts the vehicle message service; it records the trip's positions from
 * the fused location until a cycle reads the ignition off, and the framework's upload job sends
 * them to the backend.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TripRecordingJobTest {

    private static final String VIN = "WDB9066331S123456";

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
        System.clearProperty("standin.adapter.ignition");
    }

    @Test
    public void ignitionOnRecordsTheTripsPositionsUntilIgnitionOff() throws Exception {
        System.setProperty("standin.adapter.ignition", "true");
        host.loginToTheMainShell();
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DVFAApplication.getComponent(host.app).getSettingsManager().getUserSettings().setLocationEnabled(true);
        host.pairTheAdapter();

        assertTrue(host.runWhileTimePasses(90000, () -> "Started".equals(lastPosition("type"))));
        // the trip start signal: the app's own sound, the settings' default
        assertTrue(String.valueOf(host.played), host.played.contains(DataSource.toDataSource(
                "android.resource://" + host.app.getPackageName() + "/" + R.raw.mercedes_me_sound)));
        Location driving = new Location(LocationManager.GPS_PROVIDER);
        driving.setLatitude(48.7791);
        driving.setLongitude(9.1835);
        driving.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(driving);
        // every 20 s while the ignition is on
        assertTrue(host.runWhileTimePasses(90000, () -> "Driving".equals(lastPosition("type"))));
        assertEquals("48.7791", lastPosition("latitude"));
        assertEquals("9.1835", lastPosition("longitude"));

        // a cycle reads the ignition off: the service ends with the trip's last position
        System.setProperty("standin.adapter.ignition", "false");
        assertTrue(host.runWhileTimePasses(90000, () -> "Stopped".equals(lastPosition("type"))));
        assertEquals("48.7791", lastPosition("latitude"));
    }

    /** A value of the vehicle's last position at the backend, else null. */
    private String lastPosition(String name) {
        JsonObject vehicle = StandInReads.vehicle(host.app, VIN);
        JsonElement value = StandInReads.value(vehicle.getAsJsonObject("lastPosition"), name);
        return value == null ? null : value.getAsString();
    }
}
