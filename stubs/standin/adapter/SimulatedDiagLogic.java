/*
 * Stands in for: libdiaglogic of the OBD adapter's native libraries, both its JNA interface
 * (IDiagLogicLibrary) and its JNI functions (DiagLogicJni.preview/runCycleStep, reached through
 * the shadow in src/test/java/standin/adapter). It runs the workflow the app selects step by step
 * over the connected adapter and answers each step with the protobuf bytes the app parses
 * (Values.DiagPreview, Values.VehicleStatus), built from the adapter values of AdapterSettings.
 * In active mode (the app's interactive runs) its workflow offers the configuration download; a
 * configuration installed since (SimulatedVehicleInterface) is activated by the step that waits for
 * the ignition to go off.
 */
package standin.adapter;

import com.caltelix.cc.aftermarket.app.android.diaglogic.IDiagLogicLibrary;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.sun.jna.Structure;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SimulatedDiagLogic implements IDiagLogicLibrary {

    static final SimulatedDiagLogic INSTANCE = new SimulatedDiagLogic();

    private static final String VIN_STEP = "ADAPTER_VIN_READ_ACTION";
    private static final String STATUS_STEP = "VEHICLE_STATUS_READ_ACTION";
    private static final String CONFIG_STEP = "CONFIG_DOWNLOAD_UI_ACTION";
    private static final String ACTIVATION_STEP = "IGNITION_OFF_UI_ACTION";
    /** How long the activation step waits for the ignition to go off. */
    private static final long ACTIVATION_WAIT_MILLIS = 120000L;

    /** The workflows this firmware implements, each with its steps in order. */
    private static final Map<String, List<String>> WORKFLOWS = Collections.singletonMap("workflow.msa.default",
            Arrays.asList(VIN_STEP, CONFIG_STEP, ACTIVATION_STEP, STATUS_STEP));

    private String implementation;
    private List<String> steps = Collections.emptyList();
    /** The next step to run; steps.size() once the cycle is complete. */
    private int next;
    /** The step run last, -1 if none. */
    private int last = -1;
    private final Map<String, Object> configuration = new HashMap<String, Object>();

    @Override
    public synchronized String diagLogicGetActiveImplementationName() {
        return implementation;
    }

    @Override
    public synchronized boolean diagLogicSelectImplementation(String diagLogicName) {
        final List<String> selected = WORKFLOWS.get(diagLogicName);
        if (selected == null) {
            return false;
        }
        if (!diagLogicName.equals(implementation)) {
            implementation = diagLogicName;
            steps = selected;
            diagLogicReset();
        }
        return true;
    }

    @Override
    public synchronized void diagLogicReset() {
        next = 0;
        last = -1;
    }

    @Override
    public synchronized void diagLogicConfigure(AttributeStructureList.ByReference attributes) {
        configuration.clear();
        if (attributes.size > 0) {
            for (Structure item : attributes.items.toArray(attributes.size)) {
                final AttributeStructure attribute = (AttributeStructure) item;
                // JNA reads a union's string member from native memory only when it is selected
                configuration.put(attribute.key, attribute.valueType == AttributeValueTypeEnum.LONG
                        ? attribute.value.longValue : attribute.valueType == AttributeValueTypeEnum.BOOLEAN
                        ? attribute.value.booleanValue : attribute.value.readField("stringValue"));
            }
        }
    }

    @Override
    public synchronized boolean diagLogicRequestRepeatCycleStep() {
        if (last < 0) {
            return false;
        }
        next = last;
        return true;
    }

    /** Whether a step of the workflow runs in this cycle. */
    private boolean applies(String step) {
        if (CONFIG_STEP.equals(step)) {
            return !"silent".equals(configuration.get("mode"));
        }
        if (ACTIVATION_STEP.equals(step)) {
            return SimulatedVehicleInterface.INSTANCE.isActivationPending();
        }
        return true;
    }

    private void skipStepsThatDoNotApply() {
        while (next < steps.size() && !applies(steps.get(next))) {
            next++;
        }
    }

    /** JNI DiagLogicJni.preview(): the step that runs next, or the completed cycle. */
    synchronized byte[] preview() {
        SimulatedAdapter.requireLoaded("diaglogic");
        skipStepsThatDoNotApply();
        final Encoder preview = new Encoder();
        final boolean completed = next >= steps.size();
        preview.bool(1, completed);
        if (!completed) {
            preview.string(2, steps.get(next));
            preview.bool(3, true);
        }
        return preview.bytes();
    }

    /** JNI DiagLogicJni.runCycleStep(): runs the next step (a completed cycle starts anew). */
    synchronized byte[] runCycleStep() {
        SimulatedAdapter.requireLoaded("diaglogic");
        final Encoder status = new Encoder();
        if (steps.isEmpty()) {
            status.string(2, "DL_NO_WORKFLOW");
            status.string(3, "no workflow selected");
            return status.bytes();
        }
        if (next >= steps.size()) {
            next = 0;
        }
        skipStepsThatDoNotApply();
        last = next;
        final String step = steps.get(next++);
        if (!SimulatedGdk.INSTANCE.isStarted()) {
            status.string(2, "DL_NOT_CONNECTED");
            status.string(3, step + ": the adapter is not connected");
            return status.bytes();
        }
        final AdapterSettings vehicle = AdapterSettings.current();
        status.string(1, vehicle.vin());
        if (VIN_STEP.equals(step)) {
            status.message(5, item("vin", "", new Encoder().enumeration(1, 4).string(5, vehicle.vin())));
        } else if (CONFIG_STEP.equals(step)) {
            // the app downloads and installs the configuration before it lets this step run
            return status.bytes();
        } else if (ACTIVATION_STEP.equals(step)) {
            final long end = System.currentTimeMillis() + ACTIVATION_WAIT_MILLIS;
            while (AdapterSettings.current().ignition() && System.currentTimeMillis() < end) {
                try {
                    wait(100L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            if (AdapterSettings.current().ignition()) {
                status.string(2, "DL_IGNITION_ON");
                status.string(3, step + ": the ignition stayed on");
                return status.bytes();
            }
            SimulatedVehicleInterface.INSTANCE.activate();
            status.message(5, item("ignitionStateBoolean", "", new Encoder().enumeration(1, 1).bool(2, false)));
        } else {
            final String troubleCode = vehicle.troubleCode();
            if (!troubleCode.isEmpty()) {
                final Encoder dtc = new Encoder().string(1, troubleCode).enumeration(2, 2)
                        .string(4, vehicle.troubleCodeDevice());
                status.message(4, new Encoder().string(1, vehicle.troubleCodeDevice()).message(2, dtc));
            }
            status.message(5, item("ignitionStateBoolean", "", new Encoder().enumeration(1, 1).bool(2, vehicle.ignition())));
            status.message(5, item("mileage", "m", number(vehicle.mileage())));
            status.message(5, item("fuelVolume", "l", number(vehicle.fuelVolume())));
            status.message(5, item("batteryVoltage", "V", number(vehicle.batteryVoltage())));
        }
        return status.bytes();
    }

    private static Encoder item(String dataId, String unit, Encoder value) {
        return new Encoder().string(1, dataId).string(2, unit).message(3, value);
    }

    private static Encoder number(double value) {
        return new Encoder().enumeration(1, 2).real(3, value);
    }

    /** Protobuf wire encoding of one message. */
    private static final class Encoder {
        private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        private final CodedOutputStream out = CodedOutputStream.newInstance(buffer);

        Encoder bool(int field, boolean value) {
            try {
                out.writeBool(field, value);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        Encoder enumeration(int field, int number) {
            try {
                out.writeEnum(field, number);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        Encoder real(int field, double value) {
            try {
                out.writeDouble(field, value);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        Encoder string(int field, String value) {
            try {
                out.writeString(field, value);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        Encoder message(int field, Encoder message) {
            try {
                out.writeBytes(field, ByteString.copyFrom(message.bytes()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        byte[] bytes() {
            try {
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return buffer.toByteArray();
        }
    }
}
