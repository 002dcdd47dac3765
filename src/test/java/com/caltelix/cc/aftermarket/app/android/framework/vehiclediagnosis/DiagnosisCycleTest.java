/*
 * Drives diagnosis cycles through the framework's facades on a Robolectric application. Each test
 * starts a BackendServer and bonds an adapter through AdapterBluetooth; tests that need a session
 * master key sign in first. Each then inits the framework and deploys parameterization data. It
 * then either runs the workflow off the main thread or resumes it as scheduled, and acts as the
 * host by building the services it starts. Work on the background executor only advances while the
 * test thread idles the main looper. Setup and teardown clear the process-wide singletons so each
 * test builds its own container.
 */
package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.caltelix.cc.aftermarket.app.android.framework.AppResourceIds;
import com.caltelix.cc.aftermarket.app.android.framework.Framework;
import com.caltelix.cc.aftermarket.app.android.framework.a.PreferenceSettings;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfigProvider;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.services.DiagnosisReceiver;
import com.caltelix.cc.aftermarket.app.android.framework.services.DiagnosisService;
import com.caltelix.cc.aftermarket.app.android.framework.services.ForegroundService;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.Workflow;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowControl;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowErrorHandler;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2.ControlWorkflowCallback;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.adapter.AdapterBluetooth;
import standin.adapter.SimulatedAdapter;
import standin.backend.BackendServer;

/**
 * A diagnosis cycle from the framework's entry: the workflow the app starts runs over the bonded
 * simulated adapter with the session master key from the backend stand-in, and the live model holds
 * the adapter's values; a scheduled run starts the foreground service and sets the next alarm;
 * without a paired adapter, with Bluetooth off or with an adapter the backend blocks, the cycle
 * ends as the process defines and the run waits as the scheduler defines.
 *
 * Host part done here: the OAuth page's activities are created from the intents the sign-in
 * starts (Robolectric only records them); started services are created and started, and a bound
 * foreground service hands its messenger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiagnosisCycleTest {

    /**
     * Sixteen bytes handed to the authentication configuration as its encryption key in signIn.
     */
    private static final byte[] KEY = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};

    /**
     * One thread, so sign-in and cycles run one at a time off the main thread while the test
     * thread idles the main looper for them.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private BackendServer server;
    private Application app;
    private AuthorizationCodeIntermediateActivity intermediate;
    private ShadowActivity.IntentForResult pageRequest;
    /**
     * The first ForegroundService built by runStartedServicesUntil; later starts of that class are
     * skipped, and tests read its notification through this field.
     */
    private Service foreground;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        server = BackendServer.start();
        // Called here as well as in tearDown, so each test starts from a cleared registry and
        // framework whatever ran before it in the same JVM.
        forgetTheLastTestsProcess();
    }

    @After
    public void tearDown() throws Exception {
        // Tests set these properties to change what the adapter reports; they are cleared so the
        // next test does not inherit them.
        System.clearProperty("standin.adapter.mileage");
        System.clearProperty("standin.adapter.name");
        // shutdownNow interrupts a sign-in or cycle still running, for example after a timed-out
        // wait.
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

        // runCycle returns only when workflow.start has returned, so the report read below is
        // complete.
        runCycle(diagnosis.getWorkflow());

        final DiagnosisReport report = diagnosis.getSession().getReport();
        assertEquals("WDB9066331S123456", report.findDiagnosis("vin").getValue());
        assertEquals(Boolean.TRUE, report.findDiagnosis("ignitionStateBoolean").getValue());
        // Compared with a tolerance because the value comes back as a Number of unknown type and
        // is converted to double.
        assertEquals(84201300.0, ((Number) report.findDiagnosis("mileage").getValue()).doubleValue(), 0.5);
        assertEquals(38.5, ((Number) report.findDiagnosis("fuelVolume").getValue()).doubleValue(), 0.01);

        // Set between cycles: the second cycle must report the new mileage, which shows the report
        // is refreshed from the adapter and not kept from the first cycle.
        System.setProperty("standin.adapter.mileage", "84209900");
        runCycle(diagnosis.getWorkflow());

        assertEquals(84209900.0, ((Number) diagnosis.getSession().getReport().findDiagnosis("mileage").getValue())
                .doubleValue(), 0.5);
    }

    @Test
    public void withoutABondedAdapterTheCycleFailsAsNoAdapterPairedAndTheRunWaitsForThePairing() throws Exception {
        AdapterBluetooth.bond();
        // The device was bonded above, but the default adapter now reports no bonded devices,
        // which is the case under test.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.<BluetoothDevice>emptySet());
        Framework.initFrameworkOnApplicationCreate(app);
        Framework.cleanupCache(app);

        try {
            runCycle(Framework.getFacadeProvider().getVehicleDiagnosis().getWorkflow());
            fail("a cycle without a paired adapter");
        } catch (ExecutionException e) {
            // The ExecutionException comes from the executor; its cause is what workflow.start
            // threw, a WorkflowException, and that one's cause carries the DiagnosisException
            // error code.
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof WorkflowException);
            assertEquals(DiagnosisException.ErrorCode.NO_OBD_ADAPTER_PAIRED_ERROR,
                    ((DiagnosisException) e.getCause().getCause()).errorCode);
        }

        final ConnectionStatus adapter = Framework.getFacadeProvider().getData().getAdapter();
        // Without a paired adapter the status is NOT_CONNECTED with no problem, unlike the
        // Bluetooth-off case, which reports PROBLEM.
        assertEquals(ConnectionState.NOT_CONNECTED, adapter.getState());
        assertFalse(adapter.isConnected());

        // scheduled, it neither runs nor sets an alarm until the adapter is paired
        Framework.getFacadeProvider().getVehicleDiagnosis().getWorkflow()
                .resume("workflow.msa.default", configuration(), WorkflowErrorHandler.DEFAULT);
        // startedServices idles the looper first, so any start that resume posted is recorded
        // before this check.
        assertFalse(startedServices().contains(DiagnosisService.class.getName()));
        assertNull(alarms().peekNextScheduledAlarm());
        // Bonding again restores the bonded set and returns the device that the bond broadcast
        // must name.
        final BluetoothDevice device = AdapterBluetooth.bond();
        // Sent through sendBroadcast so the framework's registered receiver handles it; the idle
        // inside startedServices delivers it.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        assertTrue(startedServices().contains(DiagnosisService.class.getName()));
    }

    @Test
    public void aScheduledRunStartsTheForegroundServiceWithItsNotificationAndSetsTheNextAlarm() throws Exception {
        signIn();
        AdapterBluetooth.bond();
        Framework.initFrameworkOnApplicationCreate(app);
        Framework.cleanupCache(app);

        Framework.getFacadeProvider().getVehicleDiagnosis().getWorkflow()
                .resume("workflow.msa.default", configuration(), WorkflowErrorHandler.DEFAULT);
        // resume only requests service starts; the run is over once the next alarm is set, because
        // the run sets it.
        runStartedServicesUntil(() -> alarms().peekNextScheduledAlarm() != null);

        // Reading the notification needs foreground to be set, so a ForegroundService must have
        // been among the started services.
        assertNotNull(shadowOf(foreground).getLastForegroundNotification());
        assertTrue(Framework.getFacadeProvider().getData().getAdapter().isConnected());
        final ShadowAlarmManager.ScheduledAlarm next = alarms().peekNextScheduledAlarm();
        // configuration() sets a 20000 ms update delay, so the alarm is 20000 ms after now; the
        // exact match holds only because Robolectric's clock does not move on its own.
        assertEquals(20000L, next.getTriggerAtMs() - SystemClock.elapsedRealtime());
        final Intent alarm = shadowOf(next.operation).getSavedIntent();
        assertEquals(DiagnosisReceiver.class.getName(), alarm.getComponent().getClassName());
        // The action is compared as a literal string, so renaming that class changes what this
        // test expects.
        assertEquals("com.caltelix.cc.aftermarket.app.android.internal.framework.services.ServiceAlarm", alarm.getAction());
    }

    @Test
    public void aScheduledRunWithoutAnUpdateDelaySetsTheNextAlarmHalfAnHourAhead() throws Exception {
        signIn();
        AdapterBluetooth.bond();
        Framework.initFrameworkOnApplicationCreate(app);
        Framework.cleanupCache(app);

        Framework.getFacadeProvider().getVehicleDiagnosis().getWorkflow()
                .resume("workflow.msa.default", configuration(null), WorkflowErrorHandler.DEFAULT);
        runStartedServicesUntil(() -> alarms().peekNextScheduledAlarm() != null);

        // With no delay set, the next alarm is 30 minutes, that is 1,800,000 ms, ahead.
        assertEquals(TimeUnit.MINUTES.toMillis(30),
                alarms().peekNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime());
    }

    @Test
    public void withBluetoothOffTheCycleFailsAsBluetoothDisabledAndTheRunWaitsForBluetooth() throws Exception {
        AdapterBluetooth.bond();
        Framework.initFrameworkOnApplicationCreate(app);
        Framework.cleanupCache(app);
        // Switched after init so the framework's receiver is registered and hears the broadcast.
        switchBluetooth(false, BluetoothAdapter.STATE_OFF);

        try {
            runCycle(Framework.getFacadeProvider().getVehicleDiagnosis().getWorkflow());
            fail("a cycle with Bluetooth off");
        } catch (ExecutionException e) {
            assertEquals(DiagnosisException.ErrorCode.BLUETOOTH_DISABLED_ERROR,
                    ((DiagnosisException) e.getCause().getCause()).errorCode);
        }
        final ConnectionStatus adapter = Framework.getFacadeProvider().getData().getAdapter();
        // With Bluetooth off the status is PROBLEM with BLUETOOTH_DISABLED, not NOT_CONNECTED.
        assertEquals(ConnectionState.PROBLEM, adapter.getState());
        assertEquals(ConnectionProblem.BLUETOOTH_DISABLED, adapter.getProblem());

        // scheduled, it neither runs nor sets an alarm until Bluetooth is on again
        Framework.getFacadeProvider().getVehicleDiagnosis().getWorkflow()
                .resume("workflow.msa.default", configuration(), WorkflowErrorHandler.DEFAULT);
        assertFalse(startedServices().contains(DiagnosisService.class.getName()));
        assertNull(alarms().peekNextScheduledAlarm());
        switchBluetooth(true, BluetoothAdapter.STATE_ON);
        assertTrue(startedServices().contains(DiagnosisService.class.getName()));
    }

    @Test
    public void anAdapterTheBackendDoesNotKnowGetsNoKeyAndTheRunWaitsForMovement() throws Exception {
        // The name still matches the VAN-.* patterns in configuration(), so the framework treats
        // it as an adapter while the backend gives it no key.
        System.setProperty("standin.adapter.name", "VAN-0FF0FF");
        signIn();
        AdapterBluetooth.bond();
        Framework.initFrameworkOnApplicationCreate(app);
        Framework.cleanupCache(app);

        // as the app's silent diagnosis, which cancels the cycle when the connect fails
        Framework.getFacadeProvider().getVehicleDiagnosis().getWorkflow()
                .resume("workflow.msa.default", configuration(), new ControlWorkflowCallback(WorkflowControl.CANCEL));
        final PreferenceSettings settings = new PreferenceSettings(app);
        // The loop ends when the run stores a pending wake-up flag in the preferences.
        runStartedServicesUntil(() -> settings.getBooleanPreference(
                AppResourceIds.StringIds.prefkey_foreground_service_is_wake_up_Pending));

        final ConnectionStatus adapter = Framework.getFacadeProvider().getData().getAdapter();
        assertEquals(ConnectionState.PROBLEM, adapter.getState());
        assertEquals(ConnectionProblem.SMK_NOT_AVAILABLE, adapter.getProblem());
        // No alarm is set: the next run is left to the wake-up and not to a timer.
        assertNull(alarms().peekNextScheduledAlarm());
    }

    /** As Android reports it: the adapter switches and BluetoothReceiver gets the broadcast. */
    private void switchBluetooth(final boolean on, final int state) {
        // setEnabled changes what the adapter reports, the broadcast lets registered receivers
        // react, and the idle delivers the broadcast.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The classes of the services started since the last look. */
    private List<String> startedServices() {
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> names = new ArrayList<>();
        // getNextStartedService removes each start it returns, so a later call only sees starts
        // made since.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            names.add(started.getComponent().getClassName());
        }
        return names;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * The host's part: creates and starts the services the framework starts, the foreground service
     * once, handing its messenger to whoever binds it, until the condition holds.
     */
    private void runStartedServicesUntil(final BooleanSupplier condition) throws Exception {
        // The 30000 ms deadline bounds the loop; the assertion at the end fails with its message
        // if the condition still does not hold.
        final long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                final ServiceController<? extends Service> service = Robolectric.buildService(
                        Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started);
                if (service.get() instanceof ForegroundService) {
                    // A second ForegroundService start is dropped: it is neither created nor
                    // started, so one instance serves every bind.
                    if (foreground != null) {
                        continue;
                    }
                    foreground = service.get();
                    // Later bindService calls for this component receive the binder from this
                    // onBind, which is how binders get the service's messenger.
                    shadowOf(app).setComponentNameAndServiceForBindService(started.getComponent(),
                            foreground.onBind(started));
                }
                // Each service is created and then started with flags 0 and start id 1.
                service.create().startCommand(0, 1);
            }
            // Idling runs what the services posted to the main looper; the 10 ms sleep lets their
            // background threads move on before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the started services got there", condition.getAsBoolean());
    }

    /** As the app's active diagnosis configures it (DiagnosisManager#getVehicleLink). */
    private ConfigSource configuration() {
        // A 20000 ms update delay, which the alarm test expects as the gap to the next run.
        return configuration(20000L);
    }

    /** As above, with the given update delay, or none when it is null. */
    private ConfigSource configuration(final Long diagnosisUpdateDelayMillis) {
        // URLs and tenant come from the app's string resources; both adapter generations use the
        // same VAN-.* pattern.
        final ConfigSource server = new ServerConfigProvider()
                .setAppApiUrl(app.getString(R.string.envBaseServerUrl) + app.getString(R.string.envVanServiceUrl))
                .setLoginName("ciam-7f3a2c91")
                .setFirstGenerationObdAdapterPattern("VAN-.*")
                .setSecondGenerationObdAdapterPattern("VAN-.*")
                .setServerTimeoutMillis(30000L)
                .setTenantId(app.getString(R.string.envFrameworkTenantId))
                .setClientId(app.getString(R.string.envFrameworkTenantId))
                .build();
        final AdapterConfigBuilder adapter = new AdapterConfigBuilder(server).setActiveMode()
                .setFirstGenerationObdAdapterPattern("VAN-.*")
                .setSecondGenerationObdAdapterPattern("VAN-.*");
        // A null delay is never passed to the builder, so the framework's own default applies; the
        // half-hour test relies on this.
        if (diagnosisUpdateDelayMillis != null) {
            adapter.setDiagnosisUpdateDelayMillis(diagnosisUpdateDelayMillis);
        }
        return adapter.build();
    }

    /** As the app's active diagnosis starts it, off the main thread. */
    private void runCycle(final Workflow workflow) throws Exception {
        final ConfigSource configuration = configuration();
        // workflow.start blocks until the cycle ends, and the cycle needs main-looper tasks that
        // only run when this thread idles the looper, so start runs on the executor.
        whileMainLooperRuns(background.submit(() -> {
            workflow.start("workflow.msa.default", configuration, WorkflowErrorHandler.DEFAULT);
            return null;
        }));
    }

    /** Signs the data file's user in with the app's client, as UserManagerImpl does. */
    private AuthenticatedSession signIn() throws Exception {
        // After forgetTheLastTestsProcess has cleared the registry, install builds a fresh one
        // with fresh components.
        final AuthenticationApi authentication = ComponentRegistry.install(app).getComponent(AuthenticationApi.class);
        final AuthenticationConfiguration configuration = (AuthenticationConfiguration) authentication.getConfiguration();
        // The key goes on the configuration before configure and start, so the credential store is
        // set up with it.
        configuration.setEncryptionKey(KEY);
        authentication.configure(configuration);
        authentication.start();
        final AuthenticatedSession session = authentication.getDefaultAuthenticator();
        // setCredentials blocks until the authorization page returns, so it runs on the executor
        // while this thread drives the activities.
        final Future<Void> signIn = background.submit(() -> {
            session.setCredentials(new AuthorizationCodeCredentials(app.getString(R.string.envClientId),
                    app.getString(R.string.envClientSecret), app.getString(R.string.envAuthRedirectUri)));
            return null;
        });
        Intent started = null;
        // Polls up to 3000 times, 20 ms apart, about 60 s in all, for the activity start that
        // Robolectric records but does not launch.
        for (int i = 0; i < 3000 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the sign-in starts its activity", started);
        // Creating the intermediate activity makes it start the page for a result, which its
        // shadow records for the next line.
        intermediate = Robolectric.buildActivity(AuthorizationCodeIntermediateActivity.class, started).create().get();
        pageRequest = shadowOf(intermediate).getNextStartedActivityForResult();
        final WebviewAuthorizationCodeActivity page =
                Robolectric.buildActivity(WebviewAuthorizationCodeActivity.class, pageRequest.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The page has finished, so its result code and intent are set.
        assertTrue(page.isFinishing());
        // Passes the page's result back to the intermediate activity as Android would, which
        // completes the authorization that setCredentials waits for.
        shadowOf(intermediate).receiveResult(pageRequest.intent,
                shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // Waits up to 60 s and rethrows any failure of the sign-in as an ExecutionException.
        signIn.get(60, TimeUnit.SECONDS);
        return session;
    }

    private static <T> T whileMainLooperRuns(final Future<T> work) throws Exception {
        final long end = System.currentTimeMillis() + 30000;
        while (!work.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // After the 30 s loop, get either returns the result, rethrows the task's failure as an
        // ExecutionException (which the failure tests catch), or times out after 1 s.
        return work.get(1, TimeUnit.SECONDS);
    }

    /**
     * Robolectric keeps the registry, its components, the credential store and the framework between
     * tests, and the last test's threads run on.
     */
    private static void forgetTheLastTestsProcess() throws Exception {
        // the adapter's libraries forget the last process (its listeners, link and service threads)
        SimulatedAdapter.forgetProcess();
        // Singletons are reset by reflection, so each field name here must match the class exactly
        // or the lookup throws NoSuchFieldException.
        setStatic(ComponentRegistry.class, "instance", null);
        final Field instances = Class.forName("com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentFactory")
                .getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        setStatic(SecureCredentialStore.class, "instance", null);
        // With these cleared, initFrameworkOnApplicationCreate builds a new container; otherwise,
        // as the init test shows, it would keep the last test's one.
        setStatic(Framework.class, "facadeProvider", null);
        setStatic(Framework.class, "objectGraph", null);
    }

    /**
     * Passes null as the target, so it only works for static fields.
     */
    private static void setStatic(final Class<?> owner, final String name, final Object value) throws Exception {
        final Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
