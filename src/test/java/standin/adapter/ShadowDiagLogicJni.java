/*
 * Stands in for: the JNI functions of libdiaglogic behind DiagLogicJni; the simulated adapter
 * (stubs/standin/adapter) answers them.
 */
package standin.adapter;

import com.caltelix.cc.aftermarket.app.android.diaglogic.DiagLogicJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DiagLogicJni.class)
public class ShadowDiagLogicJni {

    @Implementation
    protected static byte[] preview() {
        return SimulatedAdapter.diagLogicPreview();
    }

    @Implementation
    protected static byte[] runCycleStep() {
        return SimulatedAdapter.diagLogicRunCycleStep();
    }
}
