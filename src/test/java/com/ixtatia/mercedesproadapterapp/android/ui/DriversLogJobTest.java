/*
 * Each test starts a new BackendServer and host. Most open the drivers-log tab through
 * openTheDriversLog, which logs in, requests the app's registered periodic trip sync once, waits
 * for the stored sync timestamp, and then taps tab 1. The UI is driven by finding a view by its
 * text and climbing to the nearest clickable ancestor. Outcomes are checked on screen and in the
 * server's private store, which standin, exportTasks and addTrips reach by reflection. The tall
 * screen qualifier and the map shadows in Config let the list and the detail's map render under
 * Robolectric.
 */
package com.ixtatia.mercedesproadapterapp.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.PeriodicSync;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogModelTrip;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.TripDetailActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.editnote.EditNoteActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split.TripSplitActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.TripExportActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.vehiclelist.VehicleListActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge.TripMergeActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.adapter.TripSection;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.adapter.TripSectioningAdapter;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;

import standin.backend.BackendServer;
import standin.host.ShadowGoogleApiAvailability;
import standin.host.ShadowMapFragment;

/**
 * The drivers-log tab after login, on the backend stand-in's trips (synced by the trip sync the
 * app registers): the list, the detail with its route map and paging, rename and note, the type
 * of selected trips, merge and split, a refused merge, the export by e-mail, the list paged to
 * its end. The route map is the
 * Play services stand-in (standin.host.ShadowMapFragment).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp", shadows = {ShadowGoogleApiAvailability.class, ShadowMapFragment.class,
        ShadowMapFragment.ShadowCameraUpdateFactory.class, ShadowMapFragment.ShadowBitmapDescriptorFactory.class})
public class DriversLogJobTest {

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
    public void theListShowsTheSyncedTripsByDay() throws Exception {
        openTheDriversLog();
        // All these texts must be visible at the same time: the day header, the start and end
        // places, the distance and the duration of the synced trips.
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().containsAll(Arrays.asList(
                "Yesterday", "Marktplatz 1", "Ludwigsburg", "12.70 km", "35 min", "Poststraße 12", "Göppingen"))));

        // pull to refresh requests the trip sync again; it ends and the trips stay listed
        SwipeRefreshLayout refresh = ((MainActivity) host.current).getSupportFragmentManager()
                .findFragmentByTag("driverslog").getView().findViewById(R.id.swipe_refresh);
        // As on the dashboard, the swipe is not simulated. The fragment's listener is read from
        // SwipeRefreshLayout's private field mListener and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The count is two: one request from openTheDriversLog and one from this refresh. One
        // would mean the refresh never requested the trip sync.
        assertEquals(2, ShadowContentResolver.getStatus(tripSyncAccount(),
                host.app.getString(R.string.tripSyncContentAuthority)).syncRequests);
        // The wait ends only when the spinner has stopped and the trips are still listed, so the
        // new sync must not leave the list empty.
        assertTrue(host.texts(), host.runUntil(30000, () -> !refresh.isRefreshing()
                && host.visibleTexts().containsAll(Arrays.asList("12.70 km", "Poststraße 12"))));
    }

    @Test
    public void theDetailShowsTheTripAndPagesToThePreviousAndNextTrip() throws Exception {
        openTheDriversLog();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("Poststraße 12")));
        click("Poststraße 12");
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof TripDetailActivity
                && host.visibleTexts().containsAll(Arrays.asList("Fabrikstraße 7", "Esslingen am Neckar, DE",
                "Poststraße 12", "Göppingen, DE", "Parts to Göppingen", "Spare parts for the Göppingen branch", "48.50 km"))));
        // the route map: the fragment's arrival and departure markers
        ShadowMapFragment map = Shadow.extract(host.current.getFragmentManager().findFragmentById(R.id.mapView));
        assertTrue(host.runUntil(20000, () -> map.map.markers.size() == 2));
        // Only the first marker's latitude is checked, to within 1e-6 degrees.
        assertEquals(48.7030, map.map.markers.get(0).getPosition().latitude, 1e-6);

        // From the trip counted 5/5, previous_trip moves to the trip counted 4/5, as the counting
        // test below checks. next_trip then returns to the first trip.
        host.click(R.id.previous_trip);
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().containsAll(Arrays.asList(
                "Waiblinger Straße 40", "Fabrikstraße 7", "Commute", "21.20 km"))));
        host.click(R.id.next_trip);
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("Parts to Göppingen")));
    }

    @Test
    public void aTripIsRenamedAndNotedOnTheBackend() throws Exception {
        openTheDriversLog();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("18.60 km")));
        click("18.60 km");
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("Depot to Ludwigsburg")));

        // Tapping the name opens the edit-note screen. The wait requires TripDetailActivity again,
        // so the save has returned to the detail before the next step.
        click("Depot to Ludwigsburg");
        edit("Depot to Ludwigsburg market");
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof TripDetailActivity
                && host.visibleTexts().contains("Depot to Ludwigsburg market")));
        // The description row shows "-" while it is empty. Clicking that text opens the same
        // edit-note screen for the description.
        click("-");
        edit("Crates for the market");
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof TripDetailActivity
                && host.visibleTexts().contains("Crates for the market")));

        // The backend's copy is read through the store's trip method, so the check sees what was
        // saved there, not what the detail shows.
        JsonObject trip = standin("trip", "trip-1001");
        assertEquals("Depot to Ludwigsburg market", trip.get("name").getAsString());
        assertEquals("Crates for the market", trip.get("description").getAsString());
    }

    @Test
    public void theDetailCountsTheShownTripAmongTheTrips() throws Exception {
        openTheDriversLog();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("Poststraße 12")));
        click("Poststraße 12");
        // the oldest of the five trips
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof TripDetailActivity
                && host.visibleTexts().contains("Parts to Göppingen") && host.visibleTexts().contains("5/5")));
        host.click(R.id.previous_trip);
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("Commute")
                && host.visibleTexts().contains("4/5")));
    }

    @Test
    public void aNoteEndingInLineBreaksIsSavedWithoutThem() throws Exception {
        openTheDriversLog();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("18.60 km")));
        click("18.60 km");
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("Depot to Ludwigsburg")));
        click("-");
        // Enter pressed twice after the text
        edit("Crates for the market\n\n");
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof TripDetailActivity
                && host.visibleTexts().contains("Crates for the market")));
        // The backend must hold the note without the two trailing line breaks typed above.
        assertEquals("Crates for the market", standin("trip", "trip-1001").get("description").getAsString());
    }

    @Test
    public void twoSelectedTripsGetANewType() throws Exception {
        openTheDriversLog();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("18.60 km")));
        // select enters selection mode, taps both rows, and waits until "2 selected" is shown.
        select("18.60 km", "12.70 km");
        host.click(R.id.toolbarBottomChangeTripTypeButton);
        choose("Commute");
        String message = host.app.getString(R.string.tripListChangeTripTypeSuccessfulMessage);
        // The success message is read from the app's string resource, so the check follows its
        // wording.
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains(message)));
        assertEquals("COMMUTE", standin("trip", "trip-1001").get("purpose").getAsString());
        assertEquals("COMMUTE", standin("trip", "trip-1002").get("purpose").getAsString());
    }

    @Test
    public void twoTripsAreMergedAndSplitBack() throws Exception {
        openTheDriversLog();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("18.60 km")));
        select("18.60 km", "12.70 km");
        host.click(R.id.toolbarBottomChangeTripTypeButton);
        // Both trips are set to the same type first. The next test shows that selecting these same
        // two trips, without this step, gives the different-trips message instead of the merge
        // screen.
        choose("Business");
        assertTrue(host.texts(), host.runUntil(20000, () -> "BUSINESS".equals(standin("trip", "trip-1002").get("purpose").getAsString())));
        // The Edit button returns once selection mode has ended. Selecting again before then would
        // tap rows in a mode that is still closing.
        assertTrue(host.texts(), host.runUntil(30000, () -> host.shown(R.id.toolbarEditButton)));

        select("18.60 km", "12.70 km");
        host.click(R.id.toolbarBottomMergeButton);
        // the merge screen's preview: one trip from the first start to the last end
        assertTrue(host.texts(), host.runUntil(30000, () -> host.current instanceof TripMergeActivity
                && host.visibleTexts().contains("31.30 km")));
        host.click(R.id.toolbarConfirmButton);
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof MainActivity
                && host.visibleTexts().contains("31.30 km") && !host.visibleTexts().contains("18.60 km")));
        // After the merge, the source trip is stored as a LEG on the backend, and the list shows
        // only the merged trip.
        assertEquals("LEG", standin("trip", "trip-1001").get("type").getAsString());

        click("31.30 km");
        assertTrue(host.texts(), host.runUntil(20000, () -> host.shown(R.id.button_split)));
        host.click(R.id.button_split);
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof TripSplitActivity
                && host.visibleTexts().contains("18.60 km") && host.visibleTexts().contains("12.70 km")));
        host.click(R.id.toolbarConfirmButton);
        // Confirming the split opens a dialog, and the split goes through only after its positive
        // button is tapped.
        assertTrue(host.texts(), host.runUntil(20000, () -> host.dialog() != null
                && host.dialog().findViewById(R.id.positive_button) != null));
        host.dialog().findViewById(R.id.positive_button).performClick();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof MainActivity
                && host.visibleTexts().containsAll(Arrays.asList("18.60 km", "12.70 km"))
                && !host.visibleTexts().contains("31.30 km")));
        // After the split, both trips are SINGLE again at the backend.
        assertEquals("SINGLE", standin("trip", "trip-1001").get("type").getAsString());
        assertEquals("SINGLE", standin("trip", "trip-1002").get("type").getAsString());
    }

    @Test
    public void aMergeOfTripsOfDifferentTypesIsRejected() throws Exception {
        openTheDriversLog();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("18.60 km")));
        select("18.60 km", "12.70 km");
        host.click(R.id.toolbarBottomMergeButton);
        String message = host.app.getString(R.string.tripListMergeTripsDifferentMessage);
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains(message)));
        // No merge may have happened: the first trip is still SINGLE.
        assertEquals("SINGLE", standin("trip", "trip-1001").get("type").getAsString());
    }

    @Test
    public void theTripsOfOneVehicleAreExportedByEmail() throws Exception {
        openTheDriversLog();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.shown(R.id.toolbarExportButton)));
        host.click(R.id.toolbarExportButton);
        // The export screen opens with the driver's e-mail already filled in as the recipient.
        assertTrue(host.texts(), host.runUntil(30000, () -> host.current instanceof TripExportActivity
                && host.visibleTexts().contains("daniel.keller@example.com")));
        // one vehicle, from the vehicles the driver drove
        host.current.findViewById(R.id.vehicle_layout).findViewById(R.id.root_layout).performClick();
        assertTrue(host.texts(), host.runUntil(30000, () -> host.current instanceof VehicleListActivity
                && host.visibleTexts().contains("WDF44770313654321")));
        click("WDF44770313654321");
        assertTrue(host.texts(), host.runUntil(30000, () -> host.current instanceof TripExportActivity
                && host.visibleTexts().contains("WDF44770313654321")));
        host.click(R.id.toolbarExportButton);
        String message = host.app.getString(R.string.tripExportSuccessMessageText);
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof MainActivity
                && host.visibleTexts().contains(message)));

        // Exactly one export task must reach the backend, read from the store's exportTasks list.
        assertEquals(1, exportTasks().size());
        JsonObject task = (JsonObject) exportTasks().get(0);
        // Gson's toString gives the array's JSON text, so this compares the exact list of vehicle
        // identifiers.
        assertEquals("[\"WDF44770313654321\"]", task.get("platformVehicleIdentifiers").toString());
        assertEquals("daniel.keller@example.com",
                task.getAsJsonArray("recipients").get(0).getAsJsonObject().get("email").getAsString());
        // The times are compared as strings. This orders them correctly only while both use the
        // same fixed-width ISO-8601 form.
        assertTrue(task.toString(), task.get("tripStartTimestamp").getAsString()
                .compareTo(task.get("tripEndTimestamp").getAsString()) < 0);
    }

    @Test
    public void scrollingToTheEndShowsEveryStoredTripOnceInOrder() throws Exception {
        // This adds 60 copies before login. The returned list holds the identifiers the list
        // should show, newest first.
        List<String> stored = addTrips(60);
        host.loginToTheMainShell();
        // no trip sync has run yet: the tab asks for it and lists the trips once it ends
        ((ViewGroup) host.current.findViewById(R.id.toolbarBottomTabLayout)).getChildAt(1).performClick();
        // The wait is 60 s because the sync must first fetch the base trips plus the 60 copies.
        assertTrue(host.texts(), host.runUntil(60000, () -> host.shown(R.id.trip_recycler_view)));
        RecyclerView list = host.current.findViewById(R.id.trip_recycler_view);
        TripSectioningAdapter adapter = (TripSectioningAdapter) list.getAdapter();
        // the loading row's spinner repeats without end: frames come at the display's pace, not
        // all at once whenever the main thread idles
        ShadowChoreographer.setPaused(true);
        // the user scrolls down as far as the list goes, as often as it grows
        assertTrue(host.texts(), host.runUntil(60000, () -> {
            // Each poll advances the main looper by 20 ms. With the choreographer paused, frames
            // and posted work move forward in steady steps, and the spinner's repeating animation
            // never makes idling endless.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Each round scrolls one list height, so reaching the end can trigger loading of the
            // next page.
            list.scrollBy(0, list.getHeight());
            // The loop stops once the shown trips are at least as many as expected and the list
            // cannot scroll further down.
            return shownTrips(adapter).size() >= stored.size() && !list.canScrollVertically(1);
        }));
        // Exact equality requires every trip to appear once, in order, with no duplicates from
        // repeated page loads.
        assertEquals(stored, shownTrips(adapter));
    }

    /** The export tasks the backend stand-in received. */
    private List<?> exportTasks() throws Exception {
        // The server's private store field and its exportTasks field are read by reflection.
        // Renaming either one breaks the test with a reflection exception.
        Field field = BackendServer.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(server);
        Field tasks = store.getClass().getDeclaredField("exportTasks");
        tasks.setAccessible(true);
        return (List<?>) tasks.get(store);
    }

    /** The trips' identifiers in the list's rows, top to bottom (the loading row left out). */
    private static List<String> shownTrips(TripSectioningAdapter adapter) {
        List<String> shown = new ArrayList<>();
        for (TripSection section : adapter.sections) {
            for (DriversLogModelTrip trip : section.trips) {
                // Null entries in a section are skipped, so the loading row is not counted as a
                // trip.
                if (trip != null) {
                    shown.add(trip.identifier);
                }
            }
        }
        return shown;
    }

    /**
     * Puts this many older copies of the data file's last trip into the backend stand-in, one every
     * 18 hours before it; the identifiers of its trips that the list shows (a merged trip's legs
     * stand only under it), newest first.
     */
    @SuppressWarnings("unchecked")
    private List<String> addTrips(int count) throws Exception {
        Field field = BackendServer.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(server);
        Field tripsField = store.getClass().getDeclaredField("trips");
        tripsField.setAccessible(true);
        Map<String, JsonObject> trips = (Map<String, JsonObject>) tripsField.get(store);
        // New times are written in UTC with milliseconds and a literal Z, the form the sort below
        // and the app then read.
        DateTimeFormatter iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
        // Holding the store's monitor keeps this change consistent with any server code that also
        // locks on the store.
        synchronized (store) {
            // Every copy is made from trip-1006 and moved back 18 hours per step. For example, i =
            // 1 starts 18 h earlier, and i = 60 starts 1080 h, that is 45 days, earlier.
            JsonObject last = trips.get("trip-1006");
            for (int i = 1; i <= count; i++) {
                JsonObject trip = last.deepCopy();
                // The copies are named trip-3001 to trip-3060 and stored under the same key in the
                // map.
                trip.addProperty("identifier", "trip-" + (3000 + i));
                for (String time : new String[]{"startTimestamp", "endTimestamp"}) {
                    trip.addProperty(time, iso.format(Instant.parse(last.get(time).getAsString()).minus(Duration.ofHours(18L * i))));
                }
                trips.put("trip-" + (3000 + i), trip);
            }
            List<JsonObject> all = new ArrayList<>(trips.values());
            // Sorting the start strings in descending order gives newest first, which holds only
            // because all start strings share one format.
            all.sort(Comparator.comparing((JsonObject t) -> t.get("startTimestamp").getAsString()).reversed());
            List<String> ids = new ArrayList<>();
            for (JsonObject trip : all) {
                // LEG trips are left out because the list shows them only under their merged trip.
                if (!"LEG".equals(trip.get("type").getAsString())) {
                    ids.add(trip.get("identifier").getAsString());
                }
            }
            return ids;
        }
    }

    /** Selection mode (toolbar Edit), then the rows that show these texts are selected. */
    private void select(String... rows) throws Exception {
        // The Edit button switches the list into selection mode. The merge button appearing shows
        // that the switch has happened.
        host.click(R.id.toolbarEditButton);
        assertTrue(host.texts(), host.runUntil(20000, () -> host.shown(R.id.toolbarBottomMergeButton)));
        for (String row : rows) {
            click(row);
        }
        // The "N selected" text confirms that every row was selected. Rows whose text does not
        // change the count would keep this waiting.
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains(rows.length + " selected")));
    }

    /** In the shown choice dialog: picks the option and confirms. */
    private void choose(String option) throws Exception {
        assertTrue(host.texts(), host.runUntil(20000, () -> host.dialog() != null
                && AppStarter.Host.withText(host.dialog().getWindow().getDecorView(), option) != null));
        View dialog = host.dialog().getWindow().getDecorView();
        AppStarter.Host.withText(dialog, option).performClick();
        // The option is only marked by the first click; the positive button confirms it.
        dialog.findViewById(R.id.positive_button).performClick();
    }

    /** On the edit-note screen: types the text and saves it. */
    private void edit(String text) throws Exception {
        // The edit-note screen may open after a delay, so the text is set only once it is the
        // current activity.
        assertTrue(host.texts(), host.runUntil(30000, () -> host.current instanceof EditNoteActivity));
        ((EditText) host.current.findViewById(R.id.edit_text)).setText(text);
        host.click(R.id.toolbarSaveButton);
    }

    /** Calls a method of the backend stand-in's store (what its GET routes answer). */
    private JsonObject standin(String method, String argument) {
        try {
            Field field = BackendServer.class.getDeclaredField("store");
            field.setAccessible(true);
            Object store = field.get(server);
            // The method is looked up by name with one String parameter. Reflection failures are
            // wrapped in IllegalStateException so that lambdas passed to runUntil can call this
            // without checked exceptions.
            Method read = store.getClass().getDeclaredMethod(method, String.class);
            read.setAccessible(true);
            return (JsonObject) read.invoke(store, argument);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the clickable view that holds this text. */
    private void click(String text) {
        View item = AppStarter.Host.withText(host.current.getWindow().getDecorView(), text);
        // Climbing to the nearest ancestor with a click listener means text inside a row taps the
        // row itself.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private Account tripSyncAccount() {
        // This builds the account and authority pair the trip sync is registered under.
        // getPeriodicSyncs and ShadowContentResolver's status are both looked up by this pair.
        return new Account(host.app.getString(R.string.vehicleSyncAccountName_Android),
                host.app.getString(R.string.syncAccountType));
    }

    /**
     * After login the sync manager runs the trip sync that the app registered (its periodic sync),
     * then the drivers-log tab opens.
     */
    private void openTheDriversLog() throws Exception {
        host.loginToTheMainShell();
        String authority = host.app.getString(R.string.tripSyncContentAuthority);
        // The first periodic sync registered for this pair is used. If the app registered none,
        // get(0) throws.
        PeriodicSync periodic = ContentResolver.getPeriodicSyncs(tripSyncAccount(), authority).get(0);
        // Requesting a sync with the periodic sync's own account, authority and extras runs it as
        // the sync manager would.
        ContentResolver.requestSync(periodic.account, periodic.authority, periodic.extras);
        UserSettings settings = DVFAApplication.getComponent(host.app).getSettingsManager().getUserSettings();
        // A stored sync time above 0 shows that the trip sync has ended, so the tab opens on
        // stored trips.
        assertTrue(host.runUntil(30000, () -> settings.getTripsSyncTimestamp() > 0));
        ((ViewGroup) host.current.findViewById(R.id.toolbarBottomTabLayout)).getChildAt(1).performClick();
    }
}
