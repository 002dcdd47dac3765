/*
 * The simulated adapter is steered through system properties. They are set before pairing, changed
 * while the screen is open, and cleared in stopTheBackend so they do not carry over into other
 * tests run in the same JVM. Waits that depend on the adapter's cycles use runWhileTimePasses,
 * while the wait for the screen's first rendering uses runUntil. The diagnosis screen is opened
 * only once the session manager reports a connected adapter and a read VIN.
 */
package com.ixtatia.mercedesproadapterapp.android.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.ui.diagnosis.DiagnosisActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import standin.backend.BackendServer;

/**
 * The diagnosis screen, started by its intent, lists the connected adapter's report (one row per
 * measured value: its id, value and unit) and refreshes when the next cycle's Bluetooth event comes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DiagnosisScreenJobTest {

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
        System.clearProperty("standin.adapter.batteryVoltage");
    }

    @Test
    public void theScreenListsTheReportAndShowsTheNextCyclesValues() throws Exception {
        System.setProperty("standin.adapter.ignition", "false");
        System.setProperty("standin.adapter.batteryVoltage", "12.6");
        host.loginToTheMainShell();
        host.pairTheAdapter();
        SessionManager session = DVFAApplication.getComponent(host.app).getSessionManager();
        // The screen is started only after the session is connected and has read the VIN, so a
        // report exists for it to list right away.
        assertTrue(host.runWhileTimePasses(90000, () -> session.isObdConnected()
                && "WDB9066331S123456".equals(session.getVin())));

        host.start(new Intent(host.app, DiagnosisActivity.class));
        assertTrue(host.texts(), host.runUntil(20000, () -> {
            List<String> texts = host.visibleTexts();
            // Each id, value and unit appears as its own visible text. Only a few rows are
            // checked; for ignition, only its id.
            return texts.contains("batteryVoltage") && texts.contains("12.6") && texts.contains("V")
                    && texts.contains("vin") && texts.contains("WDB9066331S123456")
                    && texts.contains("fuelVolume") && texts.contains("38.5") && texts.contains("ignitionStateBoolean");
        }));

        // The voltage changes after the first report is on screen. The new value can appear only
        // after a later cycle reads the property again.
        System.setProperty("standin.adapter.batteryVoltage", "12.1");
        assertTrue(host.texts(), host.runWhileTimePasses(90000, () -> host.visibleTexts().contains("12.1")));
    }
}
