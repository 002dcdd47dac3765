/*
 * Stands in for: the JNI receive function of libgdk behind BtReadThread.doRx; the simulated
 * adapter's gdk (stubs/standin/adapter) takes the line.
 */
package standin.adapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.caltelix.cc.aftermarket.app.gdkbt.BtReadThread")
public class ShadowBtReadThread {

    @Implementation
    protected void doRx(byte[] data) {
        SimulatedAdapter.gdkReceive(data);
    }
}
