/*
 * Each test starts a fresh backend server and logs in first, so every case runs as the signed-in
 * driver drv-20417 of fleet-3301. A test registers itself on the app's EventBus, and
 * onNewMessageArrived collects the events into arrived. newFleetMessage posts a message into
 * conv-501 through the fleet's message gateway so there is something unread. push() delivers the
 * push by starting DVFAGcmListenerService with a RECEIVE intent. notifications() keeps only the
 * shown notifications that open MessageNotificationActionService. The two negative cases keep the
 * conversation and change the driver id or the fleet id.
 */
package com.ixtatia.mercedesproadapterapp.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.gcm.DVFAGcmListenerService;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnNewMessageArrivedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.ixtatia.mercedesproadapterapp.android.ui.message.MessageNotificationActionService;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.BackendServer;

/**
 * Push messages from the app's start: after login the app registers its InstanceID token at the
 * driver gateway of the backend stand-in; a push for a conversation of the signed-in driver fetches
 * its unread messages, posts OnNewMessageArrivedEvent and shows a notification that opens
 * MessageNotificationActionService; a push for another driver is dropped.
 *
 * Host part done here: Play services delivers a push by starting the app's GCM listener service
 * with the RECEIVE intent (the host runs started services).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushMessagesJobTest {

    /**
     * Thread-safe because a subscriber runs on whichever thread posts the event, while the test
     * reads the list from its own thread.
     */
    private final List<OnNewMessageArrivedEvent> arrived = new CopyOnWriteArrayList<>();
    private BackendServer server;
    private AppStarter.Host host;

    @Before
    public void startTheBackendAndLogIn() throws Exception {
        server = AppStarter.startBackend();
        host = new AppStarter.Host();
        host.loginToTheMainShell();
    }

    @After
    public void stopTheBackend() {
        server.stop();
    }

    @Test
    public void registrationAfterLoginSendsTheTokenToTheDriverGateway() throws Exception {
        // The token the app's InstanceID gives for the GCM sender id; the gateway is expected to
        // list exactly this value.
        String token = InstanceID.getInstance(host.app).getToken(host.app.getString(R.string.gcm_defaultSenderId),
                "GCM", null);
        // registeredTokens() fetches the device list again on each check, so a late registration
        // is still seen.
        assertTrue(host.runUntil(20000, () -> registeredTokens().contains(token)));
    }

    @Test
    public void aPushForAConversationOfTheDriverNotifiesItsUnreadMessages() throws Exception {
        // Registering makes this test's onNewMessageArrived receive the app's
        // OnNewMessageArrivedEvent.
        DVFAApplication.getComponent(host.app).getEventBus().register(this);
        // the fleet manager writes in a conversation of the driver; the backend pushes
        newFleetMessage("conv-501", "The gate code is 4711.");

        // The driver and fleet match the signed-in driver and the fleet the message was posted in,
        // so the app must act on this push.
        push("conv-501", "drv-20417", "fleet-3301");

        assertTrue(host.texts(), host.runUntil(20000, () -> !notifications().isEmpty()));
        // Exactly one event: the push must not make the app post the conversation twice.
        assertEquals(1, arrived.size());
        assertEquals("conv-501", arrived.get(0).getConversation().conversationID);
        List<String> unread = new ArrayList<>();
        for (MessageVO vo : arrived.get(0).getMessages()) {
            unread.add(vo.text);
        }
        assertTrue(unread.toString(), unread.contains("The gate code is 4711."));
        Notification notification = notifications().get(0);
        // the conversation's subject, with the sender of the messaging style
        assertTrue(notification.extras.getString(Notification.EXTRA_TITLE).startsWith("Deliveries Esslingen"));
        List<String> shown = new ArrayList<>();
        for (NotificationCompat.MessagingStyle.Message line
                : NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification).getMessages()) {
            shown.add(line.getText().toString());
        }
        // Equal sizes together with containsAll mean every unread text is shown and no extra line
        // appears.
        assertEquals(unread.size(), shown.size());
        assertTrue(shown.toString(), shown.containsAll(unread));
        // it opens MessageNotificationActionService (notifications() holds only those)
        assertTrue(shadowOf(notification.contentIntent).isServiceIntent());
        // The action MessageNotificationActionService receives when the notification is tapped.
        assertEquals("Messages_Details_Show", shadowOf(notification.contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void aPushForAnotherDriverIsIgnored() throws Exception {
        DVFAApplication.getComponent(host.app).getEventBus().register(this);
        newFleetMessage("conv-501", "The gate code is 4711.");

        push("conv-501", "drv-99999", "fleet-9999");

        // The result is ignored: the wait only gives the app time to react, or ends early if it
        // does, and the checks below then require that nothing was shown or posted.
        host.runUntil(5000, () -> !notifications().isEmpty() || !arrived.isEmpty());
        assertTrue("notified: " + notifications(), notifications().isEmpty());
        assertTrue("event: " + arrived, arrived.isEmpty());
    }

    @Test
    public void aPushForTheDriverInAnotherFleetIsIgnored() throws Exception {
        DVFAApplication.getComponent(host.app).getEventBus().register(this);
        newFleetMessage("conv-501", "The gate code is 4711.");

        push("conv-501", "drv-20417", "fleet-9999");

        // Waits up to 20000, longer than the other-driver case, before checking that nothing
        // happened.
        host.runUntil(20000, () -> !notifications().isEmpty() || !arrived.isEmpty());
        assertTrue("notified: " + notifications(), notifications().isEmpty());
        assertTrue("event: " + arrived, arrived.isEmpty());
    }

    @Subscribe
    public void onNewMessageArrived(OnNewMessageArrivedEvent event) {
        arrived.add(event);
    }

    private void newFleetMessage(String conversation, String text) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("messageText", text);
        // Posted as fleet-3301, the signed-in driver's fleet, whichever fleet the pushes later
        // name.
        StandInReads.post(host.app, "/ext/message-gateway/fleets/fleet-3301/conversations/" + conversation + "/message",
                message);
    }

    /** Play services hands a push to the app's listener service. */
    private void push(String conversation, String driver, String fleet) {
        // The extras give the conversation, driver and fleet the listener reads, and "from" is the
        // app's own sender id.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(host.app, DVFAGcmListenerService.class)
                .putExtra("from", host.app.getString(R.string.gcm_defaultSenderId))
                .putExtra("convid", conversation)
                .putExtra("driverid", driver)
                .putExtra("fleetid", fleet)
                .putExtra("notificationmessage", "New message");
        host.app.startService(push);
    }

    /** The shown notifications that open the messages (the diagnosis service may show its own). */
    private List<Notification> notifications() {
        List<Notification> messages = new ArrayList<>();
        for (Notification notification : shadowOf((NotificationManager) host.app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // A notification without a content intent, or one whose intent names no component, is
            // skipped instead of failing.
            Intent opens = notification.contentIntent == null ? null : shadowOf(notification.contentIntent).getSavedIntent();
            if (opens != null && opens.getComponent() != null
                    && MessageNotificationActionService.class.getName().equals(opens.getComponent().getClassName())) {
                messages.add(notification);
            }
        }
        return messages;
    }

    private List<String> registeredTokens() {
        try {
            List<String> tokens = new CopyOnWriteArrayList<>();
            for (JsonElement device : StandInReads.get(host.app, "/ext/driver-gateway/driversettings/drv-20417/mobiledevices")
                    .getAsJsonArray("items")) {
                tokens.add(device.getAsJsonObject().get("GCNRegistrationId").getAsString());
            }
            return tokens;
        } catch (Exception e) {
            // Checked exceptions become an AssertionError, so this can be used inside the lambda
            // conditions of runUntil.
            throw new AssertionError(e);
        }
    }
}
