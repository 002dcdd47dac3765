package com.caltelix.cc.aftermarket.app.gdkbt.connection;

import java.io.Closeable;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Closes sockets and streams, logging instead of throwing when closing fails. A null argument is
 * ignored.
 */
final class IoUtil {
  private static final Logger logger = Logger.getLogger("carla-gdkjava-------");

  private IoUtil() {
  }

  /**
   * Sockets, server sockets and streams are all Closeable.
   */
  static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      logger.log(Level.WARNING, "IoUtil#closeQuietly: " + e.getMessage(), e);
    }
  }
}
