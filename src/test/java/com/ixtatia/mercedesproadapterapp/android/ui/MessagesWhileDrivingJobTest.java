/*
 * Checks that messaging locks while driving. After login and pairing the adapter with the ignition
 * property false, the test waits for the session to report a connection and the fixture VIN, then
 * opens a conversation. It then sets the property to true and waits for the app to return to
 * MainActivity with the locked-while-driving alert and the view pager shown. The ignition system
 * property is shared with the adapter, so the order of setting it matters and it is cleared after
 * each test.
 */
package com.ixtatia.mercedesproadapterapp.android.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.message.MessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendServer;

/**
 * Messages are locked while driving: with the adapter connected, a diagnosis cycle that reads the
 * ignition on closes an open conversation, and the main screen shows the dashboard with the alert.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessagesWhileDrivingJobTest {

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
        // Clearing the property keeps its last value, true after a full run, from reaching later
        // tests in the same JVM.
        System.clearProperty("standin.adapter.ignition");
    }

    @Test
    public void ignitionOnClosesAnOpenConversationAndTheDashboardSaysMessagesAreLocked() throws Exception {
        // The property is false before pairing and flips to true only after the conversation is
        // open; the test depends on that order.
        System.setProperty("standin.adapter.ignition", "false");
        host.loginToTheMainShell();
        host.pairTheAdapter();
        SessionManager session = DVFAApplication.getComponent(host.app).getSessionManager();
        // The wait has a 90 s budget and needs both an OBD connection and the fixture VIN read by
        // the session.
        assertTrue(host.runWhileTimePasses(90000, () -> session.isObdConnected()
                && "WDB9066331S123456".equals(session.getVin())));

        ((ViewGroup) host.current.findViewById(R.id.toolbarBottomTabLayout)).getChildAt(2).performClick();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("Deliveries Esslingen")));
        View item = AppStarter.Host.withText(host.current.getWindow().getDecorView(), "Deliveries Esslingen");
        // Same climb as in MessagesJobTest: from the subject text up to the first ancestor with a
        // click listener, which is the clickable row.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof MessageActivity));

        // Only after this switch may a diagnosis cycle read the ignition as on.
        System.setProperty("standin.adapter.ignition", "true");
        String locked = host.app.getString(R.string.dashboardMessagesLockedWhileDrivingAlertText);
        assertTrue(host.texts(), host.runWhileTimePasses(90000, () -> host.current instanceof MainActivity
                && host.visibleTexts().contains(locked)));
        // The view pager checked here is the dashboard that the class comment says MainActivity
        // shows with the alert.
        assertTrue(host.shown(R.id.viewPager));
    }
}
