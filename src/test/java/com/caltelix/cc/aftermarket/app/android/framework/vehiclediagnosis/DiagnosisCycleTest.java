package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.caltelix.cc.aftermarket.app.android.framework.Framework;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfigProvider;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.Workflow;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowErrorHandler;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowException;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticatedSession;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationApi;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationConfiguration;
import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.SecureCredentialStore;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials.AuthorizationCodeCredentials;
import com.caltelix.cc.app.toolkit.caa.auth_management.view.AuthorizationCodeIntermediateActivity;
import com.caltelix.cc.app.toolkit.caa.auth_management.view.WebviewAuthorizationCodeActivity;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentRegistry;
import com.ixtatia.mercedesproadapterapp.android.R;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.adapter.AdapterBluetooth;
import standin.backend.BackendServer;

/**
 * A diagnosis cycle from the framework's entry: the workflow the app starts runs over the bonded
 * simulated adapter with the session master key from the backend stand-in, and the live model holds
 * the adapter's values; without a paired adapter the cycle fails as the process defines.
 *
 * Host part done here: the OAuth page's activities are created from the intents the sign-in
 * starts (Robolectric only records them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiagnosisCycleTest {

    private static final byte[] KEY = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};

    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private BackendServer server;
    private Application app;
    private AuthorizationCodeIntermediateActivity intermediate;
    private ShadowActivity.IntentForResult pageRequest;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        server = BackendServer.start();
        forgetTheLastTestsProcess();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("standin.adapter.mileage");
        background.shutdownNow();
        forgetTheLastTestsProcess();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aCycleReadsTheAdapterIntoTheLiveModelAndTheNextCycleReadsItAgain() throws Exception {
        // the session master key request carries the signed-in user's token
        signIn();
        AdapterBluetooth.bond();
        Framework.initFrameworkOnApplicationCreate(app);
        // as the app's SyncStartAction: deploys the diagnosis parameterization data
        Framework.cleanupCache(app);
        final DiagnosisContext diagnosis = Framework.getFacadeProvider().getVehicleDiagnosis();

        runCycle(diagnosis.getWorkflow());

        final DiagnosisReport report = diagnosis.getSession().getReport();
        assertEquals("WDB9066331S123456", report.findDiagnosis("vin").getValue());
        assertEquals(Boolean.TRUE, report.findDiagnosis("ignitionStateBoolean").getValue());
        assertEquals(84201300.0, ((Number) report.findDiagnosis("mileage").getValue()).doubleValue(), 0.5);
        assertEquals(38.5, ((Number) report.findDiagnosis("fuelVolume").getValue()).doubleValue(), 0.01);

        System.setProperty("standin.adapter.mileage", "84209900");
        runCycle(diagnosis.getWorkflow());

        assertEquals(84209900.0, ((Number) diagnosis.getSession().getReport().findDiagnosis("mileage").getValue())
                .doubleValue(), 0.5);
    }

    @Test
    public void withoutABondedAdapterTheCycleFailsAsNoAdapterPairedAndStaysDisconnected() throws Exception {
        AdapterBluetooth.bond();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.<BluetoothDevice>emptySet());
        Framework.initFrameworkOnApplicationCreate(app);
        Framework.cleanupCache(app);

        try {
            runCycle(Framework.getFacadeProvider().getVehicleDiagnosis().getWorkflow());
            fail("a cycle without a paired adapter");
        } catch (ExecutionException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof WorkflowException);
            assertEquals(DiagnosisException.ErrorCode.NO_OBD_ADAPTER_PAIRED_ERROR,
                    ((DiagnosisException) e.getCause().getCause()).errorCode);
        }

        final ConnectionStatus adapter = Framework.getFacadeProvider().getData().getAdapter();
        assertEquals(ConnectionState.NOT_CONNECTED, adapter.getState());
        assertFalse(adapter.isConnected());
    }

    /** As the app's active diagnosis starts it (DiagnosisManager#getVehicleLink), off the main thread. */
    private void runCycle(final Workflow workflow) throws Exception {
        final ConfigSource server = new ServerConfigProvider()
                .setAppApiUrl(app.getString(R.string.envBaseServerUrl) + app.getString(R.string.envVanServiceUrl))
                .setLoginName("ciam-7f3a2c91")
                .setFirstGenerationObdAdapterPattern("VAN-.*")
                .setSecondGenerationObdAdapterPattern("VAN-.*")
                .setServerTimeoutMillis(30000L)
                .setTenantId(app.getString(R.string.envFrameworkTenantId))
                .setClientId(app.getString(R.string.envFrameworkTenantId))
                .build();
        final ConfigSource configuration = new AdapterConfigBuilder(server).setActiveMode()
                .setFirstGenerationObdAdapterPattern("VAN-.*")
                .setSecondGenerationObdAdapterPattern("VAN-.*")
                .setDiagnosisUpdateDelayMillis(20000L)
                .build();
        whileMainLooperRuns(background.submit(() -> {
            workflow.start("workflow.msa.default", configuration, WorkflowErrorHandler.DEFAULT);
            return null;
        }));
    }

    /** Signs the data file's user in with the app's client, as UserManagerImpl does. */
    private AuthenticatedSession signIn() throws Exception {
        final AuthenticationApi authentication = ComponentRegistry.install(app).getComponent(AuthenticationApi.class);
        final AuthenticationConfiguration configuration = (AuthenticationConfiguration) authentication.getConfiguration();
        configuration.setEncryptionKey(KEY);
        authentication.configure(configuration);
        authentication.start();
        final AuthenticatedSession session = authentication.getDefaultAuthenticator();
        final Future<Void> signIn = background.submit(() -> {
            session.setCredentials(new AuthorizationCodeCredentials(app.getString(R.string.envClientId),
                    app.getString(R.string.envClientSecret), app.getString(R.string.envAuthRedirectUri)));
            return null;
        });
        Intent started = null;
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the sign-in starts its activity", started);
        intermediate = Robolectric.buildActivity(AuthorizationCodeIntermediateActivity.class, started).create().get();
        pageRequest = shadowOf(intermediate).getNextStartedActivityForResult();
        final WebviewAuthorizationCodeActivity page =
                Robolectric.buildActivity(WebviewAuthorizationCodeActivity.class, pageRequest.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        shadowOf(intermediate).receiveResult(pageRequest.intent,
                shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        signIn.get(10, TimeUnit.SECONDS);
        return session;
    }

    private static <T> T whileMainLooperRuns(final Future<T> work) throws Exception {
        final long end = System.currentTimeMillis() + 30000;
        while (!work.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return work.get(1, TimeUnit.SECONDS);
    }

    /** Robolectric keeps the registry, its components, the credential store and the framework between tests. */
    private static void forgetTheLastTestsProcess() throws Exception {
        setStatic(ComponentRegistry.class, "instance", null);
        final Field instances = Class.forName("com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentFactory")
                .getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        setStatic(SecureCredentialStore.class, "instance", null);
        setStatic(Framework.class, "facadeProvider", null);
        setStatic(Framework.class, "objectGraph", null);
    }

    private static void setStatic(final Class<?> owner, final String name, final Object value) throws Exception {
        final Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
