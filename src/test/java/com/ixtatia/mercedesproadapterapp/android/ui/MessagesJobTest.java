/*
 * Exercises the messages tab under Robolectric on a tall-screen qualifier, so every message of
 * conv-501 is laid out at once. The tests cover listing and opening a conversation, sending a
 * reply, refusing an empty reply, creating a conversation, a tapped notification and the
 * older-messages notice. Before each test, a fresh backend server and host are made, and the
 * messaging library's static database helper is closed and cleared by reflection. What the UI
 * shows is cross-checked against the server through standIn, which makes an authenticated GET on a
 * worker thread while the host keeps its loop running.
 */
package com.ixtatia.mercedesproadapterapp.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.FrameworkConfiguration;
import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.paging.PageDetectorVO;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.message.MessageActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.message.MessageNotificationActionService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.backend.BackendServer;

/**
 * The messages tab after login, on the backend stand-in's conversations. A tall screen lays out
 * all three messages of conv-501.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
public class MessagesJobTest {

    private BackendServer server;
    private AppStarter.Host host;

    @Before
    public void startTheBackend() throws Exception {
        server = AppStarter.startBackend();
        host = new AppStarter.Host();
        // a fresh install: the messages SDK's database helper would stay bound to the last test's
        Field helper = Class.forName("com.caltelix.drivermessages.android.messaging.DatabaseHelper")
                .getDeclaredField("instance");
        helper.setAccessible(true);
        // The field is static, so null is passed as the receiver. Closing the old helper before
        // clearing the field leaves no helper from an earlier test open in this JVM.
        if (helper.get(null) != null) {
            ((SQLiteOpenHelper) helper.get(null)).close();
        }
        helper.set(null, null);
    }

    @After
    public void stopTheBackend() {
        server.stop();
    }

    @Test
    public void theMessagesTabListsTheConversationsAndOpensOne() throws Exception {
        host.loginToTheMainShell();

        ((ViewGroup) host.current.findViewById(R.id.toolbarBottomTabLayout)).getChildAt(2).performClick();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("Deliveries Esslingen")
                && host.visibleTexts().contains("Vehicle inspection")));

        View item = AppStarter.Host.withText(host.current.getWindow().getDecorView(), "Deliveries Esslingen");
        // The matching view is the text itself, so the walk climbs to the first ancestor with a
        // click listener, the clickable row. If no ancestor has one, the walk reaches the view
        // root, which is not a View, and the cast throws.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();

        // All three messages of conv-501 must be visible together, which the tall h1500dp
        // qualifier makes room for.
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof MessageActivity
                && host.visibleTexts().contains("Please pick up the parcels at the depot at 7:30 tomorrow.")
                && host.visibleTexts().contains("OK, will do.")
                && host.visibleTexts().contains("One more stop, the address is attached.")));
    }

    @Test
    public void aConversationOlderThanNinetyDaysLeavesTheNewerOnesListedAboveTheNotice() throws Exception {
        // the stand-in again, with a third conversation whose last message is months old
        server.stop();
        JsonObject data;
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream(
                "/standin/backend/backend-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Appends a third conversation, conv-503, with a single message that is already read; the
        // two conversations in the bundled data stay unchanged.
        data.getAsJsonArray("conversations").add(JsonParser.parseString("{\"conversationId\": \"conv-503\", "
                + "\"subject\": \"Winter tyres\", \"messages\": [{\"messageId\": \"msg-5031\", \"sender\": \"FLEET\", "
                + "\"messageText\": \"Winter tyres are fitted.\", \"sentTimestamp\": \"2026-08-01T09:00:00.000Z\", "
                + "\"readTimestamp\": \"2026-08-01T09:30:00.000Z\"}]}"));
        // The altered data goes to a temporary file that the JVM deletes on exit.
        File seed = File.createTempFile("backend-data", ".json");
        seed.deleteOnExit();
        Files.write(seed.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The system property points the new server at the temporary file. Clearing it in finally
        // means later tests start on the default data even if this start throws.
        System.setProperty("standin.backend.data", seed.getPath());
        try {
            server = AppStarter.startBackend();
        } finally {
            System.clearProperty("standin.backend.data");
        }
        host.loginToTheMainShell();

        ((ViewGroup) host.current.findViewById(R.id.toolbarBottomTabLayout)).getChildAt(2).performClick();
        // The notice resource is formatted with an empty argument, and the wait needs exactly that
        // text among the visible texts alongside both newer conversations.
        String notice = host.app.getString(R.string.messagingOlderMessagesText, "");
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("Deliveries Esslingen")
                && host.visibleTexts().contains("Vehicle inspection")
                && host.visibleTexts().contains(notice)));
    }

    @Test
    public void aReplyGoesOutThroughTheSendAction() throws Exception {
        openDeliveriesEsslingen();

        EditText reply = host.current.findViewById(R.id.message_replay);
        reply.setText("Parcels picked up.");
        // Calling onEditorAction with IME_ACTION_SEND takes the same path as the keyboard's send
        // key, without a soft keyboard being present.
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND);

        // The reply must appear in the thread and the input must be cleared. The next line
        // confirms that the server actually stored the reply.
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("Parcels picked up.")
                && reply.getText().length() == 0));
        assertTrue(standIn("/conversations/conv-501/messages").toString().contains("Parcels picked up."));
    }

    @Test
    public void anEmptyReplyIsNotSent() throws Exception {
        openDeliveriesEsslingen();

        EditText reply = host.current.findViewById(R.id.message_replay);
        assertEquals("", reply.getText().toString());
        // The dialog shown before the send attempt is kept, so that assertSame can prove the empty
        // send opened no new dialog.
        Dialog before = host.dialog();
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A settled loop with a 5 s budget gives any send time to happen before its absence is
        // checked.
        host.runUntilSettled(5000);

        assertSame(host.texts(), before, host.dialog());
        // The server still holds exactly the three original messages of conv-501, so nothing was
        // posted.
        assertEquals(3, standIn("/conversations/conv-501/messages").getJSONArray("items").length());
    }

    @Test
    public void aNewConversationIsCreatedWithItsFirstMessageAndOpens() throws Exception {
        host.loginToTheMainShell();
        ((ViewGroup) host.current.findViewById(R.id.toolbarBottomTabLayout)).getChildAt(2).performClick();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.shown(R.id.iv_crete_conversation)));
        host.click(R.id.iv_crete_conversation);
        // This wait allows 30 s, while the other UI waits in this file allow 20 s.
        assertTrue(host.texts(), host.runUntil(30000, () -> host.current instanceof MessageActivity
                && host.shown(R.id.new_conversation_subject_input)));

        ((EditText) host.current.findViewById(R.id.new_conversation_subject_input)).setText("Fuel card");
        ((EditText) host.current.findViewById(R.id.new_conversation_msg_input)).setText("The card expires this month.");
        host.click(R.id.sendConversationButton);

        assertTrue(host.texts(), host.runUntil(20000, () -> host.shown(R.id.message_replay)
                && host.visibleTexts().contains("Fuel card")
                && host.visibleTexts().contains("The card expires this month.")));
        JSONObject created = null;
        JSONArray conversations = standIn("/conversations").getJSONArray("items");
        for (int i = 0; i < conversations.length(); i++) {
            if ("Fuel card".equals(conversations.getJSONObject(i).getString("subject"))) {
                created = conversations.getJSONObject(i);
            }
        }
        assertEquals("The card expires this month.", created.getJSONObject("latestMessage").getString("messageText"));
    }

    @Test
    public void aTappedNotificationOpensTheConversationAndBackTheMessagesTab() throws Exception {
        host.loginToTheMainShell();
        // the notification's extras: the conversation as the app loads it
        ConversationVO[] conversation = new ConversationVO[1];
        DVFAApplication.getComponent(host.app).getMessageRepository().fetchConversations(new PageDetectorVO(0, 25))
                .subscribe(page -> {
                    for (ConversationVO loaded : page) {
                        if ("conv-501".equals(loaded.conversationID)) {
                            conversation[0] = loaded;
                        }
                    }
                });
        assertTrue(host.runUntil(20000, () -> conversation[0] != null));
        // The intent is built the way the notification action delivers it, with its action string
        // and the conversation as an extra, and goes straight to the service.
        Intent tap = new Intent(host.app, MessageNotificationActionService.class)
                .setAction("Messages_Details_Show")
                .putExtra("KEY_CONVERSATION_VO", conversation[0]);
        host.app.startService(tap);

        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof MessageActivity
                && host.visibleTexts().contains("One more stop, the address is attached.")));
        // Back from the conversation must land on MainActivity with the messages tab still listing
        // both conversations.
        host.current.onBackPressed();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof MainActivity
                && host.visibleTexts().contains("Deliveries Esslingen")
                && host.visibleTexts().contains("Vehicle inspection")));
    }

    private void openDeliveriesEsslingen() throws Exception {
        host.loginToTheMainShell();
        ((ViewGroup) host.current.findViewById(R.id.toolbarBottomTabLayout)).getChildAt(2).performClick();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.visibleTexts().contains("Deliveries Esslingen")));
        View item = AppStarter.Host.withText(host.current.getWindow().getDecorView(), "Deliveries Esslingen");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        assertTrue(host.texts(), host.runUntil(20000, () -> host.current instanceof MessageActivity
                && host.visibleTexts().contains("One more stop, the address is attached.")));
    }

    /**
     * What the stand-in's messaging gateway holds for the signed-in driver under this path, asked
     * off the main thread with the app's token.
     */
    private JSONObject standIn(String path) throws Exception {
        // The request runs on its own thread while runUntil keeps the host looping for up to 20 s.
        // read.get() then returns the JSON or rethrows the request's failure wrapped in
        // ExecutionException.
        FutureTask<JSONObject> read = new FutureTask<>(() -> {
            FrameworkConfiguration settings = DriverMessages.getInstance().getSettings();
            // The URL is baseUrl + "/fleets/" + fleetId + "/drivers/" + driverId + path, so path
            // "/conversations" reads that driver's conversation list.
            HttpURLConnection get = (HttpURLConnection) new URL(settings.getBaseUrl() + "/fleets/" + settings.getFleetId()
                    + "/drivers/" + settings.getDriverId() + path).openConnection();
            // The bearer token is the one the app's own authentication delegate currently holds,
            // so the check sees exactly what the signed-in driver may read.
            get.setRequestProperty("Authorization", "Bearer " + settings.getAuthenticationDelegate().getAccessToken());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = get.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8 and must be a JSON object; an array or other body
            // throws JSONException.
            return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        });
        new Thread(read).start();
        assertTrue(host.runUntil(20000, read::isDone));
        return read.get();
    }
}
