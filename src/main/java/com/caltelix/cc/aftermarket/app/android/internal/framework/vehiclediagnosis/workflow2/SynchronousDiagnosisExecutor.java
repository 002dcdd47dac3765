/*
 * Runs one diagnosis read on the calling thread and turns its result into the user it describes,
 * or into a DiagnosisException. The model's value is set to true before the read and back to false
 * in a finally block. Observers therefore see it running only for the length of the call, whatever
 * the outcome.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import com.caltelix.cc.aftermarket.app.android.framework.user.User;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisData;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.process.DiagnosisActionResult;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.process.TriggeredVehicleDiagnosisProcess;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.VehicleDiagnosisModel;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diagnosis Worker runs the diagnosis cycle.
 */
public final class SynchronousDiagnosisExecutor {

  private static final Logger logger = LoggerFactory.getLogger("carla-fw-diagnosis--");
  private final TriggeredVehicleDiagnosisProcess vehicleDiagnosisProcess;
  private final VehicleDiagnosisModel model;

  /**
   * Create Diagnosis Worker.
   */
  public SynchronousDiagnosisExecutor(
      final TriggeredVehicleDiagnosisProcess vehicleDiagnosisProcess,
      final VehicleDiagnosisModel results
  ) {
    this.vehicleDiagnosisProcess = Validate.notNull(vehicleDiagnosisProcess);
    this.model = Validate.notNull(results);
  }

  /**
   * Executes a diagnosis synchronously.
   *
   * @throws DiagnosisException
   * 	 will be thrown if any problem occurred during diagnosis.
   */
  public User execute(Optional<ConfigSource> configuration)
      throws DiagnosisException {
    logger.info("ENTER " + "DiagnoseSynchronousExecutor#execute");
    setRunning(true);
    try {
      // Any exception thrown by the read itself propagates directly, after the finally block
      // resets the running flag.
      DiagnosisActionResult result = vehicleDiagnosisProcess.readDiagnosisData(configuration, true);
      VehicleDiagnosisData data;
      // An absent result is an error in both cases: a carried exception is rethrown unchanged, and
      // otherwise an ABSENT_RESULT_ERROR is raised.
      if (!result.data.isPresent()) {
        if (result.exception.isPresent()) {
          logger.warn("DiagnoseSynchronousExecutor#readDiagnosisData: catched exception ", result.exception.get());
          throw result.exception.get();
        } else {
          logger.warn("DiagnoseSynchronousExecutor#readDiagnosisData: result is absent and no exception");
          throw new DiagnosisException(DiagnosisException.ErrorCode.ABSENT_RESULT_ERROR, "result is absent");
        }
      } else {
        data = result.data.get();
      }
      // Covers a present result whose contained data is null, reported as COULD_NOT_CONNECT rather
      // than as an absent result.
      if (data == null) {
        throw new DiagnosisException(DiagnosisException.ErrorCode.COULD_NOT_CONNECT, "Could not connect");
      }
      final User user = data.diagnosis.getUser();
      // A user without an OBD adapter id is rejected with DIAGNOSIS_ERROR, so a returned user
      // always has a non-null adapter id.
      if (user.getObdAdapterId() == null) {
        logger.warn("Synchronous Diagnosis: no obd adapter id");
        throw new DiagnosisException(DiagnosisException.ErrorCode.DIAGNOSIS_ERROR, "Could not diagnosis OBD Adapter Id");
      } else {
        return user;
      }
    } finally {
      setRunning(false);
      logger.info("LEAVE " + "DiagnoseSynchronousExecutor#execute");
    }
  }

  /**
   * Writes the running flag into the model; execute calls this exactly twice per run, once on
   * entry and once in finally.
   */
  private void setRunning(boolean running) {
    model.setValue(running);
  }
}
