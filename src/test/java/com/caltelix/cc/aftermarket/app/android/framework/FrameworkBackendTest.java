/*
 * Exercises the framework's facades under Robolectric against a local BackendServer. The user
 * signs in through a real OAuth2 code exchange, and the resulting refresh token is handed to the
 * toolkit's authenticator. setUp runs in a fixed order: start the server, fix the device's
 * ANDROID_ID, wipe the toolkit's process-wide singletons, install the component registry,
 * initialize the framework, then sign in. tearDown stops the server and wipes the singletons
 * again. Backend reads go through inBackground because the session refuses network calls on the
 * main thread. Upload tests let the main looper run until the job service is started, then wait
 * until that service stops itself.
 */
package com.caltelix.cc.aftermarket.app.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfigProvider;
import com.caltelix.cc.aftermarket.app.android.framework.user.ObdAdapterData;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException.Problem;
import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;
import com.caltelix.cc.aftermarket.app.android.framework.services.QueueUploadJobService;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DefaultVehicleMessageConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleDashboardMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageConfiguration;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageQueue;
import com.caltelix.cc.aftermarket.app.android.internal.framework.InternalFramework;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.MessageUploadQueue;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationApi;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationConfiguration;
import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.SecureCredentialStore;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials.RefreshTokenCredentials;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentRegistry;
import com.ixtatia.mercedesproadapterapp.android.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.backend.BackendServer;

/**
 * The framework's backend reads as DiagnosisManager calls them (its facades, a server
 * configuration like its buildServerClient), signed in through the toolkit's authentication
 * component, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameworkBackendTest {

    /**
     * The login name used in the server configs, in the messages' user names and as the queue
     * database name, so the queued messages and the reads all belong to one user.
     */
    private static final String CIAM_ID = "ciam-7f3a2c91";
    /**
     * Encryption key for the authentication configuration. signIn sets it only when the component
     * is not already running.
     */
    private static final byte[] KEY = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};

    /**
     * Tests that restart the server replace this reference, so tearDown always stops whichever
     * instance is current.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = startStandIn();
        app = RuntimeEnvironment.getApplication();
        // The id is set before the framework starts, so the device id it reads is the same in
        // every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // This must come before install; otherwise a registry or credential store left over from
        // the previous test would be reused with its old sign-in.
        forgetTheLastTestsSignIn();
        // The registry is installed before the framework is initialized and before signIn, which
        // looks up AuthenticationApi in it.
        ComponentRegistry.install(app);
        Framework.initFrameworkOnApplicationCreate(app);
        signIn();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        // The singletons are cleared even when the test failed, so nothing from this run leaks
        // into the next test's setUp.
        forgetTheLastTestsSignIn();
    }

    @Test
    public void readsTheDashboardsAndTheAdapterIntoTheFrameworkModel() throws Exception {
        // the app reads in the background (the vehicle sync); the token refuses the main thread
        List<VehicleDashboardMessage> dashboards = inBackground(() -> Framework.getFacadeProvider().getVehicleMessage()
                .readDashboardMessages(serverConfig(R.string.envVanServiceUrl)));

        // The server's data holds two dashboards. The first is checked field by field, including
        // the adapter id that the next read uses.
        assertEquals(2, dashboards.size());
        VehicleDashboardMessage sprinter = dashboards.get(0);
        assertEquals("WDB9066331S123456", sprinter.getVin());
        assertEquals("S-VA 1204", sprinter.getLicencePlateNumber());
        assertEquals(2019, sprinter.getConstructionYear());
        assertEquals("VAN-4F21A0", sprinter.getLastValues().getObdAdapterId());
        assertEquals("AUTOMATIC_DIAGNOSTICS", sprinter.getLastValues().getReason());

        // The adapter read goes to the app service URL, not to the van service URL that the
        // dashboard read used.
        ObdAdapterData adapter = inBackground(() -> Framework.getFacadeProvider().getUser()
                .readObdAdapterData(serverConfig(R.string.envAppServiceUrl), "VAN-4F21A0"));
        assertEquals("INSTALLED", adapter.getObdAdapterState());
        assertEquals("WDB9066331S123456", adapter.getActualVehicleVin());
        assertEquals("B-2026-07", adapter.getBatchId());
    }

    @Test
    public void theUploadJobSendsQueuedStatusAndPositionsAndRemovesThem() throws Exception {
        // as DiagnosisManager#buildMessageSender configures the queue of the signed-in user
        VehicleMessageConfiguration config = new DefaultVehicleMessageConfigBuilder(serverConfig(R.string.envVanServiceUrl))
                .setDatabaseName(CIAM_ID).setDatabasePassword("secret".toCharArray())
                .useDefaultMaxMessagesPerDatabase().useDefaultMaxMessagesPerRequest().build();
        // now anchors the four timestamps at 3000, 2000 and 1000 ms before now and at now itself,
        // so each assertion can name the exact message it expects.
        long now = System.currentTimeMillis();
        VehicleMessageQueue messages = Framework.getFacadeProvider().getVehicleMessage();
        // a position stored before the status goes first
        messages.enqueueMessage(config, message(null, now - 3000L, 48.7701));
        messages.enqueueMessage(config, message("AUTOMATIC_DIAGNOSTICS", now - 2000L, null));
        messages.enqueueMessage(config, message(null, now - 1000L, 48.7784));
        messages.enqueueMessage(config, message(null, now, 48.8975));
        MessageUploadQueue queue = InternalFramework.getFrameworkComponent().getMessageUploadQueue();
        // Enqueueing alone leaves the queue busy. It becomes idle only after the job has uploaded
        // every message.
        assertFalse(queue.isIdle(config));

        // The queue is checked only after awaitTheEndOf has seen the job stop itself.
        awaitTheEndOf(runTheUploadJob());
        assertTrue(queue.isIdle(config));

        VehicleDashboardMessage sprinter = inBackground(() -> messages.readDashboardMessages(
                serverConfig(R.string.envVanServiceUrl))).get(0);
        // The last values come from the one status message at now - 2000. The last position comes
        // from the newest latitude message at now, not from the two earlier ones.
        assertEquals(now - 2000L, sprinter.getLastValues().getTimestamp());
        assertEquals(now, sprinter.getLastPosition().getTimestamp());
    }

    @Test
    public void positionsOfTwoVansQueuedBeforeAStatusGoEachToTheirOwnVan() throws Exception {
        VehicleMessageConfiguration config = new DefaultVehicleMessageConfigBuilder(serverConfig(R.string.envVanServiceUrl))
                .setDatabaseName(CIAM_ID).setDatabasePassword("secret".toCharArray())
                .useDefaultMaxMessagesPerDatabase().useDefaultMaxMessagesPerRequest().build();
        long now = System.currentTimeMillis();
        VehicleMessageQueue messages = Framework.getFacadeProvider().getVehicleMessage();
        messages.enqueueMessage(config, message(null, now - 3000L, 48.7701));
        // A second van, with its own VIN and adapter id, gets a position between the first van's
        // position and the status. Each position must still land on its own van.
        messages.enqueueMessage(config, VehicleMessage.builder().setVin("WDF44770313654321")
                .setObdAdapterId("VAN-7C0D33").setUserName(CIAM_ID).setTimestamp(now - 2000L)
                .setDataValues(message(null, now - 2000L, 48.7784).getDataValues()).buildMessage());
        messages.enqueueMessage(config, message("AUTOMATIC_DIAGNOSTICS", now - 1000L, null));

        awaitTheEndOf(runTheUploadJob());
        assertTrue(InternalFramework.getFrameworkComponent().getMessageUploadQueue().isIdle(config));

        List<VehicleDashboardMessage> dashboards = inBackground(() -> messages.readDashboardMessages(
                serverConfig(R.string.envVanServiceUrl)));
        // Counting the two known VINs makes the test fail if either dashboard is missing, whatever
        // other dashboards the list holds.
        int vans = 0;
        for (VehicleDashboardMessage dashboard : dashboards) {
            if ("WDB9066331S123456".equals(dashboard.getVin())) {
                assertEquals(now - 3000L, dashboard.getLastPosition().getTimestamp());
                vans++;
            } else if ("WDF44770313654321".equals(dashboard.getVin())) {
                assertEquals(now - 2000L, dashboard.getLastPosition().getTimestamp());
                vans++;
            }
        }
        assertEquals(2, vans);
    }

    @Test
    public void aFailedUploadKeepsTheMessagesAndTheJobRunsAgainLater() throws Exception {
        VehicleMessageConfiguration config = new DefaultVehicleMessageConfigBuilder(serverConfig(R.string.envVanServiceUrl))
                .setDatabaseName(CIAM_ID).setDatabasePassword("secret".toCharArray())
                .useDefaultMaxMessagesPerDatabase().useDefaultMaxMessagesPerRequest().build();
        long now = System.currentTimeMillis();
        VehicleMessageQueue messages = Framework.getFacadeProvider().getVehicleMessage();
        messages.enqueueMessage(config, message("AUTOMATIC_DIAGNOSTICS", now, null));
        MessageUploadQueue queue = InternalFramework.getFrameworkComponent().getMessageUploadQueue();

        // the backend is out of reach while the job runs: the message stays, the job comes again
        server.stop();
        // The job's end is not awaited here. It fails while the server is down, and what matters
        // is that it schedules itself again.
        runTheUploadJob();
        Intent again = null;
        // Polls up to 3000 times. Each round sleeps 20 ms so the job's worker thread can fail,
        // then moves the main looper's clock a minute ahead until a service start appears.
        for (int i = 0; i < 3000 && again == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            again = shadowOf(app).getNextStartedService();
        }
        // The restart is the same QueueUploadJobService, and the message is still queued.
        assertEquals(QueueUploadJobService.class.getName(), again.getComponent().getClassName());
        assertFalse(queue.isIdle(config));

        // The new server instance knows none of the old tokens, so the user signs in again before
        // the restarted job runs.
        server = startStandIn();
        signIn();
        // The intent captured above starts the service directly, as the job driver would.
        awaitTheEndOf(Robolectric.buildService(QueueUploadJobService.class, again).create().startCommand(0, 1).get());
        assertEquals(now, inBackground(() -> messages.readDashboardMessages(serverConfig(R.string.envVanServiceUrl)))
                .get(0).getLastValues().getTimestamp());
    }

    @Test
    public void backendErrorsMapToTheProblemsTheFrameworkDefines() throws Exception {
        // the stand-in's restart forgets the token the session still holds
        server.stop();
        server = startStandIn();
        // fail is reached only if the read succeeds. The catch checks both the raw HTTP status and
        // the Problem it maps to.
        try {
            inBackground(() -> Framework.getFacadeProvider().getVehicleMessage()
                    .readDashboardMessages(serverConfig(R.string.envVanServiceUrl)));
            fail("read without a valid token");
        } catch (BackendCommException e) {
            assertEquals(Integer.valueOf(401), e.httpStatusCode);
            assertEquals(Problem.FW_CORE_BE_SRV_UNAUTHORIZED, e.getProblem());
        }
        // Signing in again means the next call is refused because of its VIN, not because of its
        // token.
        signIn();
        try {
            inBackground(() -> {
                Framework.getFacadeProvider().getUser().deregisterVehicle("WDB00000000000000",
                        serverConfig(R.string.envAppServiceUrl));
                return null;
            });
            fail("deregistered an unknown vehicle");
        } catch (BackendCommException e) {
            // Here the backend's own error code, 1003, identifies the unknown VIN rather than the
            // HTTP status.
            assertEquals(Integer.valueOf(1003), e.errorCode);
            assertEquals(Problem.FW_CORE_BE_SRV_UNKNOWN_VIN, e.getProblem());
        }
        // the adapter that the data file holds as BLOCKED: the backend refuses its status (400,
        // 1027), and the framework holds the adapter as blocked
        List<BluetoothEvent> blocked = new CopyOnWriteArrayList<>();
        // The list tolerates observer calls from a thread other than the test's while the test
        // reads it.
        Framework.getFacadeProvider().getData().getDiagnosisSession().addObserver(blocked::add);
        VehicleMessageConfiguration config = new DefaultVehicleMessageConfigBuilder(serverConfig(R.string.envVanServiceUrl))
                .setDatabaseName(CIAM_ID).setDatabasePassword("secret".toCharArray())
                .useDefaultMaxMessagesPerDatabase().useDefaultMaxMessagesPerRequest().build();
        // The status carries its own adapter id, one the other tests never use.
        Framework.getFacadeProvider().getVehicleMessage().enqueueMessage(config, VehicleMessage.builder()
                .setVin("WDB9066331S123456").setObdAdapterId("VAN-0BAD01").setUserName(CIAM_ID)
                .setTimestamp(System.currentTimeMillis()).setReason("AUTOMATIC_DIAGNOSTICS")
                .setDataValues(message(null, System.currentTimeMillis(), null).getDataValues()).buildMessage());
        awaitTheEndOf(runTheUploadJob());
        // Exactly one event is expected: the refused status raises one BluetoothEvent, and nothing
        // else raises one during this upload.
        assertEquals(1, blocked.size());
    }

    /**
     * The host's part: the device is online, and the job driver starts the job service when the
     * job's window opens.
     */
    private QueueUploadJobService runTheUploadJob() throws InterruptedException {
        // Marks a connected mobile network as active before the job driver runs, so a network
        // constraint, if the job has one, is met.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // the driver starts the job service on the main thread when the job's window opens
        Intent job = null;
        // Up to 3000 rounds, each moving the main looper's clock a minute ahead so that a job
        // window opening later is reached. The test thread sleeps only while no service has been
        // started.
        for (int i = 0; i < 3000 && job == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            job = shadowOf(app).getNextStartedService();
            Thread.sleep(job == null ? 20 : 0);
        }
        // Fails if the first service started is not the upload job service.
        assertEquals(QueueUploadJobService.class.getName(), job.getComponent().getClassName());
        // Creates the service with the driver's intent and delivers one start command with start
        // id 1. The service object is returned for awaitTheEndOf.
        return Robolectric.buildService(QueueUploadJobService.class, job).create().startCommand(0, 1).get();
    }

    /**
     * The job ends on the main thread after its upload (AsyncJobTask#onPostExecute), where it
     * clears the pending job state; the framework keeps that state from one test to the next, and
     * while it holds a start time ahead, a newly queued message schedules no job.
     */
    private static void awaitTheEndOf(QueueUploadJobService job) throws InterruptedException {
        // Up to 3000 rounds of 20 ms, about a minute in all. Each round runs the main looper's
        // queued work so the job's onPostExecute can run and stop the service.
        for (int i = 0; i < 3000 && !shadowOf(job).isStoppedBySelf(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the upload job ended", shadowOf(job).isStoppedBySelf());
    }

    private static VehicleMessage message(String reason, long timestamp, Double latitude) {
        // Without a latitude, the message carries a fuel volume of 40.5 l; with one, it carries
        // only that latitude. Both values use the message's own timestamp.
        DataValue value = latitude == null
                ? DataValue.builder().setName("fuelVolume").setValue(Double.valueOf(40.5)).setUnit("l")
                        .setTimestamp(timestamp).buildValue()
                : DataValue.builder().setName("latitude").setValue(latitude).setTimestamp(timestamp).buildValue();
        VehicleMessageBuilder builder = VehicleMessage.builder().setVin("WDB9066331S123456")
                .setObdAdapterId("VAN-4F21A0").setUserName(CIAM_ID).setTimestamp(timestamp)
                .setDataValues(Collections.singletonList(value));
        // The reason is set only when one is given, so a null reason builds a message with no
        // reason at all.
        return (reason == null ? builder : builder.setReason(reason)).buildMessage();
    }

    /** Other test runs on this machine may hold the stand-in's port for a moment. */
    private static BackendServer startStandIn() throws Exception {
        // Retries up to 60 times, one second apart, giving a held port about a minute to free up.
        // The 60th failure rethrows its IOException.
        for (int attempt = 1; ; attempt++) {
            try {
                return BackendServer.start();
            } catch (java.io.IOException e) {
                if (attempt == 60) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    /** As DiagnosisManager#buildServerClient builds it for the signed-in user. */
    private ServerConfig serverConfig(int serviceUrl) {
        // Both adapter patterns accept any id that starts with VAN-, so every adapter id in these
        // tests matches. The client id is taken from the same tenant id resource.
        return new ServerConfigProvider()
                .setAppApiUrl(app.getString(R.string.envBaseServerUrl) + app.getString(serviceUrl))
                .setLoginName(CIAM_ID)
                .setFirstGenerationObdAdapterPattern("VAN-.*")
                .setSecondGenerationObdAdapterPattern("VAN-.*")
                .setServerTimeoutMillis(Long.parseLong(app.getString(R.string.envFrameworkServerTimeout)))
                .setTenantId(app.getString(R.string.envFrameworkTenantId))
                .setClientId(app.getString(R.string.envFrameworkTenantId))
                .build();
    }

    /**
     * The user signs in at the stand-in (authorize, code for tokens; the web view sign-in has its
     * own test) and the toolkit's authentication component takes the refresh token, as it stores
     * it after a sign-in; the framework's requests take their Bearer token from it.
     */
    private void signIn() throws Exception {
        String base = app.getString(R.string.envBaseServerUrl);
        String clientId = app.getString(R.string.envClientId);
        String secret = app.getString(R.string.envClientSecret);
        String redirect = URLEncoder.encode(app.getString(R.string.envAuthRedirectUri), "UTF-8");
        HttpURLConnection authorize = (HttpURLConnection) new URL(base + "/oauth2/authorize?response_type=code&client_id="
                + clientId + "&redirect_uri=" + redirect).openConnection();
        // Not following the redirect keeps the response's Location header, from which the code is
        // taken.
        authorize.setInstanceFollowRedirects(false);
        String location = authorize.getHeaderField("Location");
        // Takes everything after the first "code=", so the code must be the redirect's last
        // parameter; for example, ?code=abc gives abc.
        String code = location.substring(location.indexOf("code=") + 5);
        HttpURLConnection token = (HttpURLConnection) new URL(base + "/oauth2/token").openConnection();
        // The token endpoint authenticates the client with HTTP Basic, using clientId:secret
        // encoded as UTF-8 Base64. The form repeats the redirect_uri that was sent to authorize.
        token.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString((clientId + ":" + secret).getBytes(StandardCharsets.UTF_8)));
        token.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        token.setDoOutput(true);
        try (OutputStream out = token.getOutputStream()) {
            out.write(("grant_type=authorization_code&code=" + code + "&redirect_uri=" + redirect)
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Only refresh_token is read from the JSON response.
        String refreshToken = new JSONObject(read(token.getInputStream())).getString("refresh_token");

        AuthenticationApi authentication = ComponentRegistry.getInstance().getComponent(AuthenticationApi.class);
        // Configuring and starting happen once per fresh component. A second signIn within the
        // same test finds the component running and only replaces the credentials.
        if (!authentication.isRunning()) {
            AuthenticationConfiguration configuration = (AuthenticationConfiguration) authentication.getConfiguration();
            configuration.setEncryptionKey(KEY);
            authentication.configure(configuration);
            authentication.start();
        }
        // setCredentials runs off the main thread, like the other session calls.
        inBackground(() -> {
            authentication.getDefaultAuthenticator().setCredentials(
                    new RefreshTokenCredentials(clientId, secret, refreshToken, new Date(), clientId));
            return null;
        });
    }

    /** Runs a call off the main thread, which the session's network calls refuse; rethrows its exception. */
    private static <T> T inBackground(Callable<T> call) throws Exception {
        try {
            // get blocks the test thread until the call has finished.
            return Executors.newSingleThreadExecutor().submit(call).get();
        } catch (ExecutionException e) {
            // An Exception cause is rethrown as it is, so tests can catch BackendCommException
            // directly. An Error cause stays wrapped in the ExecutionException.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops when read returns 0 or -1. The stream is closed only after the loop ends.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The toolkit's registry and credential store are process-wide; Robolectric keeps them. */
    private static void forgetTheLastTestsSignIn() throws Exception {
        // Neither the registry nor ComponentFactory offers a reset here. So the registry's static
        // instance is nulled, and the factory, loaded by name, has its static instances map
        // emptied in place.
        setStatic(ComponentRegistry.class, "instance", null);
        Field instances = Class.forName("com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentFactory")
                .getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        setStatic(SecureCredentialStore.class, "instance", null);
    }

    /**
     * Works only for static fields, since null is passed as the target object.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
