/*
 * Drives the driver-messages SDK end to end against the message gateway of the in-process
 * BackendServer, configured the way the app's MessageManager configures it. setUp starts the
 * server and clears the SDK's static database helper. It then signs in with an OAuth
 * authorization-code flow, which yields an access token plus the driver and fleet ids from the
 * id_token claims, and initializes DriverMessages with those settings. Tests call the SDK through
 * api() and wait for its asynchronous callbacks with a Recorder, which pumps the main looper until
 * a result arrives. Many calls return cached data at once and deliver the server's data later, and
 * the tests assert both.
 */
package com.caltelix.drivermessages.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.caltelix.drivermessages.android.callbacks.ConversationCallback;
import com.caltelix.drivermessages.android.callbacks.ConversationListCallback;
import com.caltelix.drivermessages.android.callbacks.ConversationResultCallback;
import com.caltelix.drivermessages.android.callbacks.DriverMessagesApi;
import com.caltelix.drivermessages.android.callbacks.LongCallback;
import com.caltelix.drivermessages.android.callbacks.MessageCallback;
import com.caltelix.drivermessages.android.callbacks.MessageListCallback;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.errors.ErrorCode;
import com.caltelix.drivermessages.android.model.AttachmentType;
import com.caltelix.drivermessages.android.model.BackendSystemType;
import com.caltelix.drivermessages.android.model.Conversation;
import com.caltelix.drivermessages.android.model.ConversationPage;
import com.caltelix.drivermessages.android.model.Message2;
import com.caltelix.drivermessages.android.model.MessagePage;
import com.caltelix.drivermessages.android.model.MessageStatus;
import com.caltelix.drivermessages.android.model.Paging;
import com.caltelix.drivermessages.android.model.PoiAttachment;
import com.caltelix.drivermessages.android.model.SortDirection;
import com.caltelix.drivermessages.android.model.SortProperty;
import com.caltelix.drivermessages.android.model.Sorting;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ServerUrls;
import com.ixtatia.mercedesproadapterapp.android.domain.message.DraftConversationVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.SecurityUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.BackendServer;

/**
 * The messaging jobs, through the SDK as MessageManager configures and calls it, against the
 * messaging gateway of the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverMessagesTest {

    /**
     * The sort orders passed to every list call: conversations by the time of their last message,
     * messages by their own time, newest first in both.
     */
    private static final Sorting[] NEWEST_CONVERSATION_FIRST =
            {new Sorting(SortProperty.LAST_MESSAGE_TIMESTAMP, SortDirection.DESCENDING)};
    private static final Sorting[] NEWEST_MESSAGE_FIRST =
            {new Sorting(SortProperty.MESSAGE_TIMESTAMP, SortDirection.DESCENDING)};

    /**
     * Started in setUp and stopped in tearDown; the offline test stops it early so that requests
     * fail.
     */
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // Each test starts as a fresh install: Robolectric keeps statics between tests, and the
        // SDK's database helper would stay bound to the previous test's database.
        Field helper = Class.forName("com.caltelix.drivermessages.android.messaging.DatabaseHelper")
                .getDeclaredField("instance");
        // The field is private and static, so reflection opens it and get(null) reads the static
        // value; an open helper is closed before the reference is cleared, which releases its
        // database.
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((SQLiteOpenHelper) helper.get(null)).close();
        }
        helper.set(null, null);
        // Sign-in has to come before initialize, because the settings below need the token and the
        // ids from the claims.
        JSONObject claims = signIn();
        final String token = claims.getString("access_token");

        // as MessageManager's constructor and clear() configure the SDK for the signed-in user
        DriverMessages.initialize(SecurityUtils.deviceIdWithSuffix(context), context);
        FrameworkConfiguration settings = DriverMessages.getInstance().getSettings();
        // The delegate returns the same access token for every request; it is captured once here.
        settings.setAuthenticationDelegate(() -> token);
        settings.setBackendSystemType(BackendSystemType.MOCK);
        // Requests go to the message-gateway path under the endpoint URL the app builds from its
        // resources.
        settings.setBaseUrl(ServerUrls.buildEndpointUrl(context, "/ext/message-gateway"));
        settings.setDriverId(claims.getString("platformDriverIdentifier"));
        settings.setFleetId(claims.getString("platformFleetOrganizationIdentifier"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsConversationsNewestFirstRefreshesAndCountsUnread() throws Exception {
        Recorder first = new Recorder();
        // The first load returns the local cache, which is empty on a fresh database, and the
        // server's page arrives later through the callback.
        ConversationPage cached = api().loadConversations(new Paging(0, 25), NEWEST_CONVERSATION_FIRST, first, context);
        assertEquals(0, cached.getConversations().size());
        ConversationPage synced = first.await(ConversationPage.class);
        assertEquals(Arrays.asList("conv-501", "conv-502"), ids(synced));
        // totalCount is the server's total, here the same as the two conversations on the page.
        assertEquals(2, synced.totalCount);

        // a reply makes conv-502 the newest; the refresh asks only for newer conversations
        Recorder reply = new Recorder();
        api().sendMessage("conv-502", "Thursday at 9 then.", null, reply, context);
        reply.await(Message2.class);
        Recorder refresh = new Recorder();
        // This load returns the cache from the earlier sync, still in the old order; the callback
        // then brings the refreshed order with conv-502 first.
        cached = api().loadConversations(new Paging(0, 25), NEWEST_CONVERSATION_FIRST, refresh, context);
        assertEquals(Arrays.asList("conv-501", "conv-502"), ids(cached));
        ConversationPage refreshed = refresh.await(ConversationPage.class);
        assertEquals(Arrays.asList("conv-502", "conv-501"), ids(refreshed));
        assertEquals("Thursday at 9 then.", refreshed.getConversations().get(0).lastMessageText);

        Recorder count = new Recorder();
        // getMessageCount returns the unread count at once (1 here) and also reports through the
        // callback, which is awaited before the test ends.
        assertEquals(1L, api().getMessageCount(count, context));
        count.await(Long.class);
    }

    @Test
    public void readsMessagesWithTheirAddressAndMarksOneRead() throws Exception {
        Recorder messages = new Recorder();
        // Messages come newest first, so index 0 is the newest and index 2, already READ, the
        // oldest.
        api().loadMessages("conv-501", new Paging(0, 25), NEWEST_MESSAGE_FIRST, messages, context);
        List<Message2> page = messages.await(MessagePage.class).getMessages();
        assertEquals(3, page.size());
        Message2 latest = page.get(0);
        assertEquals("One more stop, the address is attached.", latest.getText());
        assertEquals(MessageStatus.SENT, latest.getStatus());
        assertEquals(MessageStatus.READ, page.get(2).getStatus());
        // The first attachment is cast to PoiAttachment; any other attachment type fails here with
        // ClassCastException.
        PoiAttachment address = (PoiAttachment) latest.getAttachments().get(0);
        assertEquals(AttachmentType.ADDRESS, address.getType());
        assertEquals("Neckar Logistik", address.getTitle());
        assertEquals("Hafenstraße", address.street);
        assertEquals("Esslingen am Neckar", address.city);
        // Latitude is a double, so it is compared within 1e-6.
        assertEquals(48.7335, address.getLocation().latitude, 1e-6);

        // The list load is awaited before counting, so the unread count follows a completed sync.
        Recorder list = new Recorder();
        api().loadConversations(new Paging(0, 25), NEWEST_CONVERSATION_FIRST, list, context);
        list.await(ConversationPage.class);
        assertEquals(1L, api().getMessageCount(new Recorder(), context));
        // createMessage with READ marks the given message in conv-501 as read, and the unread
        // count then drops from 1 to 0.
        Message2 read = api().createMessage(MessageStatus.READ, latest.getMessageId(), "conv-501", context);
        assertEquals(MessageStatus.READ, read.getStatus());
        assertEquals(0L, api().getMessageCount(new Recorder(), context));
    }

    @Test
    public void repliesCreatesAConversationAndKeepsDrafts() throws Exception {
        Recorder reply = new Recorder();
        api().sendMessage("conv-502", "Noted.", null, reply, context);
        Message2 sent = reply.await(Message2.class);
        assertNotNull(sent.getMessageId());
        assertEquals("Noted.", sent.getText());
        assertEquals(MessageStatus.SENT, sent.getStatus());

        // The draft is stored as JSON and parsed back, so subject and message must survive the
        // round trip.
        DraftConversationVO draft = new DraftConversationVO("Fuel card", "The card expires this month.");
        assertTrue(api().saveDraftConversationSubject(draft.toJson(), context));
        DraftConversationVO stored = new DraftConversationVO(api().getDraftConversationSubject(context));
        assertEquals("Fuel card", stored.subject);
        assertEquals("The card expires this month.", stored.message);

        Recorder created = new Recorder();
        // Loading a conversation by the draft's subject returns a conversation with that subject
        // and clears the stored draft, as the null check confirms.
        api().loadConversation(draft.subject, created, context);
        Conversation conversation = created.await(Conversation.class);
        assertEquals("Fuel card", conversation.getSubject());
        assertNull(api().getDraftConversationSubject(context));
        Recorder firstMessage = new Recorder();
        // The draft text becomes the first message, so the server later reports it as the
        // conversation's last message text.
        api().sendMessage(conversation.getConversationId(), draft.message, null, firstMessage, context);
        firstMessage.await(Message2.class);

        // updateDraft keeps unsent reply text; getConversation returns it from the cache at once,
        // while the callback brings the server's copy.
        assertTrue(api().updateDraft("Half a reply", null, conversation.getConversationId(), context));
        Recorder fromServer = new Recorder();
        Conversation cached = api().getConversation(conversation.getConversationId(), fromServer, context);
        assertEquals("Half a reply", cached.getDraftMessageText());
        assertEquals("The card expires this month.", fromServer.await(Conversation.class).getLastMessageText());
    }

    @Test
    public void aDraftForAnUnknownConversationFailsAndLeavesTheDatabaseToOtherThreads() throws Exception {
        Recorder list = new Recorder();
        api().loadConversations(new Paging(0, 25), NEWEST_CONVERSATION_FIRST, list, context);
        list.await(ConversationPage.class);
        try {
            // conv-999 is not among the synced conversations, so updateDraft must throw DRMError
            // with CONVERSATION_NOT_FOUND instead of storing the text.
            api().updateDraft("Lost words", null, "conv-999", context);
            fail("a draft for an unknown conversation was stored");
        } catch (DRMError e) {
            assertEquals(ErrorCode.CONVERSATION_NOT_FOUND, e.getErrorCode());
        }

        // the composer of another screen saves its draft from a worker thread
        FutureTask<Boolean> draft = new FutureTask<>(() -> api().updateDraft("Half a reply", null, "conv-501", context));
        new Thread(draft).start();
        assertTrue(draft.get(30, TimeUnit.SECONDS));
    }

    @Test
    public void listsCachedConversationsAndFailsToSendWhileTheServerIsUnreachable() throws Exception {
        Recorder online = new Recorder();
        api().loadConversations(new Paging(0, 25), NEWEST_CONVERSATION_FIRST, online, context);
        online.await(ConversationPage.class);
        // One successful sync fills the cache before the server stops, so every later request
        // fails.
        server.stop();

        Recorder offline = new Recorder();
        // The cached list still comes back at once, and the callback then reports
        // COMMUNICATION_ERROR instead of a page.
        ConversationPage cached = api().loadConversations(new Paging(0, 25), NEWEST_CONVERSATION_FIRST, offline, context);
        assertEquals(Arrays.asList("conv-501", "conv-502"), ids(cached));
        assertEquals(ErrorCode.COMMUNICATION_ERROR, offline.await(DRMError.class).getErrorCode());
        Recorder send = new Recorder();
        // Sending has no cached result, so only the callback answers, with the same error.
        api().sendMessage("conv-501", "Are you there?", null, send, context);
        assertEquals(ErrorCode.COMMUNICATION_ERROR, send.await(DRMError.class).getErrorCode());
    }

    /**
     * Fetches the data source from the singleton that setUp configured; getInstance is declared to
     * throw DRMError.
     */
    private static DriverMessagesApi api() throws DRMError {
        return DriverMessages.getInstance().getDataSource();
    }

    /**
     * Lists ids in page order, so assertions compare order as well as content.
     */
    private static List<String> ids(ConversationPage page) {
        List<String> ids = new ArrayList<>();
        for (Conversation conversation : page.getConversations()) {
            ids.add(conversation.getConversationId());
        }
        return ids;
    }

    /** Signs in at the stand-in (authorize, then token); returns the token with the id_token's claims. */
    private JSONObject signIn() throws Exception {
        String base = context.getString(R.string.envBaseServerUrl);
        String redirect = URLEncoder.encode(context.getString(R.string.envAuthRedirectUri), "UTF-8");
        HttpURLConnection authorize = (HttpURLConnection) new URL(base + "/oauth2/authorize?response_type=code&client_id="
                + context.getString(R.string.envClientId) + "&redirect_uri=" + redirect).openConnection();
        // The redirect is not followed, so the Location header of the 3xx response can be read.
        authorize.setInstanceFollowRedirects(false);
        String location = authorize.getHeaderField("Location");
        // Adding 5 skips "code=", so ".../cb?code=abc" yields "abc"; everything after it is taken,
        // which assumes code is the last parameter.
        String code = location.substring(location.indexOf("code=") + 5);

        // Exchanges the code at the token endpoint with HTTP Basic client credentials and a form
        // body whose redirect_uri matches the one sent to authorize.
        HttpURLConnection token = (HttpURLConnection) new URL(base + "/oauth2/token").openConnection();
        String client = context.getString(R.string.envClientId) + ":" + context.getString(R.string.envClientSecret);
        token.setRequestProperty("Authorization",
                "Basic " + Base64.getEncoder().encodeToString(client.getBytes(StandardCharsets.UTF_8)));
        token.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        token.setDoOutput(true);
        try (OutputStream out = token.getOutputStream()) {
            out.write(("grant_type=authorization_code&code=" + code + "&redirect_uri=" + redirect)
                    .getBytes(StandardCharsets.UTF_8));
        }
        JSONObject tokens = new JSONObject(read(token.getInputStream()));
        // The id_token is a JWT, whose second dot-separated part is the base64url payload holding
        // the claims setUp reads.
        String payload = tokens.getString("id_token").split("\\.")[1];
        JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8));
        // Adds the access token to the claims, so one object carries everything setUp needs.
        claims.put("access_token", tokens.getString("access_token"));
        return claims;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1 at the end of the stream; a blocking read into a non-empty
        // buffer does not return 0.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        // Closing the stream releases the connection's input.
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Takes the first result of any SDK callback; the SDK delivers them on the main looper. */
    private static final class Recorder implements ConversationListCallback, MessageListCallback, MessageCallback,
            ConversationResultCallback, ConversationCallback, LongCallback {

        /**
         * Results are kept in arrival order, but await reads only the first, so one Recorder
         * serves one call.
         */
        private final List<Object> results = new ArrayList<>();

        @Override public void onSuccess(ConversationPage page) { results.add(page); }
        @Override public void onSuccess(MessagePage page) { results.add(page); }
        @Override public void onSuccess(Message2 message) { results.add(message); }
        @Override public void onSuccess(Conversation conversation) { results.add(conversation); }
        @Override public void onSuccess(Long number) { results.add(number); }
        @Override public void onError(DRMError error) { results.add(error); }

        <T> T await(Class<T> type) throws InterruptedException {
            // Waits at most 15 s, idling the main looper on each pass so posted callbacks run, and
            // sleeping 10 ms so worker threads can progress.
            long end = System.currentTimeMillis() + 15000;
            while (results.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    fail("no " + type.getSimpleName() + " within 15 s");
                }
                Thread.sleep(10);
            }
            Object result = results.get(0);
            // An error where another type was expected fails with the DRMError as the cause, so
            // its details appear in the failure; asking for DRMError.class returns the error
            // instead.
            if (result instanceof DRMError && type != DRMError.class) {
                throw new AssertionError("expected " + type.getSimpleName(), (DRMError) result);
            }
            // type.cast throws ClassCastException if the first result is of yet another type.
            return type.cast(result);
        }
    }
}
