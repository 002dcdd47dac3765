package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleDashboardMessage;

import java.util.List;

/**
 * Reads the dashboard messages of the logged-in user from backend.
 */
public interface VehicleDashboardReader {
    /** @throws BackendCommException caused by service errors or low-level errors communicating with backend */
    List<VehicleDashboardMessage> readDashboardMessages() throws BackendCommException;
}
