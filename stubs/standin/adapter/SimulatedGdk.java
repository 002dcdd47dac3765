/*
 * Stands in for: libgdk of the OBD adapter's native libraries (JNA interface IHwDeviceLibrary) and
 * its receive function behind BtReadThread.doRx (reached through the shadow in
 * src/test/java/standin/adapter). As the real library does, it drives the Java Bluetooth
 * transport BtConnectionGdkImp: it opens the link to the bonded adapter of the given name, asks
 * the adapter for its id and pass key, gets the session master key from the app's callback and
 * has the adapter check it. Enum values cross as ordinals of the app's Reason and QosState.
 */
package standin.adapter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.HwDeviceExecutionState;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.QosState;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.Reason;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.internal.IHwDeviceLibrary;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.internal.SessionMasterKeyProviderCallback;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.internal.StateListenerCallback;
import com.caltelix.cc.aftermarket.app.gdkbt.BtCommState;
import com.caltelix.cc.aftermarket.app.gdkbt.BtConnectionGdkImp;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

final class SimulatedGdk implements IHwDeviceLibrary {

    static final SimulatedGdk INSTANCE = new SimulatedGdk();

    /** How long the adapter may take to answer one command. */
    private static final long ANSWER_SECONDS = 5L;
    private static final byte NACK = 0x07;

    private final List<StateListenerCallback> listeners = new CopyOnWriteArrayList<StateListenerCallback>();
    private final Set<Thread> ended = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Thread, Boolean>()));
    private final BlockingQueue<byte[]> lines = new LinkedBlockingQueue<byte[]>();
    private BtConnectionGdkImp transport;
    private Reason reason = Reason.R_STOPPED;
    private QosState qos = QosState.QOS_STOPPED;

    @Override
    public int start(String partMuName, SessionMasterKeyProviderCallback smkCallback) {
        if (ended.contains(Thread.currentThread())) {
            // a service thread of a process that has ended: it runs no more
            while (true) {
                LockSupport.park(this);
            }
        }
        return startLink(partMuName, smkCallback);
    }

    private synchronized int startLink(String partMuName, SessionMasterKeyProviderCallback smkCallback) {
        closeTransport();
        final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth == null || !bluetooth.isEnabled()) {
            return change(Reason.R_BT_NOT_AKTIVE, QosState.QOS_STOPPED);
        }
        lines.clear();
        transport = new BtConnectionGdkImp();
        final int state = transport.BtOpenComm(partMuName.getBytes(StandardCharsets.US_ASCII));
        if (state != BtCommState.SUCCESS.code) {
            transport = null;
            return change(state == BtCommState.DEVICE_NOT_FOUND.code ? Reason.R_NAME_NOT_FOUND
                    : state == BtCommState.TIMEOUT.code ? Reason.R_CONNECT_TIMEOUT : Reason.R_NOT_CONNECTABLE,
                    QosState.QOS_STOPPED);
        }
        // the adapter answers HELLO with its id and a fresh pass key
        final String[] hello = request("HELLO").split(" ");
        if (hello.length != 2) {
            closeTransport();
            return change(Reason.R_NO_PING, QosState.QOS_STOPPED);
        }
        final String smk = smkCallback.loadSessionMasterKey(hello[0], hello[1]);
        if (smk == null || smk.isEmpty()) {
            closeTransport();
            return change(Reason.R_SMK_NOT_AVAILABLE, QosState.QOS_STOPPED);
        }
        if (!"OK".equals(request("AUTH " + smk))) {
            closeTransport();
            return change(Reason.R_ADAPTER_ERROR_AUTHENTICATION_FAILED_02, QosState.QOS_STOPPED);
        }
        return change(Reason.R_STARTED, QosState.QOS_GOOD);
    }

    @Override
    public synchronized void stop() {
        closeTransport();
        change(Reason.R_STOPPED, QosState.QOS_STOPPED);
    }

    @Override
    public synchronized int getQosStateOrdinal() {
        checkLink();
        return qos.ordinal();
    }

    @Override
    public synchronized int getReasonOrdinal() {
        return reason.ordinal();
    }

    @Override
    public synchronized void setReasonOrdinal(int reasonOrdinal) {
        change(Reason.values()[reasonOrdinal], qos);
    }

    @Override
    public synchronized int checkStateOrdinal() {
        checkLink();
        return reason.ordinal();
    }

    @Override
    public synchronized int removeNotConnectedBoundedDevices() {
        return removeBonds(transport != null ? transport.BtDeviceName() : null);
    }

    @Override
    public synchronized int removeAllBoundedDevices() {
        stop();
        return removeBonds(null);
    }

    @Override
    public void registerStateListenerCallback(StateListenerCallback stateListenerCallback) {
        listeners.add(stateListenerCallback);
    }

    /**
     * A new process loads the library afresh: the last one's listeners and link are gone, and so
     * are its service threads (a service's worker thread serves one process only).
     */
    synchronized void forgetProcess() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("IntentService[")) {
                ended.add(thread);
            }
        }
        listeners.clear();
        if (transport != null) {
            transport.BtCloseComm();
            transport = null;
        }
        lines.clear();
        reason = Reason.R_STOPPED;
        qos = QosState.QOS_STOPPED;
    }

    /** BtReadThread.doRx: one line from the adapter, ending in CR or NACK. */
    void received(byte[] line) {
        SimulatedAdapter.requireLoaded("gdk");
        if (line.length > 1 || line[0] == NACK) {
            lines.add(line);
        }
    }

    synchronized boolean isStarted() {
        checkLink();
        return reason == Reason.R_STARTED;
    }

    /** A started link that Bluetooth or the adapter has dropped. */
    private void checkLink() {
        if (reason != Reason.R_STARTED) {
            return;
        }
        final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth == null || !bluetooth.isEnabled()) {
            closeTransport();
            change(Reason.R_BT_NOT_AKTIVE, QosState.QOS_STOPPED);
        } else if (transport == null || !transport.BtIsDeviceConnected()) {
            closeTransport();
            change(Reason.R_DEVICE_DISAPPEARED, QosState.QOS_BAD);
        }
    }

    /** Sends one command line and waits for the answer; "" on NACK or no answer. */
    private String request(String command) {
        transport.BtWriteComm((command + "\r").getBytes(StandardCharsets.US_ASCII));
        try {
            final byte[] answer = lines.poll(ANSWER_SECONDS, TimeUnit.SECONDS);
            if (answer == null || answer[answer.length - 1] == NACK) {
                return "";
            }
            return new String(answer, 0, answer.length - 1, StandardCharsets.US_ASCII);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
    }

    private void closeTransport() {
        if (transport != null) {
            if (transport.BtIsDeviceConnected()) {
                request("BYE");
            }
            transport.BtCloseComm();
            transport = null;
        }
    }

    private int removeBonds(String keep) {
        final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth == null || !bluetooth.isEnabled()) {
            return HwDeviceExecutionState.COMMUNICATION_ERROR.ordinal();
        }
        for (BluetoothDevice device : bluetooth.getBondedDevices()) {
            final String name = device.getName();
            if (name != null && name.startsWith("VAN-") && !name.equals(keep)) {
                device.removeBond();
            }
        }
        return HwDeviceExecutionState.SUCCESS.ordinal();
    }

    private int change(Reason newReason, QosState newQos) {
        final boolean changed = newReason != reason;
        reason = newReason;
        qos = newQos;
        if (changed) {
            for (StateListenerCallback listener : listeners) {
                listener.notifyReasonChanged(newReason.ordinal());
            }
        }
        return newReason.ordinal();
    }
}
