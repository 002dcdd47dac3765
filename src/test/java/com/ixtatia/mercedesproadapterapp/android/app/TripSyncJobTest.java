/*
 * Each test starts a new BackendServer and host before it runs and stops the server afterwards. It
 * logs in, then registers itself on the app's event bus, so onEvent adds every OnTripSyncEvent
 * state to a list that the host's waits poll. A sync is requested through TripSyncAdapter, and the
 * store is read only after SYNC_FINISHED has been seen. The second test changes the backend's data
 * between two syncs by reaching into the server's private store through reflection.
 */
package com.ixtatia.mercedesproadapterapp.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.trip.TripSyncAdapter;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripSyncEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.BackendServer;

/**
 * The trip sync after login, requested as the drivers log's refresh does: the sync manager's run
 * of the trip sync adapter stores the backend's trips of the last 90 days without their legs,
 * posts SYNC_FINISHED and stores the sync time.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TripSyncJobTest {

    private BackendServer server;
    private AppStarter.Host host;
    /**
     * The list is synchronized, so adds from the subscriber and reads by the polling condition do
     * not race if they run on different threads.
     */
    private final List<OnTripSyncEvent.State> states = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startTheBackend() throws Exception {
        server = AppStarter.startBackend();
        host = new AppStarter.Host();
    }

    @After
    public void stopTheBackend() {
        server.stop();
    }

    @Subscribe
    public void onEvent(OnTripSyncEvent event) {
        states.add(event.getState());
    }

    @Test
    public void theTripSyncStoresTheTripsWithoutLegsAndTheSyncTime() throws Exception {
        // the whole login (it waits for the vehicle sync on an AsyncTask) ends before the sync
        host.loginToTheMainShell();
        AppComponent component = DVFAApplication.getComponent(host.app);
        // Registration comes after login, so states from any sync that ran during login are never
        // collected here.
        component.getEventBus().register(this);

        TripSyncAdapter.requestSync(host.app);

        assertTrue(String.valueOf(states), host.runUntil(30000,
                () -> states.contains(OnTripSyncEvent.State.SYNC_FINISHED)));
        assertTrue(component.getSettingsManager().getUserSettings().getTripsSyncTimestamp() > 0);
        AtomicReference<List<String>> stored = new AtomicReference<>();
        // getTrips answers through a callback that may run later. The reference starts null, and
        // the next line polls until the callback has set it.
        component.getTripManager().getTrips(stored::set);
        assertTrue(host.runUntil(30000, () -> stored.get() != null));
        List<String> identifiers = new ArrayList<>(stored.get());
        // The identifiers are sorted so the comparison does not depend on the order in which the
        // trip manager returns them.
        Collections.sort(identifiers);
        assertEquals(Arrays.asList("multi-2001", "trip-1001", "trip-1002", "trip-1005", "trip-1006"), identifiers);
    }

    @Test
    public void tripsMergedOnTheBackendLeaveTheStoreAtTheNextSync() throws Exception {
        host.loginToTheMainShell();
        AppComponent component = DVFAApplication.getComponent(host.app);
        component.getEventBus().register(this);
        TripSyncAdapter.requestSync(host.app);
        assertTrue(String.valueOf(states), host.runUntil(30000,
                () -> states.contains(OnTripSyncEvent.State.SYNC_FINISHED)));

        // another party merges two of the stored trips: on the backend they are legs now
        JsonObject merge = new JsonObject();
        JsonArray legs = new JsonArray();
        legs.add("trip-1001");
        legs.add("trip-1002");
        merge.add("legs", legs);
        // Both the private store field and its private mergeTrips method are reached by name. If
        // either is renamed, the test fails with a reflection exception instead of an assertion.
        Field field = BackendServer.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(server);
        Method mergeTrips = store.getClass().getDeclaredMethod("mergeTrips", JsonObject.class);
        mergeTrips.setAccessible(true);
        mergeTrips.invoke(store, merge);
        // The states are cleared here; otherwise the first sync's SYNC_FINISHED would end the next
        // wait at once, before the second sync has run.
        states.clear();
        TripSyncAdapter.requestSync(host.app);
        assertTrue(String.valueOf(states), host.runUntil(30000,
                () -> states.contains(OnTripSyncEvent.State.SYNC_FINISHED)));

        AtomicReference<List<String>> stored = new AtomicReference<>();
        component.getTripManager().getTrips(stored::set);
        assertTrue(host.runUntil(30000, () -> stored.get() != null));
        // The second sync must remove trips that have become legs on the backend, not only add new
        // ones.
        assertFalse(String.valueOf(stored.get()), stored.get().contains("trip-1001"));
        assertFalse(String.valueOf(stored.get()), stored.get().contains("trip-1002"));
    }
}
