package com.ixtatia.mercedesproadapterapp.android.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.caltelix.cc.aftermarket.app.android.framework.services.ForegroundService;
import com.google.gson.JsonObject;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.Workflow;
import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModelImpl;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCyclicDiagnosisStopEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/**
 * The cyclic diagnosis after login: its cycles over the simulated adapter reach the backend as
 * the app's vehicle status; the app's stop event resets it; BOOT_COMPLETED reaches the manifest's
 * BootReceiver, and the application's onBootCompleted schedules the framework's diagnosis
 * workflow again, which starts its foreground service.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CyclicDiagnosisJobTest {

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
        System.clearProperty("standin.adapter.ignition");
        System.clearProperty("standin.adapter.mileage");
    }

    @Test
    public void aCyclesValuesReachTheBackendAndTheDashboardAndSoDoesAChangeInTheNextCycle() throws Exception {
        System.setProperty("standin.adapter.ignition", "true");
        System.setProperty("standin.adapter.mileage", "84300000");
        host.loginToTheMainShell();
        host.pairTheAdapter();

        // ignition on: the trip starts with the vehicle's status, the cycle's values
        assertTrue(host.runWhileTimePasses(90000, () -> mileageAtTheBackend() == 84300000.0));

        // the next cycle reads the ignition off and a new mileage: the trip ends with the status
        System.setProperty("standin.adapter.ignition", "false");
        System.setProperty("standin.adapter.mileage", "84312500");
        assertTrue(host.runWhileTimePasses(90000, () -> mileageAtTheBackend() == 84312500.0));

        // the dashboard shows the backend's values from the app's next start on
        host.restart();
        assertTrue(host.texts(), host.runUntil(30000, () -> host.visibleTexts().contains("84312")));
    }

    private double mileageAtTheBackend() {
        JsonObject vehicle = StandInReads.vehicle(host.app, "WDB9066331S123456");
        return StandInReads.value(vehicle.getAsJsonObject("lastValues"), "mileage").getAsDouble();
    }

    @Test
    public void aBootBroadcastSchedulesTheDiagnosisWorkflow() throws Exception {
        host.loginToTheMainShell();
        AppComponent component = DVFAApplication.getComponent(host.app);
        Workflow workflow = component.getSessionManager().getObdConnection().getWorkflow();
        // the login scheduled it (isFinished: the framework's "scheduled"); the stop event resets it
        assertTrue(host.runUntil(20000, workflow::isFinished));
        component.getEventBus().post(new OnCyclicDiagnosisStopEvent());
        assertTrue(host.runUntil(20000, () -> !workflow.isFinished()));
        shadowOf(host.app).clearStartedServices();

        host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(workflow.isFinished());
        List<String> started = new ArrayList<>();
        for (Intent service : shadowOf(host.app).getAllStartedServices()) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(String.valueOf(started), started.contains(ForegroundService.class.getName()));
    }

    @Test
    public void theWorkflowsActiveSetupStepMarksTheSetupAsRequired() throws Exception {
        host.loginToTheMainShell();
        SettingsManager settings = DVFAApplication.getComponent(host.app).getSettingsManager();
        settings.getAppSettings().setModelSetupRequired(false);

        // as the silent workflow's NOTIFICATION_ACTIVE_SETUP_UI_ACTION step calls it
        new SetupRequiredModelImpl(settings).startSetup();

        assertTrue(settings.getAppSettings().isModelSetupRequired());
    }
}
