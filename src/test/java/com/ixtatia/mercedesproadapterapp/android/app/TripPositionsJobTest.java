/*
 * Logs in, switches location on through both the runtime permission and the user setting, and
 * pairs an adapter whose ignition property reads on. This makes the app start a trip and send
 * positions to the backend server. The test waits for the vehicle's last position to be of type
 * "Started" and checks it has no coordinates. It then feeds one GPS fix through the
 * LocationManager shadow and waits for a "Driving" position that carries that fix. lastPosition
 * reads through StandInReads.vehicle, which fetches from the server at most once a second, so each
 * step of a wait mostly reuses the last answer.
 */
package com.ixtatia.mercedesproadapterapp.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtatia.mercedesproadapterapp.android.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendServer;

/**
 * Trip recording as in TripRecordingJobTest (ignition on, so a class of its own), west of
 * Greenwich: the trip's start, before the first location, carries no position; a position with
 * a negative longitude is uploaded as it is.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TripPositionsJobTest {

    /**
     * The VIN under which the backend lists the paired vehicle.
     */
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
        // Cleared so the ignition-on setting does not carry over into later tests in the same JVM.
        System.clearProperty("standin.adapter.ignition");
    }

    @Test
    public void aPositionWestOfGreenwichIsUploadedAndNoneBeforeTheFirstLocation() throws Exception {
        System.setProperty("standin.adapter.ignition", "true");
        host.loginToTheMainShell();
        // The permission and the app's own location setting are both switched on before the
        // adapter is paired.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DVFAApplication.getComponent(host.app).getSettingsManager().getUserSettings().setLocationEnabled(true);
        host.pairTheAdapter();

        assertTrue(host.runWhileTimePasses(90000, () -> "Started".equals(lastPosition("type"))));
        // no location yet
        assertNull(lastPosition("latitude"));
        assertNull(lastPosition("longitude"));
        Location driving = new Location(LocationManager.GPS_PROVIDER);
        driving.setLatitude(38.7223);
        driving.setLongitude(-9.1393);
        // The fix carries the current time instead of Location's default time of zero.
        driving.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(driving);
        assertTrue(host.runWhileTimePasses(90000, () -> "Driving".equals(lastPosition("type"))));
        assertEquals("38.7223", lastPosition("latitude"));
        // Compared as strings, so the negative sign and all four decimals must arrive unchanged;
        // -9.1393 has to come back as "-9.1393".
        assertEquals("-9.1393", lastPosition("longitude"));
    }

    /** A value of the vehicle's last position at the backend, else null. */
    private String lastPosition(String name) {
        JsonObject vehicle = StandInReads.vehicle(host.app, VIN);
        JsonElement value = StandInReads.value(vehicle.getAsJsonObject("lastPosition"), name);
        // Null when the position has no data value of that name, as with the Started position's
        // coordinates.
        return value == null ? null : value.getAsString();
    }
}
