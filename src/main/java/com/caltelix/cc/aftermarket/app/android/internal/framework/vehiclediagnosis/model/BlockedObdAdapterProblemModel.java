/*
 * Holds the id of a blocked OBD adapter as an observable value that starts empty.
 * setBlockedObdAdapterId replaces the id and notifies observers only when the new value differs
 * from the current one. reset clears the id through the same path, so the same change rule
 * applies.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisItem;
import com.caltelix.cc.aftermarket.app.android.internal.framework.e.ObservableBase;

import java.util.concurrent.Executor;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BlockedObdAdapterProblemModel extends ObservableBase
    implements DiagnosisItem, BlockedObdAdapterProblemControl {

  private static final Logger logger = LoggerFactory.getLogger("carla-fw-diagnosis--");

  private Optional<String> blockedObdAdapterId;

  public BlockedObdAdapterProblemModel(Executor executor) {
    super("BlockedObdAdapterProblemModel", executor);
    this.blockedObdAdapterId = Optional.empty();
  }

  @Override
  public void setBlockedObdAdapterId(Optional<String> blockedObdAdapterId) {
    Validate.notNull(blockedObdAdapterId);
    // Compare, assign and notify run under the instance lock, so two concurrent setters cannot
    // both see the old value and each fire a notification for the same change.
    synchronized (this) {
      if (!blockedObdAdapterId.equals(this.blockedObdAdapterId)) {
        logger.info("{}#setBlockedObdAdapterId", this.getClass().getSimpleName());
        // Logs the value being replaced, since the assignment happens only below.
        logger.debug(
            "{}#setBlockedObdAdapterId {} ",
            this.getClass().getSimpleName(),
            this.blockedObdAdapterId);
        this.blockedObdAdapterId = blockedObdAdapterId;
        setChanged();
        notifyObservers();
      }
    }
  }

  @Override
  public void reset() {
    setBlockedObdAdapterId(Optional.empty());
  }
}
