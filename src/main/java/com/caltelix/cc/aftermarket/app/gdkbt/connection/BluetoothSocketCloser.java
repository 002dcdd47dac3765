package com.caltelix.cc.aftermarket.app.gdkbt.connection;

import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

final class BluetoothSocketCloser {
  private static final Logger logger = Logger.getLogger("carla-gdkjava-------");

  static void close(final BluetoothSocket socket) {

    // short pause before closing
    pause();

    // save internal socket descriptor, because after io-stream close it will be null
    final ParcelFileDescriptor intDescriptor = getInternalDescriptor(socket);

    // after closing streams - getters of stream for socket return null, exception occurs, if you call close() for null-streams
    logger.info("BluetoothSocketCloser#closeInputStream");

    try {
      IoUtil.closeQuietly(socket.getInputStream());
    } catch (IOException e) {
      logger.log(Level.WARNING, "BluetoothSocketCloser#closeInputStream: Exception while accessing input stream: " + e.getMessage(), e);
    }

    logger.info("BluetoothSocketCloser#closeOutputStream");
    try {
      IoUtil.closeQuietly(socket.getOutputStream());
    } catch (IOException e) {
      logger.log(Level.WARNING, "BluetoothSocketCloser#closeOutputStream: Exception in accessing output stream: " + e.getMessage(), e);
    }
    // the internal file descriptor is closed explicitly only on API levels 17 to 20
    if (Build.VERSION.SDK_INT >= 17 && Build.VERSION.SDK_INT <= 20) {
      if (intDescriptor != null) {
        try {
          logger.info(BluetoothSocketCloser.class.getSimpleName() + "#cleanCloseSocketFileDescriptorFix: closing internal file descriptor");
          intDescriptor.close();
        } catch (IOException e) {
          logger.log(Level.WARNING, BluetoothSocketCloser.class.getSimpleName() + "#cleanCloseSocketFileDescriptorFix: Exception while closing internal file descriptor: "
              + e.getMessage(), e);
        }
      } else {
        logger.warning(BluetoothSocketCloser.class.getSimpleName() + "#cleanCloseSocketFileDescriptorFix" + ": internal file descriptor null. Could not execute fix.");
      }
    }
    // close socket finally
    IoUtil.closeQuietly(socket);

    // sleep some time
    pause();
  }

  private static void pause() {
    try {
      Thread.sleep(1000);
    } catch (InterruptedException e) {
      logger.log(Level.WARNING, "Exception in sleep" + e.getMessage(), e);
    }
  }

  private static ParcelFileDescriptor getInternalDescriptor(BluetoothSocket socket) {
    ParcelFileDescriptor intDescriptor = null;
    try {
      // We need access to the internal ParcelFileDescriptor of the BluetoothSocket
      // which is not available in the API. We search in the class structure for it...
      final Class<? extends BluetoothSocket> socketClass = socket.getClass();
      final Field mPfd = socketClass.getDeclaredField("mPfd");
      mPfd.setAccessible(true);
      intDescriptor = ParcelFileDescriptor.class.cast(mPfd.get(socket));
    } catch (NoSuchFieldException | SecurityException | IllegalAccessException | ClassCastException e) {
      logger.log(Level.WARNING, "BluetoothSocketCloser: Exception while accessing internal ParcelFileDescriptor, " + e.getMessage(), e);
    }
    return intDescriptor;
  }
}
