package com.caltelix.cc.aftermarket.app.gdkbt;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Takes the byte arrays queued by BtConnectionGdkImp#BtWriteComm and writes them to the Bluetooth
 * output stream, until shutdown is requested or writing fails.
 */
final class BtWriteThread implements Runnable {
    /** Threads logger instance. */
    static final Logger LOGGER = Logger.getLogger("carla-gdkjava-------");

    /** BT output stream from open BT device connection. */
    private final OutputStream outputStream;

    /**
     * The queue that BtWriteComm fills.
     */
    final BlockingQueue<byte[]> writeQueue;

    /**
     * Identifies this instance in log lines.
     */
    final String instanceTag;

    /**
     * Volatile, because the closing thread sets it and the write thread polls it.
     */
    volatile boolean shutdownRequested;

    BtWriteThread(OutputStream stream, BlockingQueue<byte[]> queue) {
        outputStream = stream;
        writeQueue = queue;
        shutdownRequested = false;
        instanceTag = " [#i=" + Integer.toHexString(hashCode()) + "/#c=" + Integer.toHexString(getClass().hashCode()) + "]";
    }

    @Override
    public final void run() {
        final String methodTag = "BtWriteThread#run " + instanceTag;
        LOGGER.info("ENTER " + methodTag + " BtWriteThread started");
        while (!shutdownRequested) {
            try {
                final byte[] data = writeQueue.poll(500L, TimeUnit.MILLISECONDS);
                if (data == null || shutdownRequested) {
                    continue;
                }
                outputStream.write(data);
                outputStream.flush();
                LOGGER.fine(methodTag + " wrote " + data.length + " bytes");
            } catch (IOException e) {
                LOGGER.log(Level.WARNING, methodTag + " problem: " + e.getMessage(), e);
                shutdownRequested = true;
            } catch (InterruptedException e) {
                LOGGER.log(Level.WARNING, methodTag + " interrupted", e);
                shutdownRequested = true;
            }
        }
        LOGGER.info("LEAVE " + methodTag + " BtWriteThread terminated");
    }
}
