/*
 * Translates state callbacks from a hardware device into updates of an ObdConnectionModel. Each
 * stateChanged call first sets the connection data mapped from the reason, then the quality mapped
 * from the QoS state. Adapter id changes go to the model's id, and connection attempt results go
 * to its failure count.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.obd;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionQuality;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.IStateListener;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.QosState;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.Reason;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.ConnectionInfo2;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ObdConnectionModelListener implements IStateListener {

  private static final Logger LOG = LoggerFactory.getLogger("carla-fw-diagnosis--");

  private final ObdConnectionModel model;

  private final ObdConnectionReasonMapper reasonMapper = new ObdConnectionReasonMapper();

  /**
   * @param obdConnectionMdl The ObdConnectionModel which is updated with every state change.
   */
  public ObdConnectionModelListener(final ObdConnectionModel obdConnectionMdl) {
    this.model = Validate.notNull(obdConnectionMdl);
  }

  @Override
  public void stateChanged(final QosState qosState, final Reason reason) {
    LOG.info("ObdConnectionModelUpdatingListener#stateChanged qosState=" + qosState + ", reason=" + reason);
    // Connection data is set before quality. Each setter notifies only on an actual change, so one
    // callback can produce zero, one or two notifications, and the first of two carries the new
    // state with the old quality.
    final ConnectionInfo2 mappedReason = ObdConnectionReasonMapper.toConnectionData(reason);
    model.setObdConnectionData(mappedReason);
    model.setConnectionQuality(this.map(qosState));
  }

  /**
   *
   * @param qosState The {@link QosState}.
   * @return The matching {@link ConnectionQuality}.
   */
  private ConnectionQuality map(final QosState qosState) {
    // QOS_STOPPED and any unrecognized value both map to NONE, but only the unrecognized case is
    // logged as an error. A null qosState throws NullPointerException at the switch.
    switch (qosState) {
      case QOS_GOOD:
        return ConnectionQuality.GOOD;
      case QOS_WEAK:
        return ConnectionQuality.WEAK;
      case QOS_BAD:
        return ConnectionQuality.BAD;
      case QOS_STOPPED:
        return ConnectionQuality.NONE;
      default:
        LOG.error("ObdConnectionModelUpdatingListener#map: " + "Unknown qosState " + qosState);
        return ConnectionQuality.NONE;
    }
  }

  @Override
  public void obdAdapterIdChanged(final String newId) {
    LOG.debug("ObdConnectionModelUpdatingListener#obdAdapterIdChanged " + newId);
    // The model validates the id as not null, so a null id from the device throws
    // NullPointerException here.
    model.setAdapterId(newId);
  }

  @Override
  public void connectionAttempt(final boolean isSuccessful) {
    LOG.info("ObdConnectionModelUpdatingListener#connectionAttempt success=" + isSuccessful);
    // A successful attempt resets the failure count to 0, and a failed one raises it by one, for
    // example from 2 to 3. Observers are notified only when the count actually changes.
    if (isSuccessful) {
      model.resetAdapter();
    } else {
      model.nextAdapter();
    }
  }

}
