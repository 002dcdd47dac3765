/*
 * Pairs a connection state with a connection problem so that one object can report both, as the
 * ObdConnectionData constants do.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionProblem;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionState;

public interface ConnectionInfo2 {

    ConnectionState getConnectionState();

    ConnectionProblem getConnectionProblem();

}
