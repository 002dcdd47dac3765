package com.caltelix.cc.aftermarket.app.gdkbt.connection;

import com.caltelix.cc.aftermarket.app.gdkbt.BtException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An abstraction of a bluetooth connection for communication between the host device and a bluetooth remote device.
 */
public interface DeviceSocket {

  /**
   * Blocks until the connection can be build or timeout or exception occurs.
   */
  void connect() throws BtException;

  /**
   * Closes the connection.
   */
  void close();

  /**
   * Get input stream for data receiving.
   */
  InputStream getInputStream() throws IOException;

  /**
   * Get output stream for sending data.
   */
  OutputStream getOutputStream() throws IOException;

  /**
   * Check if both sides are connected successfully.
   */
  boolean isConnected();

  /**
   * Gets the android specific bluetooth / paired device name of the remote device.
   */
  String getRemoteName();
}
