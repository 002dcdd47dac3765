/*
 * Each test starts a new BackendServer and host, logs into the main shell, and then works the
 * shell's views directly. Tabs are picked by their position among the bottom tab layout's
 * children: child 0 shows the dashboard fragment, child 1 the fragment tagged "driverslog", and
 * child 2 carries the messages badge. Vehicle pages are found through DashboardJobTest.page.
 * Changes at the backend are made with StandInReads HTTP calls, and the app picks them up only
 * after a pull to refresh, which is fired through the SwipeRefreshLayout's private listener. On
 * failure, each wait reports host.texts().
 */
package com.ixtatia.mercedesproadapterapp.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.StandInReads;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendServer;

/**
 * The main shell and its dashboard after login: the messages tab's unread badge, a vehicle that
 * comes and goes at the backend, the drawer on each tab.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DashboardAndShellTest {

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
    public void theBadgeKeepsTheUnreadCountWhenASyncBringsNothingNew() throws Exception {
        host.loginToTheMainShell();
        // The wait ends as soon as the badge is shown with 1. A hidden badge reads as null and
        // keeps the wait going.
        assertTrue(host.texts(), host.runUntil(30000, () -> "1".equals(badge())));

        // a count asked after the shell's: the messages' backend tasks run one at a time, so its
        // answer comes after the shell's "unchanged" (null)
        List<Long> counted = new CopyOnWriteArrayList<>();
        // Two values on this subscription mean the shell's own count has been answered first. So
        // the badge checked on the next lines reflects that answer, not a value still in flight.
        DVFAApplication.getComponent(host.app).getMessageRepository().countUnreadMessages().subscribe(counted::add);
        assertTrue(host.runUntil(30000, () -> counted.size() == 2));
        // A sync that finds nothing new must leave the badge shown with its earlier count. It must
        // not be hidden or reset.
        assertEquals(host.texts(), "1", badge());
    }

    @Test
    public void aVehicleRemovedAtTheBackendLeavesTheDashboardWithItsMessage() throws Exception {
        host.loginToTheMainShell();
        assertTrue(host.texts(), host.runUntil(30000, () -> page("S-VA 1204") != null));
        // a third vehicle whose status has no maintenance values yet comes, then goes at the backend
        StandInReads.get(host.app, "/mbfaservices/services/appmbfa/initiation/confirmActivation"
                + "?vin=WDF44781313987654&adapterID=VAN-19E5B2");
        pullToRefresh();
        // The garage count goes from 2 to 3 with the third vehicle. The refresh spinner must also
        // have stopped, so the deletion below starts from a finished refresh.
        assertTrue(host.texts(), host.runUntil(30000, () -> page("S-VA 1502") != null
                && "3".equals(text(page("S-VA 1204"), R.id.myGarageValue)) && !refreshing()));

        // Deleting the vehicle at the backend and refreshing again must remove its page, bring the
        // garage count back to 2, and show the deletion message.
        StandInReads.delete(host.app, "/van-service/registeredUsers/ciam-7f3a2c91/vehicles/WDF44781313987654");
        pullToRefresh();
        // The expected message is built from the app's own format string, so this check follows
        // changes to the resource's wording.
        String deleted = host.app.getString(R.string.dashboardMessageVehicleDeleted, "S-VA 1502 Vito Tourer 119");
        assertTrue(host.texts(), host.runUntil(30000, () -> host.visibleTexts().contains(deleted)
                && page("S-VA 1502") == null && "2".equals(text(page("S-VA 1204"), R.id.myGarageValue))));
    }

    @Test
    public void theDrawerCanBeOpenedOnEveryTab() throws Exception {
        host.loginToTheMainShell();
        assertTrue(host.texts(), host.runUntil(30000, () -> page("S-VA 1204") != null));
        // After login the dashboard is the tab that is shown, so the first check runs there
        // without a tab click.
        assertTrue("dashboard", drawerReachable());

        tab(1);
        // The null check comes first because the drivers-log fragment may not have been added yet
        // when the wait starts polling.
        assertTrue(host.texts(), host.runUntil(20000, () -> fragment("driverslog") != null
                && fragment("driverslog").isVisible()));
        assertTrue("drivers log", drawerReachable());

        tab(2);
        // The messages tab counts as shown once one of its messages' texts is visible.
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("Deliveries Esslingen")));
        assertTrue("messages", drawerReachable());

        tab(0);
        assertTrue(host.texts(), host.runUntil(20000, () -> fragment("dashboard").isVisible()
                && page("S-VA 1204") != null));
        assertTrue("dashboard again", drawerReachable());
    }

    @Test
    public void backWithTheDrawerOpenDoesNotLeaveTheShell() throws Exception {
        host.loginToTheMainShell();
        assertTrue(host.texts(), host.runUntil(30000, () -> page("S-VA 1204") != null));
        MainActivity shell = (MainActivity) host.current;
        DrawerLayout drawer = shell.findViewById(R.id.navigation_drawer_layout);
        // Passing false opens the drawer without animation, so isDrawerOpen is already true on the
        // next line.
        drawer.openDrawer(Gravity.START, false);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // Back with the drawer open must neither finish the activity nor move the host to another
        // one.
        shell.onBackPressed();
        assertFalse(host.texts(), shell.isFinishing());
        assertSame(shell, host.current);
    }

    /** The messages tab's badge: its number, or null when hidden. */
    private String badge() {
        // The badge's TextView is looked up inside the third tab child. isShown is false when the
        // view or any of its ancestors is hidden, and a hidden badge yields null.
        TextView number = ((ViewGroup) host.current.findViewById(R.id.toolbarBottomTabLayout)).getChildAt(2)
                .findViewById(R.id.number);
        return number.isShown() ? number.getText().toString() : null;
    }

    /** The drawer's icon is shown and the drawer not locked closed. */
    private boolean drawerReachable() {
        DrawerLayout drawer = host.current.findViewById(R.id.navigation_drawer_layout);
        // Both conditions must hold. A drawer that is locked closed fails the check even when its
        // icon is shown.
        return host.shown(R.id.custom_drawer_icon)
                && drawer.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_UNLOCKED;
    }

    private void tab(int index) {
        ((ViewGroup) host.current.findViewById(R.id.toolbarBottomTabLayout)).getChildAt(index).performClick();
    }

    private Fragment fragment(String tag) {
        return ((MainActivity) host.current).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The dashboard's pull to refresh: the vehicle sync is requested. */
    private void pullToRefresh() throws Exception {
        SwipeRefreshLayout refresh = fragment("dashboard").getView().findViewById(R.id.swipe_refresh);
        // The swipe gesture is not simulated. Instead, the listener the fragment registered is
        // read from SwipeRefreshLayout's private field mListener. setRefreshing(true) runs first,
        // like a real pull, so refreshing() can later see the app turn the spinner off.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private boolean refreshing() {
        return ((SwipeRefreshLayout) fragment("dashboard").getView().findViewById(R.id.swipe_refresh)).isRefreshing();
    }

    private View page(String plate) {
        return DashboardJobTest.page(host, plate);
    }

    private static String text(View page, int id) {
        // A null page yields null rather than throwing, because page(...) returns null while the
        // dashboard has not yet shown that vehicle.
        TextView view = page == null ? null : page.findViewById(id);
        return view == null ? null : view.getText().toString().trim();
    }
}
