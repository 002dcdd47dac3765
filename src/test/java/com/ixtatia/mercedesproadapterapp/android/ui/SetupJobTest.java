/*
 * Drives the adapter setup wizard under Robolectric. Each test seeds a BackendServer with an empty
 * garage, logs in, bonds the simulated adapter through AdapterBluetooth and opens the wizard from
 * the dashboard's add-vehicle button. It then drives the wizard's five SetupStepView steps.
 * Adapter and backend settings are passed as system properties, which are set before the wizard
 * opens and cleared in @After. waitFor and runUntil advance the main looper by 20 ms on each poll,
 * so delayed work keeps moving while a condition is checked. steps rebuilds its list from the
 * current window on every call, so each index helper reflects the screen at that moment.
 */
package com.ixtatia.mercedesproadapterapp.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatia.mercedesproadapterapp.android.AppStarter;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.WizardViewState;
import com.ixtatia.mercedesproadapterapp.android.ui.permissions.PermissionsActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.SetupActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.view.SetupStepView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.adapter.AdapterBluetooth;
import standin.backend.BackendServer;

/**
 * The adapter setup wizard from the dashboard's "add vehicle", with the backend stand-in and the
 * simulated adapter bonded over Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SetupJobTest {

    /** The stand-in's registrable vehicle: its service is active, it is not in the garage yet. */
    private static final String NEW_VIN = "WDF44781313987654";

    private BackendServer server;
    private AppStarter.Host host;

    @Before
    public void startTheHost() throws Exception {
        // Only the host is made here; each test starts the backend itself, after setting its
        // properties.
        host = new AppStarter.Host();
    }

    /** A driver whose garage is empty: the dashboard offers "add vehicle". */
    private void startTheBackendWithAnEmptyGarage() throws Exception {
        JsonObject data;
        // The packaged seed data is read from BackendServer's classpath and then altered for this
        // test.
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream(
                "/standin/backend/backend-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Replacing "vehicles" with an empty array leaves the driver with no vehicles while the
        // rest of the seed stays intact.
        data.add("vehicles", new JsonArray());
        // deleteOnExit removes the temporary file when the JVM ends, not when the test ends.
        File seed = File.createTempFile("backend-data", ".json");
        seed.deleteOnExit();
        Files.write(seed.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // Set before startBackend so the server loads this seed file; @After clears it.
        System.setProperty("standin.backend.data", seed.getPath());
        server = AppStarter.startBackend();
    }

    @After
    public void stopTheBackend() {
        // Cleared even in tests that never set them; clearing an absent key does nothing.
        System.clearProperty("standin.adapter.vin");
        System.clearProperty("standin.adapter.name");
        System.clearProperty("standin.adapter.ignition");
        System.clearProperty("standin.adapter.pairingSecret");
        System.clearProperty("standin.backend.data");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aNewVehicleIsSetUpFromAddVehicleToTheSuccessPanelAndShownOnTheDashboard() throws Exception {
        // The VIN must be set before the wizard opens, because the adapter reports it during
        // setup.
        System.setProperty("standin.adapter.vin", NEW_VIN);
        openTheWizard();

        // Both confirmations are on step index 0, whose single button first shows the coupling
        // hint and then the ignition-on prompt.
        confirm(0, R.string.setupCmdCouplingHintButtonText);
        confirm(0, R.string.setupCmdIgnitionOnActiveButtonText);
        // step 5 asks to turn the ignition off, which activates the adapter's new configuration
        waitFor(120000, () -> steps().get(4).getState() == WizardViewState.PROGRESS);
        assertEquals(host.app.getString(R.string.setupStepIgnitionOffProgressText), text(4));
        // Setting the property to "false" is how the test turns the ignition off, after which the
        // success button should appear.
        System.setProperty("standin.adapter.ignition", "false");
        waitFor(60000, () -> host.shown(R.id.button_success));
        // All five steps must end in DONE.
        for (SetupStepView step : steps()) {
            assertEquals(WizardViewState.DONE, step.getState());
        }

        // location was refused at the first start: the success panel asks for it, then the main shell
        host.click(R.id.button_success);
        // The success button leads to PermissionsActivity, whose not-now button must be shown
        // before it is tapped.
        waitFor(10000, () -> host.current instanceof PermissionsActivity && host.shown(R.id.btnNotNowLocation));
        host.click(R.id.btnNotNowLocation);
        // The plate appearing among the visible texts shows that the new vehicle has reached the
        // dashboard.
        waitFor(30000, () -> host.visibleTexts().contains("S-VA 1502"));
    }

    @Test
    public void aBlockedAdapterIsRefusedAtStepOneWithItsErrorStep() throws Exception {
        // The name and pairing secret are set so the adapter is refused, as the blocked-adapter
        // text asserted below confirms.
        System.setProperty("standin.adapter.name", "VAN-0BAD01");
        System.setProperty("standin.adapter.pairingSecret", "0bad01-1f2e3d4c");
        openTheWizard();

        confirm(0, R.string.setupCmdCouplingHintButtonText);
        confirm(0, R.string.setupCmdIgnitionOnActiveButtonText);

        waitFor(60000, () -> steps().get(0).getState() == WizardViewState.ERROR);
        assertEquals(host.app.getString(R.string.setupCmdObdConnectionAdapterBlockedError), text(0));
        // The error on the first step leaves the second step INACTIVE, so the wizard stops there.
        assertEquals(WizardViewState.INACTIVE, steps().get(1).getState());
    }

    @Test
    public void bluetoothOffStopsStepOneAtItsEnableStepWhichAsksTheSystemToTurnItOn() throws Exception {
        // openTheWizard is not used, because Bluetooth must be off yet the adapter bonded before
        // the wizard opens.
        startTheBackendWithAnEmptyGarage();
        host.loginToTheMainShell();
        AdapterBluetooth.bond();
        // Setting enabled to false on the shadow adapter makes the app see Bluetooth as off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        openTheWizardFromTheDashboard();
        confirm(0, R.string.setupCmdCouplingHintButtonText);

        waitFor(10000, () -> steps().get(0).getState() == WizardViewState.ERROR);
        assertEquals(host.app.getString(R.string.errorSetupCmdEnableBtNotActiveText), text(0));
        assertEquals(host.app.getString(R.string.errorSetupCmdEnableBtNotActiveButtonText_Android),
                button(0).getText().toString());
        // The step's button must start the enable request for a result, which the shadow activity
        // captures.
        button(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(host.current).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());

        // the system's dialog turns Bluetooth on and answers: the wizard goes on with step 1
        bluetoothOnWithTheAdapterBonded();
        // Bluetooth is turned on and broadcast before RESULT_OK arrives, matching the order in
        // which the system dialog acts.
        shadowOf(host.current).receiveResult(request.intent, Activity.RESULT_OK, null);
        // Reaching the ignition prompt on step index 0 shows the wizard resumed its first step.
        confirm(0, R.string.setupCmdIgnitionOnActiveButtonText);
    }

    @Test
    public void theAdaptersHelpDialogKeepsItsTextWhenTheScreenTurns() throws Exception {
        openTheWizard();
        String title = host.app.getString(R.string.setupCmdObdConnectionHelpTitle);
        // The info icon must be shown before a click on it can open the help dialog.
        waitFor(20000, () -> steps().get(0).iconInfo.isShown());
        steps().get(0).iconInfo.performClick();
        waitFor(10000, () -> host.visibleTexts().contains(title));

        // recreate rebuilds the activity as a rotation does; the dialog must return with both its
        // title and its close text.
        host.recreate();
        waitFor(10000, () -> host.dialog() != null && host.visibleTexts().contains(title)
                && host.visibleTexts().contains(host.app.getString(R.string.commonClose)));
    }

    private void openTheWizard() throws Exception {
        // Order matters: the backend starts before login, and Bluetooth is on and bonded before
        // the add-vehicle button is tapped.
        startTheBackendWithAnEmptyGarage();
        host.loginToTheMainShell();
        bluetoothOnWithTheAdapterBonded();
        openTheWizardFromTheDashboard();
    }

    private void openTheWizardFromTheDashboard() throws Exception {
        waitFor(10000, () -> host.shown(R.id.btnAddVehicle));
        host.click(R.id.btnAddVehicle);
        // The wizard counts as open only once all five step views are in the window.
        waitFor(10000, () -> host.current instanceof SetupActivity
                && steps().size() == 5);
    }

    /** The user pairs the adapter and turns Bluetooth on: the system tells the app of the new state. */
    private void bluetoothOnWithTheAdapterBonded() {
        AdapterBluetooth.bond();
        // Bonding alone sends no notice to the app; this STATE_ON broadcast is what reports the
        // change.
        host.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
    }

    /** Waits until this step asks for the user's confirmation with this button, then confirms. */
    private void confirm(int step, int buttonText) throws Exception {
        String text = host.app.getString(buttonText);
        // The button text is checked as well, since the same button changes its label between
        // prompts and an early click would confirm the wrong prompt.
        waitFor(20000, () -> button(step).isShown()
                && text.equals(button(step).getText().toString()));
        button(step).performClick();
    }

    private void waitFor(long millis, BooleanSupplier done) throws Exception {
        // The condition is evaluated again for the assertion; the state dump is built only when
        // runUntil returned false, and is empty otherwise.
        assertTrue(runUntil(millis, done) ? "" : states(), done.getAsBoolean());
    }

    /** As the host's runUntil, with the main thread's clock going on as the device's does. */
    private boolean runUntil(long millis, BooleanSupplier done) throws Exception {
        return host.runUntil(millis, () -> {
            // Each poll moves the main looper's clock 20 ms ahead, running tasks posted with
            // delays so the wizard's timers elapse during the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    private String states() {
        // Produces the screen texts followed by each step's state, for example "... DONE DONE
        // PROGRESS INACTIVE INACTIVE".
        StringBuilder states = new StringBuilder(host.texts());
        for (SetupStepView step : steps()) {
            states.append(' ').append(step.getState());
        }
        return states.toString();
    }

    private String text(int step) {
        // Step indexes start at 0, so step 5 is index 4.
        return ((TextView) steps().get(step).findViewById(R.id.text)).getText().toString();
    }

    private TextView button(int step) {
        return steps().get(step).findViewById(R.id.button);
    }

    private List<SetupStepView> steps() {
        List<SetupStepView> steps = new ArrayList<>();
        // Depth-first from the decor view, so the list order follows the layout's child order; the
        // list is empty when no step view is shown.
        collect(host.current.getWindow().getDecorView(), steps);
        return steps;
    }

    private static void collect(View view, List<SetupStepView> steps) {
        // The search does not descend into a SetupStepView, so step views nested inside another
        // are skipped.
        if (view instanceof SetupStepView) {
            steps.add((SetupStepView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), steps);
            }
        }
    }
}
