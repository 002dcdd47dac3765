/*
 * Declares the accessors callers use to reach the diagnosis context, OBD connector, user API and
 * vehicle message queue; Framework hands out an implementation once initialization succeeds.
 */
package com.caltelix.cc.aftermarket.app.android.framework;

import com.caltelix.cc.aftermarket.app.android.framework.user.UserApi;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisContext;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageQueue;
import com.caltelix.cc.aftermarket.app.android.framework.d.ObdConnector;

/**
 * Provides access to the framework facades
 */
public interface FacadeProvider {

    DiagnosisContext getVehicleDiagnosis();

    ObdConnector getData();

    UserApi getUser();

    VehicleMessageQueue getVehicleMessage();
}
