package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.DiagnosisDataSource;

import org.apache.commons.lang3.Validate;

/**
 * Resets the current data source.
 */
public final class ConnectionReleaser {

  private final DiagnosisDataSource connectionManager;

  public ConnectionReleaser(DiagnosisDataSource connectionManager) {
    this.connectionManager = Validate.notNull(connectionManager);
  }

  /**
   * Perform reset of the vehicle diagnosis process.
   */
  public void release() {
    // WorkflowResetter calls this from a finally block, so the data source is reset on every
    // reset.
    connectionManager.reset();
  }
}
