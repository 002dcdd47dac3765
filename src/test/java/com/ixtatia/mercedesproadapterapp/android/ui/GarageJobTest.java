/*
 * Drives the garage screens end to end under Robolectric against a backend server that is started
 * fresh for each test. After login, the test opens the garage from the dashboard page, checks both
 * vehicle rows and opens the first vehicle's details. It then steps to the next vehicle, deletes
 * it through the confirmation dialog and opens setup from the add icon. The rows, row and text
 * helpers always read views of whatever activity the host currently reports, so each lookup
 * follows the screen the app has moved to.
 */
package com.ixtatia.mercedesproadapterapp.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.GarageActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.SetupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendServer;

/**
 * The garage, opened from the dashboard's garage area after login with the backend stand-in's two
 * vehicles: the list, a vehicle's details with next/previous, deleting a vehicle, adding one (setup).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GarageJobTest {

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
    public void theGarageListsShowsAndDeletesAVehicle() throws Exception {
        host.loginToTheMainShell();
        // The failure message is host.texts(). The condition is re-checked until
        // DashboardJobTest.page finds a page for that plate, because the next line dereferences
        // that page without a null check.
        assertTrue(host.texts(), host.runUntil(30000, () -> DashboardJobTest.page(host, "S-VA 1204") != null));
        DashboardJobTest.page(host, "S-VA 1204").findViewById(R.id.myGarageLayout).performClick();
        // rows() returns -1 while the current activity has no vehicle list, so this wait cannot
        // pass on the dashboard or on a half-built garage screen.
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof GarageActivity && rows() == 2));
        assertEquals("S-VA 1204", text(row(0), R.id.plateTextView));
        assertEquals("Sprinter 316 CDI", text(row(0), R.id.modelTextView));
        assertEquals("S-VA 1377", text(row(1), R.id.plateTextView));

        // a second tap right after the first (here on the next row) is dropped: the first one opens
        row(0).performClick();
        row(1).performClick();
        // Only the details of S-VA 1204, the first row, satisfy this wait, so a detail screen
        // opened by the second tap fails it.
        assertTrue(host.texts(), host.runUntil(20000, () -> host.shown(R.id.deleteVehicleButton)
                && "S-VA 1204".equals(text(host.current, R.id.plateTextView))));
        assertEquals("Sprinter 316 CDI", text(host.current, R.id.modelTextView));
        assertEquals("WDB9066331S123456", text(host.current, R.id.vinTextView));
        // Only the prefix is compared, because the text continues after "or on "; the actual text
        // is the failure message.
        assertTrue(text(host.current, R.id.nextServiceTextView), text(host.current, R.id.nextServiceTextView)
                .startsWith("Next service in 12500 km or on "));
        assertEquals("Diesel", text(host.current, R.id.fuelTypeTextView));
        assertEquals("Manual", text(host.current, R.id.gearboxTextView));

        host.click(R.id.nextVehicleTextView);
        // Next moves from the first vehicle to the second in list order, so the details must now
        // show S-VA 1377 with its own gearbox and service distance.
        assertTrue(host.texts(), host.runUntil(20000, () -> "S-VA 1377".equals(text(host.current, R.id.plateTextView))));
        assertEquals("Automatic", text(host.current, R.id.gearboxTextView));
        assertTrue(text(host.current, R.id.nextServiceTextView), text(host.current, R.id.nextServiceTextView)
                .startsWith("Next service in 2100 km or on "));

        host.click(R.id.deleteVehicleButton);
        // Deleting asks for confirmation first, and the dialog's positive button is what confirms
        // it.
        assertTrue(host.texts(), host.runUntil(20000, () -> host.dialog() != null));
        host.dialog().findViewById(R.id.positive_button).performClick();
        // After confirming, the list is shown again with one row, and that row must be S-VA 1204
        // because S-VA 1377 was the one deleted.
        assertTrue(host.texts(), host.runUntil(20000, () -> host.shown(R.id.vehicleRecyclerView) && rows() == 1));
        assertEquals("S-VA 1204", text(row(0), R.id.plateTextView));

        host.click(R.id.iv_add_process);
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof SetupActivity));
    }

    /**
     * The count is of laid-out child views, not adapter items, which matches the item count only
     * while every vehicle fits on screen; -1 means the list is absent.
     */
    private int rows() {
        RecyclerView list = host.current.findViewById(R.id.vehicleRecyclerView);
        return list == null ? -1 : list.getChildCount();
    }

    /**
     * The index counts laid-out children. With no list on the current screen the cast of null
     * passes, but getChildAt then throws a NullPointerException.
     */
    private View row(int index) {
        return ((RecyclerView) host.current.findViewById(R.id.vehicleRecyclerView)).getChildAt(index);
    }

    /**
     * The owner is either a row View or an Activity; any other type fails the Activity cast. The
     * result is null when the id is missing, and a view that is not a TextView throws
     * ClassCastException.
     */
    private static String text(Object owner, int id) {
        View view = owner instanceof View ? ((View) owner).findViewById(id)
                : ((android.app.Activity) owner).findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString().trim();
    }
}
