/*
 * Runs the app under Robolectric against a backend server that is started fresh before the test
 * and stopped after it. The test gives the simulated adapter its name and pairing secret through
 * system properties, then logs in and pairs. It lets time pass until a notification with the
 * blocked-adapter text is shown, and checks that the repository and the session agree. It then
 * fires that notification's content intent to reach the setup screen. notification() finds a shown
 * notification by its body text through the NotificationManager shadow.
 */
package com.ixtatia.mercedesproadapterapp.android.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter.BlockedAdapterRepositoryImpl;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.SetupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendServer;

/**
 * An adapter the backend holds as blocked, from the app's start: it connects, and the backend
 * refuses its data (HTTP 400, error 1027); the app records the connected adapter as blocked and
 * notifies the driver, and the notification opens the setup.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BlockedAdapterJobTest {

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
        // Cleared after each test so the adapter's name and secret do not carry over into later
        // tests in the same JVM.
        System.clearProperty("standin.adapter.name");
        System.clearProperty("standin.adapter.pairingSecret");
    }

    @Test
    public void aBlockedAdapterIsNotifiedAndTheNotificationOpensTheSetup() throws Exception {
        System.setProperty("standin.adapter.name", "VAN-0BAD01");
        System.setProperty("standin.adapter.pairingSecret", "0bad01-1f2e3d4c");
        host.loginToTheMainShell();
        host.pairTheAdapter();

        // The expected text is the resource formatted with the same name as the name property; if
        // the two differ, notification() never matches.
        String text = host.app.getString(R.string.setupAdapterBlockedNotificationText, "VAN-0BAD01");
        // notification() returns null until the app has shown it, so the wait keeps going until
        // then, for at most 90000.
        assertTrue(host.runWhileTimePasses(90000, () -> notification(text) != null));
        // the app holds the adapter as blocked: it no longer counts as connected
        assertTrue(new BlockedAdapterRepositoryImpl().existsByAdapterId("VAN-0BAD01"));
        assertFalse(DVFAApplication.getComponent(host.app).getSessionManager().isObdConnected());

        // getSavedIntent is the intent wrapped by the notification's PendingIntent; starting it
        // stands for the driver tapping the notification.
        host.start(shadowOf(notification(text).contentIntent).getSavedIntent());
        // host.texts() is the failure message, so a timeout reports what the screen showed.
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof SetupActivity));
    }

    private Notification notification(String text) {
        for (Notification notification : shadowOf((NotificationManager) host.app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // String.valueOf turns a notification without body text into "null" instead of
            // throwing.
            if (text.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return notification;
            }
        }
        // Null when no shown notification carries the text.
        return null;
    }
}
