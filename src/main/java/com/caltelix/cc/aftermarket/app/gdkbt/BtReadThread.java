package com.caltelix.cc.aftermarket.app.gdkbt;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A ByteBuffer is used as temporary buffer to receive and process chunks of data read from input
 * stream.
 * <p/>
 * A command line ends with Carriage Return or NACK.
 * <p/>
 * Process of data read:
 * <ul>
 * <li>input stream read</li>
 * <li>for all elements in byte array from stream read
 * <ul>
 * <li>put element to byte buffer if less than 698 bytes are buffered, else clear the buffer
 * </ul>
 * but if element is Carriage Return or NACK terminating byte of command data
 * <ul>
 * <li>prepare byte array and pass it on for processing</li>
 * </ul>
 * clear byte buffer to position 0 for next command</li>
 * <li>if an exception occurs terminate thread loop</li>
 * </ul>
 * 
 */
final class BtReadThread implements Runnable {
    /** Threads logger instance. */
    static final Logger LOGGER = Logger.getLogger("carla-gdkjava-------");
    /** BT input stream from open BT device connection. */
    private InputStream inputStream;

    /**
     * Identifies this instance in log lines.
     */
    final String instanceTag; 
    /**
     * Volatile, because the closing thread sets it and the read thread polls it.
     */
    volatile boolean shutdownRequested;

    /**
     * Counted down once, after the read loop ends. BtCloseComm waits on it.
     */
    CountDownLatch readFinishedLatch; 

    /**
     * BtReadThread constructor with input stream reference for BT RX.
     * 
     * @param stream BT input stream
     */
    BtReadThread(InputStream stream) {
        inputStream = stream;
        shutdownRequested = false;

        instanceTag = " [#i=" + Integer.toHexString(hashCode()) + "/#c=" + Integer.toHexString(getClass().hashCode()) + "]";
    }

    @Override
    public final void run() {
        final String methodTag = "BtReadThread#run " + instanceTag;

        // some debug output when thread is running
        LOGGER.info("ENTER " + methodTag + " BtReadThread started");

        // buffer collecting the bytes of one command line
        ByteBuffer commandReadBuffer = ByteBuffer.allocate(700);

        // latch for read run
        readFinishedLatch = new CountDownLatch(1);

        // loop until shutdown is requested or reading failed
        byte inputStreamCmdTerminaterByte = 0x0d;
        while (!shutdownRequested) {
            // buffer to put chunks read from input stream
            byte[] rawDataBuffer = new byte[700];
            int numberOfBytesRead;

            try {
                LOGGER.info(methodTag + " start input stream read");
                // Blocks until data arrives. A return of -1 processes nothing, and the loop ends.
                numberOfBytesRead = inputStream.read(rawDataBuffer);
                if (numberOfBytesRead < 0) {
                    shutdownRequested = true;
                }
                LOGGER.info(methodTag + " read data from input len=" + numberOfBytesRead);

                int pos = 0;
                // loop through read data
                while (pos < numberOfBytesRead) {
                    inputStreamCmdTerminaterByte = rawDataBuffer[pos];
                    // check terminator
                    if (inputStreamCmdTerminaterByte == 0x0d) {
                        LOGGER.fine(methodTag + " one cmd with " + commandReadBuffer.position() + " length");
                        commandReadBuffer.put(inputStreamCmdTerminaterByte);
                        processLine(commandReadBuffer);
                    } else if (inputStreamCmdTerminaterByte == 0x07) {
                        commandReadBuffer.put(inputStreamCmdTerminaterByte);
                        processLine(commandReadBuffer);
                    } else if (commandReadBuffer.position() >= 698) {
                        LOGGER.severe(methodTag + " RX size exceeded, cleared buffer");
                        ((Buffer) commandReadBuffer).clear();
                    } else {
                        commandReadBuffer.put(inputStreamCmdTerminaterByte);
                    }
                    pos++;
                }
            } catch (IOException e) {
                LOGGER.log(Level.WARNING, methodTag + " problem: " + e.getMessage(), e);
                // An IOException ends the loop; only Exception subclasses are caught.
                shutdownRequested = true;
            } catch (Exception sharedShutdownException) {
                LOGGER.log(Level.SEVERE, methodTag + " Exception: ", sharedShutdownException);
                shutdownRequested = true;
            }
        }

        // check input stream state before thread terminates
        final String msg = "BtReadThread#checkEndStateOfInputStream " + instanceTag;
        LOGGER.info(msg);
        if (inputStream != null) {
            try {
                // Warns if unread input remains, or if the last byte handled did not end a line.
                if (inputStream.available() > 0) {
                    LOGGER.warning(msg + " Input stream not empty.");
                } else if (inputStreamCmdTerminaterByte != 0x07 && inputStreamCmdTerminaterByte != 0x0d) {
                    LOGGER.warning(msg + " last processed byte not NACK or CR!");
                }
            } catch (IOException e) {
                LOGGER.log(Level.SEVERE, msg + " Exception: ", e);
            }
        }

        inputStream = null;
        
        // Counted down only after the input stream reference is cleared.
        readFinishedLatch.countDown();

        LOGGER.info("LEAVE " + methodTag + " BtReadThread terminated");
    }

    /**
     * Copies the bytes from 0 to the current position into a new array, then resets the buffer for
     * the next line.
     */
    private void processLine(ByteBuffer commandReadBuffer) {
        final String method = "BtReadThread#processOneLine " + instanceTag;
        LOGGER.info("ENTER " + method);

        int length = commandReadBuffer.position();
        byte[] data = new byte[length];

        ((Buffer) commandReadBuffer).rewind();
        commandReadBuffer.get(data, 0, length);
        ((Buffer) commandReadBuffer).clear();

        doRx(data);
        LOGGER.info("LEAVE " + method);
    }
    
    /**
     * Passes one received line to native code.
     * @param data received line
     */
    public final native void doRx(byte[] data);
}
