/*
 * Captures filtered LogCat output into a text file in the public Downloads directory on a
 * background thread. startLogCatCapture decides under the instance lock whether to start. A
 * pending stop request is consumed instead of starting. An existing file that is still growing, or
 * that was touched within the last second, is treated as already being written, so no second
 * capture starts. Otherwise a thread runs the logcat command and appends each line to the file
 * until a stop is requested or the stream ends.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Capture LogCat and save it as file to external storage.
 *
 */
public final class LogCatRecorder {

  private static final Logger logger = LoggerFactory.getLogger("carla-fw-status------");

  // file where the LogCat is saved.
  private static final Object logFileName = "mbfa.txt";
  /**
   * The capture loop checks this before each line. A true value also makes the next start call
   * clear it and return false without starting.
   */
  private final AtomicBoolean stopRequested = new AtomicBoolean();
  /**
   * Resolved once at construction and used by the capture thread, while startLogCatCapture
   * resolves the same path again for its checks.
   */
  private final File logFile = getLogFile();

  LogCatRecorder() {}

  private static File getLogFile() {
    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + logFileName);
  }

  /**
   * Start LogCat Capture to a file if it is not already active.
   *
   * @return {@code true} if LogCat Capturing was started by this call else {@code false}
   */
  public boolean startLogCatCapture() {
    synchronized (this) {
      final File file = getLogFile();
      // getAndSet clears the flag atomically, so one stop request blocks exactly one later start.
      if (stopRequested.getAndSet(false)) {
        logger.info("LogCatHandler#start: " + file.getAbsolutePath() + " stopped");
      } else {
        if (file.exists()) {
          long length = file.length();
          logger.info("LogCatHandler#start: " + file.getAbsolutePath() + " length=" + length);
          try {
            // wait some time
            Thread.sleep(100);
          } catch (InterruptedException e) {
            logger.error("LogCatHandler#start: ", e);
          }
          // Example: 2048 bytes before the 100 ms pause and 2100 after gives 52, so another writer
          // is assumed active and false is returned.
          long lengthDifference = file.length() - length;
          if (lengthDifference > 0) {
            logger.info("LogCatHandler#start: " + file.getAbsolutePath() + " lengthDifference=" + lengthDifference);
            return false;
          } else {
            long lastModified = file.lastModified();
            // A file left unchanged during the pause but modified less than 1000 ms ago also
            // counts as in use.
            if (System.currentTimeMillis() - lastModified < 1000L) {
              logger.info("LogCatHandler#start: " + file.getAbsolutePath() + " lastModified=" + new Date(lastModified));
              return false;
            }
          }
        } else {
          logger.info("LogCatHandler#start: file=" + file.getAbsolutePath());
        }

        final Thread capture = new Thread() {
          @Override
          public void run() {
            Process process = null;
            String command = "logcat -v threadtime -s carla-fw-status------:I carla-gdk-canbus---:W carla-fw-diagcycle--:D carla-fw-retrofit---:D carla-whisperconfig-:D";
            try {
              process = Runtime.getRuntime().exec(command);
              BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
              logger.info("LogCatHandler#start: \'" + command + "\'" + process);

              String line;
              try {
                while (!stopRequested.get() && (line = reader.readLine()) != null) {
                  // The file is opened in append mode and closed after every line, so each written
                  // line is already on disk if the loop ends abruptly.
                  FileOutputStream out = new FileOutputStream(logFile, true);
                  byte[] data = line.getBytes();
                  byte[] out_data = new byte[data.length+1];
                  System.arraycopy(data, 0, out_data, 0, data.length);
                  // readLine strips line terminators, so one newline byte is added to keep the
                  // lines apart in the file.
                  out_data[out_data.length - 1] = (byte) '\n';
                  try {
                    out.write(out_data);
                  } finally {
                    out.close();
                  }
                }
              } catch (IOException e) {
                logger.info("LogCatHandler#start: exec \'" + command + "\' failed", e);
              }

              // Reached after the loop ends or a read fails, so the logcat process is destroyed in
              // both cases; if exec itself fails, these steps are skipped.
              reader.close();
              process.destroy();
            } catch (IOException e) {
              logger.info("LogCatHandler#start: exec \'" + command + "\' failed " + e.getMessage() , e);
            }
          }
        };
        capture.start();
        return true;
      }
      return false;
    }
  }
}
