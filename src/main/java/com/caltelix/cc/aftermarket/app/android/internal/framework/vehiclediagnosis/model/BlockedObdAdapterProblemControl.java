/*
 * Contract for setting or clearing the id of a blocked OBD adapter, tagged with the constant ID.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;

public interface BlockedObdAdapterProblemControl {

  Integer ID = 1027;

  void setBlockedObdAdapterId(Optional<String> blockedObdAdapterId);

  void reset();
}
