package com.caltelix.cc.aftermarket.app.gdkbt;

import com.caltelix.cc.aftermarket.app.gdkbt.connection.BluetoothDeviceConnector;
import com.caltelix.cc.aftermarket.app.gdkbt.connection.BondedBluetoothDeviceSocketCreator;
import com.caltelix.cc.aftermarket.app.gdkbt.connection.DeviceSocket;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * BtConnectionGdkImp establishes a BT connection to one device only and sends as well as receives
 * data packages to and from this device.
 * <p/>
 * A device socket is used to create a connection via BT.
 * <p/>
 * BT device writing and reading is done within two separate threads.
 * <p/>
 * communicate with BT hardware
 */
public final class BtConnectionGdkImp {
    private static final String CLASS_NAME = "BtConnectionGdkImp";
    protected static final boolean DEBUG = false;
    private static final Logger LOGGER = Logger.getLogger("carla-gdkjava-------");

    /**
     * Error code returned when closing the device socket failed.
     */
    private static final int ERROR_CODE = -1;

    /**
     * Device connection socket.
     */
    private static DeviceSocket deviceSocket;

    /**
     * Created on each successful open and set to null on close. BtWriteComm reads null as "not
     * open".
     */
    private BlockingQueue<byte[]> writeQueue;
    
    private BtReadThread readRunnable;
    private BtWriteThread writeRunnable;    

    /**
     * This objects instance tag for debug purpose.
     */
    private final String instanceId = " [#i=" + Integer.toHexString(hashCode()) + "/#c=" + Integer.toHexString(getClass().hashCode()) + "]";

    /**
     * BtOpenComm connects via Bluetooth to the device given by the byte array and starts the write
     * and read threads.
     * 
     * @param uuid
     *            device identifier string as byte array.
     * @return int BT comm state code.
     */
    public final int BtOpenComm(byte[] uuid) {
        final String methodTag = "BtConnectionGdkImp" + "#BtOpenComm" + instanceId;
        // The device name is decoded with the platform default charset.
        boolean opened = false;
        DeviceSocket createdSocket = null;
        try {
            // get bt device name
            String bluetoothDeviceName = new String(uuid);
            // create socket
            createdSocket = BondedBluetoothDeviceSocketCreator.create(bluetoothDeviceName);
            deviceSocket = createdSocket;
            // deviceSocket is static, so every instance shares one socket. Opening through any
            // instance replaces the socket seen by the others and by getConnectedDeviceSocket.
            BluetoothDeviceConnector.connect(deviceSocket);
            LOGGER.info(methodTag + ": BT stream open now " + bluetoothDeviceName);

            // The queue must exist before the write thread starts, because that thread is handed
            // this queue.
            writeQueue = new LinkedBlockingQueue<byte[]>();            
            startWriteThread();
            startReadThread();

            opened = true;
            return BtCommState.SUCCESS.code;
        } catch (BtException e) {
            LOGGER.log(Level.WARNING, methodTag + "BtException " + e.getMessage(), e);
            // A BtException carries its own state code. Any other throwable falls through to
            // FAILURE.
            return e.btCommState.code;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, methodTag + "Exception " + e.getMessage(), e);
        } catch (Throwable t) {
            LOGGER.log(Level.SEVERE, methodTag + "Throwable " + t.getMessage(), t);
        } finally {
            if (!opened && createdSocket != null) {
                releaseFailedOpen();
            }
        }
        return BtCommState.FAILURE.code;
    }

    private void releaseFailedOpen() {
        if (writeRunnable != null && readRunnable == null) {
            writeRunnable.shutdownRequested = true;
            if (writeRunnable.writeQueue != null) {
                writeRunnable.writeQueue.offer(new byte[] {13});
            }
            writeRunnable = null;
        }
        BtCloseComm();
    }
    
    private void startWriteThread() throws IOException {
        // Fails with IOException if the socket gives no output stream. BtOpenComm then returns
        // FAILURE.
        writeRunnable = new BtWriteThread(deviceSocket.getOutputStream(), writeQueue);
        final Thread writeThread = new Thread(writeRunnable);
        writeThread.start();
    }

    private void startReadThread() throws IOException {        
        readRunnable = new BtReadThread(deviceSocket.getInputStream());
        final Thread readThread = new Thread(readRunnable);        
        readThread.start();
    }


    /**
     * BtCloseComm stops the read and write threads and closes the device socket and the write
     * queue.
     * 
     * @return int 0, or -1 if closing the device socket failed.
     */
    public final int BtCloseComm() {
        LOGGER.info("BtConnectionGdkImp#BtCloseComm" + instanceId);        
        // The threads are stopped before the socket is closed, and the queue is cleared last.
        finishRunnables();
        final int stateResult = closeStreamDevice();
        closeWriteQueue();
        
        return stateResult;
    }
    
    /**
     * Requests shutdown of read and write thread and waits up to five seconds for the read thread
     * to finish.
     */    
    private void finishRunnables() {
        LOGGER.info("BtConnectionGdkImp#shutDownRunnables" + instanceId);
        // Does nothing unless both runnables exist, e.g. when the open stopped before the threads
        // started.
        if (readRunnable != null && writeRunnable != null) {
            BtReadThread.LOGGER.info("BtReadThread#shutdown" + readRunnable.instanceTag);
            readRunnable.shutdownRequested = true;

            final String writeTag = "BtWriteThread#shutdown" + writeRunnable.instanceTag;
            BtWriteThread.LOGGER.info("ENTER " + writeTag + " shutdown queue trigger");
            // a CR wakes up the write thread waiting on the queue
            final byte[] releaseMessage = {13};
            // The release message is a single CR byte. It is put on the queue before the shutdown
            // flag is set.
            if (writeRunnable.writeQueue != null) {
                try {
                    BtWriteThread.LOGGER.info(writeTag + " put release message.");
                    writeRunnable.writeQueue.put(releaseMessage);
                } catch (InterruptedException e) {
                    BtWriteThread.LOGGER.severe(writeTag + " shutdown failed: " + e.toString());
                }
            }
            // Dropping the reference means a second close skips this whole block.
            writeRunnable.shutdownRequested = true;
            BtWriteThread.LOGGER.info("LEAVE " + writeTag);
            writeRunnable = null;

            final long startMillis = System.currentTimeMillis();
            final String awaitTag = "BtReadThread#awaitRunFinish " + readRunnable.instanceTag;
            try {
                // The latch is created inside run(), so it is still null if the read thread has
                // not started running.
                if (readRunnable.readFinishedLatch != null) {
                    // Waits at most five seconds and ignores whether the latch reached zero. The
                    // read loop checks its flag only between reads.
                    readRunnable.readFinishedLatch.await(5L, TimeUnit.SECONDS);
                } else {
                    BtReadThread.LOGGER.log(Level.WARNING, awaitTag + " called while latch null.");
                }
            } catch (InterruptedException e) {
                BtReadThread.LOGGER.log(Level.SEVERE, awaitTag + " Exception: ", e);
            }
            final long durationMillis = System.currentTimeMillis() - startMillis;
            BtReadThread.LOGGER.info(awaitTag + " took " + durationMillis + " ms.");
            readRunnable = null;
        }
    }
    
    


    /**
     * Closes the device socket.
     * 
     * @return 0, or -1 if closing failed.
     */
    private int closeStreamDevice() {
        final String methodTag = "BtConnectionGdkImp#closeStreamDevice" + instanceId;
        LOGGER.info(methodTag);

        int stateResult = 0;
        // With no socket, the result is 0.
        if (deviceSocket != null) {
            try {                
                deviceSocket.close();
            } catch (Throwable t) {
                LOGGER.log(Level.SEVERE, methodTag + " Throwable: ", t);
                stateResult = ERROR_CODE;
            }
            // Cleared even when close failed, so later calls see the device as not connected.
            deviceSocket = null;
        }
        
        return stateResult;
    }

    
    private void closeWriteQueue() {
        final String methodTag = "BtConnectionGdkImp#closeWriteQueue" + instanceId;
        if (writeQueue != null) {
            LOGGER.info(methodTag + " set writeQueue null");
            // Drops bytes that were queued but not yet written.
            writeQueue.clear();
            writeQueue = null;
        } else {
            LOGGER.log(Level.WARNING, methodTag + " writeQueue already null");
        }
    }


    /**
     * BtWriteComm adds the write data byte array to the write queue for further async processing.
     * 
     * @param sendBuf
     *            Byte array to output to device.
     * @return int Number of bytes queued, -1 if not open, 0 if queuing failed.
     */
    public final int BtWriteComm(byte[] sendBuf) {
        final String methodTag = "BtConnectionGdkImp" + "#BtWriteComm" + instanceId;
        try {
            // A null sendBuf throws here and the method returns 0.
            LOGGER.info(methodTag + " data.length=" + sendBuf.length);
            // if write queue not available close has been called, NOP on that use case
            if (writeQueue == null) {
                LOGGER.severe(methodTag + ": Write after close / non open");
                return -1;
            } else if (writeQueue.add(sendBuf)) {
                LOGGER.info(methodTag + ": added to write queue");
                return sendBuf.length;
            }
            LOGGER.severe(methodTag + ": could not add to write queue");
        } catch (Throwable t) {
            LOGGER.log(Level.SEVERE, methodTag + " Throwable: ", t);
        }
        return 0;
    }

    /**
     * BtDeviceName returns the device name of the connected bluetooth device, null if no device
     * connected.
     * 
     * @return String Device name.
     */
    public final String BtDeviceName() {
        String remoteName = null;
        // Returns null when there is no socket or the socket is not connected.
        if (deviceSocket != null && deviceSocket.isConnected()) {
            remoteName = deviceSocket.getRemoteName();
        }
        LOGGER.info("BtConnectionGdkImp#BtDeviceName" + instanceId + "=" + remoteName);
        return remoteName;
    }

    public final boolean BtIsDeviceConnected() {
        return (deviceSocket != null) ? deviceSocket.isConnected() : false;
    }
    
    /**
     * Returns connected device socket or null.
     * @return the device socket or null
     */
    public static DeviceSocket getConnectedDeviceSocket() {
        // Only this read takes the class lock; the other accesses to deviceSocket do not.
        synchronized (BtConnectionGdkImp.class) {
            return deviceSocket;
        }
    }
}
