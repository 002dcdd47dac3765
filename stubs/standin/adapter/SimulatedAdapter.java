/*
 * Stands in for: the OBD adapter's native libraries (gnustl_shared, common, gdk, whisper,
 * statemachine, diaglogic, tsivehicleinterface) as the app process loads them. System.loadLibrary
 * and JNA's Native.loadLibrary end here (through the Robolectric shadows in src/test/java/
 * standin/adapter); a library is bound to the simulated device's implementation of the JNA
 * interface the caller asks for. One process holds one copy of each library, so each binding of
 * a library shares that library's state, as JNA's proxies over one loaded library would.
 */
package standin.adapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SimulatedAdapter {

    /** The libraries the adapter's firmware package ships. */
    private static final List<String> SHIPPED = Arrays.asList("gnustl_shared", "common", "gdk", "whisper",
            "statemachine", "diaglogic", "tsivehicleinterface");

    private static final Set<String> loaded = Collections.synchronizedSet(new HashSet<String>());

    private static final SimulatedCommon COMMON = new SimulatedCommon();

    private SimulatedAdapter() {
    }

    /** System.loadLibrary: a library the package does not ship is not found. */
    public static void loadLibrary(String name) {
        if (!SHIPPED.contains(name)) {
            throw new UnsatisfiedLinkError("no " + name + " in java.library.path");
        }
        loaded.add(name);
    }

    /**
     * A test stands for a new process, but the JVM keeps the libraries: forgets what the last
     * process left in them (the listeners it registered, its open link).
     */
    public static void forgetProcess() {
        SimulatedGdk.INSTANCE.forgetProcess();
        SimulatedVehicleInterface.INSTANCE.forget();
    }

    /** Native methods bound to a library fail until that library is loaded. */
    static void requireLoaded(String name) {
        if (!loaded.contains(name)) {
            throw new UnsatisfiedLinkError("native method of lib" + name + " called before the library was loaded");
        }
    }

    /** JNI DiagLogicJni.preview(). */
    public static byte[] diagLogicPreview() {
        return SimulatedDiagLogic.INSTANCE.preview();
    }

    /** JNI DiagLogicJni.runCycleStep(). */
    public static byte[] diagLogicRunCycleStep() {
        return SimulatedDiagLogic.INSTANCE.runCycleStep();
    }

    /** JNI BtReadThread.doRx(byte[]): a line the transport received from the adapter. */
    public static void gdkReceive(byte[] line) {
        SimulatedGdk.INSTANCE.received(line);
    }

    /** JNA's Native.loadLibrary(name, interfaceClass): loads the library and binds the interface. */
    public static <L> L bind(String name, Class<L> interfaceClass) {
        loadLibrary(name);
        final Object library;
        switch (name) {
            case "common":
                library = COMMON;
                break;
            case "gdk":
                library = SimulatedGdk.INSTANCE;
                break;
            case "diaglogic":
                library = SimulatedDiagLogic.INSTANCE;
                break;
            case "tsivehicleinterface":
                library = SimulatedVehicleInterface.INSTANCE;
                break;
            default:
                throw new UnsatisfiedLinkError("lib" + name + " exports no functions of " + interfaceClass.getName());
        }
        if (!interfaceClass.isInstance(library)) {
            throw new UnsatisfiedLinkError("lib" + name + " does not export " + interfaceClass.getName());
        }
        return interfaceClass.cast(library);
    }
}
