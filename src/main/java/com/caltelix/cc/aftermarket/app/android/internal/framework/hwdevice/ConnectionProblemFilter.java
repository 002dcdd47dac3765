/*
 * Classifies a connection problem as an adapter problem when it belongs to a fixed set, which is
 * built on the first call and only read afterwards. Every call, including the first, takes the
 * class lock, so building and looking up never overlap.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionProblem;

import java.util.HashSet;
import java.util.Set;

public final class ConnectionProblemFilter {
  /**
   * Null until the first isAdapterProblem call. It is assigned only after the set is completely
   * filled and is never replaced afterwards.
   */
  private static Set<ConnectionProblem> problems;

  // Hide constructor
  private ConnectionProblemFilter() {}

  /**
   * Determines whether the connection problem belongs to the set of adapter problems.
   *
   * @param problem the connection problem to be checked
   * @return true if it is an adapter problem, false otherwise
   */
  public static boolean isAdapterProblem(final ConnectionProblem problem) {
    // The class lock covers both the lazy build and the lookup, so two first calls cannot both
    // build the set, and no caller can read a half-filled set.
    synchronized (ConnectionProblemFilter.class) {
      if (problems == null) {
        final Set<ConnectionProblem> adapterProblemSet = new HashSet<ConnectionProblem>();
        adapterProblemSet.add(ConnectionProblem.WRONG_PARTMU_VERSION);
        adapterProblemSet.add(ConnectionProblem.SMK_NOT_AVAILABLE);
        adapterProblemSet.add(ConnectionProblem.ADAPTER_ERROR_NO_AUTHENTICATION_01);
        adapterProblemSet.add(ConnectionProblem.ADAPTER_ERROR_AUTHENTICATION_FAILED_02);
        adapterProblemSet.add(ConnectionProblem.ADAPTER_ERROR_ADC_SELFTEST_ERROR_03);
        adapterProblemSet.add(ConnectionProblem.ADAPTER_ERROR_MAC_ERROR_04);
        adapterProblemSet.add(ConnectionProblem.ADAPTER_ERROR_SELFTEST_ERROR_05);
        adapterProblemSet.add(ConnectionProblem.ADAPTER_ERROR_INVALID_MAC_MAPPING_11);
        adapterProblemSet.add(ConnectionProblem.ADAPTER_ERROR_BT_RX_OVERFLOW_18);
        adapterProblemSet.add(ConnectionProblem.ADAPTER_ERROR_CAN_OFF_21);
        adapterProblemSet.add(ConnectionProblem.ADAPTER_ERROR_BT_TX_OVERFLOW_30);
        adapterProblemSet.add(ConnectionProblem.ADAPTER_ERROR_CAN_RX_OVERFLOW_31);
        adapterProblemSet.add(ConnectionProblem.ADAPTER_ERROR_CAN_TX_OVERFLOW_32);
        adapterProblemSet.add(ConnectionProblem.BUS_ERROR_35);
        problems = adapterProblemSet;
      }
      // Any problem outside the list, for example BLUETOOTH_DISABLED, yields false. A null problem
      // also yields false, because HashSet.contains accepts null.
      return problems.contains(problem);
    }
  }
}
