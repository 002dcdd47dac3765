/*
 * Holds a package-wide static map from string keys to connection problems; it starts as null.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionProblem;

import java.util.Map;

/**
 * Connection problems by key.
 */
final class ConnectionProblemMap {

  static Map<String, ConnectionProblem> connectionProblems;
}
