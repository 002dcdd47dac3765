/*
 * Drives the adapter configuration component taken from ComponentProviderImpl, after signing in
 * with a refresh token fetched directly from the local BackendServer's OAuth endpoints. The main
 * test downloads for a known VIN and checks the DOWNLOAD_FINISHED event, its file and the progress
 * values. It then connects a simulated Bluetooth adapter through HwDeviceImpl and installs,
 * checking INSTALL_SUCCESSFUL and that the file is gone. The error test checks the exceptions for
 * an unknown VIN, for a server stopped mid-download and for no active network. Component calls run
 * on one worker thread, and process-wide statics, including the tracking event service, are
 * cleared before and after each test.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.Reason;
import com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice.HwDeviceImpl;
import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.SecureCredentialStore;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials.RefreshTokenCredentials;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentRegistry;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.BrokenConnectionException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.InvalidThingIdException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.NoNetworkException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.events.EventType;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.events.TrackingEvent;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.events.TrackingEventFactory;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.events.TrackingEventService;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.model.AdapterConfigurationDeviceDescriptor;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProviderImpl;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.adapter.AdapterBluetooth;
import standin.backend.BackendServer;

/**
 * Download and configure: the adapter configuration component, as the app's ComponentProvider
 * configures and starts it from the registry, asks the backend stand-in's adapter-configuration
 * service for the VIN's configuration, downloads it, installs it on the connected (simulated)
 * adapter and reports; its tracking events are kept in its encrypted database. Then its error paths.
 * The user is signed in through the app's authentication component (refresh-token grant), so every
 * ACS request carries the session's bearer token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterConfigurationDownloadTest {

    /**
     * A VIN the server serves a configuration for; the unknown-VIN case differs only in its last
     * six characters.
     */
    private static final String VIN = "WDB9066331S123456";

    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private BackendServer server;
    private Application app;
    /**
     * Taken from the provider only after sign-in has finished, and checked to be running before
     * any test uses it.
     */
    private AdapterConfigurationComponent component;

    @Before
    public void startTheStandInAndSignIn() throws Exception {
        // Clearing first means the provider below builds components for this test's Application,
        // not ones kept from an earlier test.
        forgetTheLastTestsProcess();
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        ComponentProvider provider = new ComponentProviderImpl(app);
        // The token comes straight from the server's endpoints, so no sign-in activity has to be
        // driven here.
        String refreshToken = refreshToken();
        // Waited for on the worker, so the session already holds credentials when the adapter
        // component is taken from the provider.
        inBackground(() -> {
            provider.getAuthComponent().getDefaultAuthenticator().setCredentials(new RefreshTokenCredentials(
                    app.getString(R.string.envClientId), app.getString(R.string.envClientSecret),
                    refreshToken, new Date(), null));
            return null;
        });
        component = provider.getAdapterComponent();
        assertTrue(component.isRunning());
    }

    @After
    public void stop() throws Exception {
        background.shutdownNow();
        // server is still null when clearing the statics failed before start, so the guard keeps a
        // NullPointerException from hiding that first failure.
        if (server != null) {
            server.stop();
        }
        forgetTheLastTestsProcess();
    }

    @Test
    public void downloadsTheVinsConfigurationAndInstallsItOnTheAdapter() throws Exception {
        List<Integer> progress = new ArrayList<>();
        // Records each callback as a percentage with integer division, so current 1 of max 3
        // records 33.
        AdapterConfigurationProgressMonitor monitor = (current, max) -> progress.add(current * 100 / max);
        AdapterConfigurationDeviceDescriptor vehicle = descriptor(VIN);

        inBackground(() -> {
            component.downloadConfiguration(vehicle, true, monitor);
            return null;
        });
        // The last DOWNLOAD_FINISHED event for this descriptor holds the version and, in its URL
        // field, a local file path that is read below.
        TrackingEvent downloaded = events().getLastTrackingEventBy(EventType.DOWNLOAD_FINISHED, vehicle);
        assertEquals("3.1.0", downloaded.getVersion());
        assertTrue(new String(Files.readAllBytes(new File(downloaded.getUrl()).toPath()), StandardCharsets.UTF_8)
                .startsWith("VANCFG 3.1.0\n"));
        // The exact list pins both the order and the number of progress callbacks for one
        // download.
        assertEquals("[10, 20, 60, 100]", progress.toString());

        progress.clear();
        // Connected only after the download, and stopped in finally so a failing install does not
        // leave the adapter running.
        HwDeviceImpl adapter = connectTheAdapter();
        try {
            inBackground(() -> {
                component.configureNewConfiguration(vehicle, true, monitor);
                return null;
            });
        } finally {
            adapter.stop();
        }
        // the adapter takes the short configuration in one block (its progress lands at the top of
        // the 60..80 band), then the report is posted and accepted
        assertEquals("[10, 80, 80, 100]", progress.toString());
        TrackingEvent installed = events().getLastTrackingEventBy(EventType.INSTALL_SUCCESSFUL, vehicle);
        assertEquals("ACC-3.1.0-2026-11", installed.getExternalID());
        assertNull(events().getLastTrackingEventBy(EventType.INSTALL_NOT_SUCCESSFUL, vehicle));
        // After a successful install the downloaded file's path no longer exists.
        assertFalse(new File(downloaded.getUrl()).exists());
    }

    @Test
    public void noNetworkAnUnknownVinAndAFailedDownloadEndInTheirExceptions() throws Exception {
        // A monitor that ignores progress, for cases where only the thrown exception matters.
        AdapterConfigurationProgressMonitor quiet = (current, max) -> { };

        // ACSErrorCodes.VINMAPPER: the stand-in knows no vehicle of this VIN
        InvalidThingIdException unknown = (InvalidThingIdException) failure(descriptor("WDB9066331S999999"), quiet);
        assertEquals(269134341L, unknown.getCode());

        // the server goes away once the configuration's URI is known: the download fails, is
        // tracked, and the report of it can't reach the server either
        AdapterConfigurationDeviceDescriptor vehicle = descriptor(VIN);
        // The callback runs on the worker during the download and compares current unscaled, so
        // the server stops after the step that reports 20 and before the next request.
        Exception download = failure(vehicle, (current, max) -> {
            if (current == 20) {
                server.stop();
            }
        });
        assertTrue(String.valueOf(download), download instanceof BrokenConnectionException);
        // Together these show the failure was tracked and no finish was recorded for the same
        // descriptor.
        assertNotNull(events().getLastTrackingEventBy(EventType.DOWNLOAD_FAILED, vehicle));
        assertNull(events().getLastTrackingEventBy(EventType.DOWNLOAD_FINISHED, vehicle));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checked last, with the server already stopped, so getting NoNetworkException rather than
        // BrokenConnectionException shows the missing network is detected first.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertTrue(failure(vehicle, quiet) instanceof NoNetworkException);
    }

    /** The device descriptor as the app's AdapterConfigManager builds it for a VIN. */
    private AdapterConfigurationDeviceDescriptor descriptor(String vin) {
        AdapterConfigurationDeviceDescriptor descriptor = new AdapterConfigurationDeviceDescriptor();
        // Product and group IDs come from app resources and the device ID is fixed; only the thing
        // ID, which holds the VIN, varies between calls.
        descriptor.setProductID(app.getString(R.string.envFrameworkProductId));
        descriptor.setGroupID(app.getString(R.string.envFrameworkTenantId));
        descriptor.setDeviceID("8497e115-32ef-4738-b048-9f206ee43b10");
        descriptor.setThingID(vin);
        return descriptor;
    }

    private Exception failure(AdapterConfigurationDeviceDescriptor vehicle, AdapterConfigurationProgressMonitor monitor)
            throws Exception {
        try {
            // Returns the worker's exception unwrapped; a download that succeeds reaches fail, and
            // the return after it is never reached because fail throws.
            inBackground(() -> {
                component.downloadConfiguration(vehicle, true, monitor);
                return null;
            });
        } catch (ExecutionException e) {
            // The cast throws ClassCastException if the cause is an Error rather than an
            // Exception.
            return (Exception) e.getCause();
        }
        fail("downloaded for " + vehicle.getThingID());
        return null;
    }

    private TrackingEventService events() {
        // Goes through the singleton factory, whose eventService field forgetTheLastTestsProcess
        // clears between tests.
        return TrackingEventFactory.SINGLETON.getInstance(app);
    }

    /** The bonded adapter, connected through the framework's hardware device (VehicleInterfaceConfigureTest). */
    private static HwDeviceImpl connectTheAdapter() {
        // The simulated adapter is bonded before start, which must then answer R_STARTED.
        AdapterBluetooth.bond();
        HwDeviceImpl device = new HwDeviceImpl();
        // Answers the adapter's pass key with SHA-256 over a fixed prefix, a colon and the pass
        // key, hex-encoded at two lowercase digits per byte and cut to 32 characters, that is 16
        // bytes.
        assertEquals(Reason.R_STARTED, device.start("VAN-4F21A0", (adapterId, passKey) -> {
            StringBuilder hex = new StringBuilder();
            try {
                for (byte b : MessageDigest.getInstance("SHA-256")
                        .digest(("4f21a0-0c1e5d77:" + passKey).getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02x", b));
                }
            } catch (Exception e) {
                // MessageDigest.getInstance throws a checked exception, which the callback cannot
                // declare, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            return hex.substring(0, 32);
        }));
        return device;
    }

    /** The stand-in's authorize page answers at once with a code; its token endpoint gives the refresh token. */
    private String refreshToken() throws Exception {
        String base = app.getString(R.string.envBaseServerUrl);
        String redirect = URLEncoder.encode(app.getString(R.string.envAuthRedirectUri), "UTF-8");
        HttpURLConnection authorize = (HttpURLConnection) new URL(base + "/oauth2/authorize?response_type=code&client_id="
                + app.getString(R.string.envClientId) + "&redirect_uri=" + redirect).openConnection();
        // Redirects are not followed, so the authorize response's Location header can be read;
        // getHeaderField sends the request.
        authorize.setInstanceFollowRedirects(false);
        String location = authorize.getHeaderField("Location");
        HttpURLConnection token = (HttpURLConnection) new URL(base + "/oauth2/token").openConnection();
        String client = app.getString(R.string.envClientId) + ":" + app.getString(R.string.envClientSecret);
        // Client ID and secret go as HTTP Basic authentication, the Base64 of id:secret.
        token.setRequestProperty("Authorization",
                "Basic " + Base64.getEncoder().encodeToString(client.getBytes(StandardCharsets.UTF_8)));
        // With output enabled, HttpURLConnection sends the form body below as a POST.
        token.setDoOutput(true);
        try (OutputStream out = token.getOutputStream()) {
            // The code is the rest of Location after the first occurrence of code=, five
            // characters long, and is sent back with the same encoded redirect URI.
            out.write(("grant_type=authorization_code&code=" + location.substring(location.indexOf("code=") + 5)
                    + "&redirect_uri=" + redirect).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = token.getInputStream()) {
            // Only refresh_token is kept from the token response's JSON.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("refresh_token");
        }
    }

    /** The component's and the session's network calls refuse the main thread. */
    private <T> T inBackground(Callable<T> call) throws Exception {
        // A TimeoutException after 60 seconds ends the test instead of letting it hang.
        return background.submit(call).get(60, TimeUnit.SECONDS);
    }

    /**
     * What a process holds in statics: Robolectric keeps it from one test to the next while each
     * test gets a new Application.
     */
    private static void forgetTheLastTestsProcess() throws Exception {
        setStatic(ComponentRegistry.class, "instance", null);
        Class<?> factory = Class.forName("com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentFactory");
        Field instances = factory.getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        setStatic(SecureCredentialStore.class, "instance", null);
        // eventService is an instance field of the factory singleton, so it is nulled on SINGLETON
        // rather than as a static.
        Field events = TrackingEventFactory.class.getDeclaredField("eventService");
        events.setAccessible(true);
        events.set(TrackingEventFactory.SINGLETON, null);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on owner itself, and setAccessible lets
        // private statics be written.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
