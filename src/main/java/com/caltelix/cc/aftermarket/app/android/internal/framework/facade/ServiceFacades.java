/*
 * Builds the facade set once, at construction, and each getter returns the same instance every
 * time. The user API is wrapped in UserFacade, the diagnosis context in VehicleDiagnosisFacade and
 * the OBD connector in LoggingObdAdapterFacade. The protocol listener and the vehicle message
 * queue are stored as given. The user, protocol and message arguments are checked with Validate,
 * which throws NullPointerException on null.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.facade;

import com.caltelix.cc.aftermarket.app.android.framework.FacadeProvider;
import com.caltelix.cc.aftermarket.app.android.framework.d.ObdConnector;
import com.caltelix.cc.aftermarket.app.android.framework.protocol.ProtocolListener;
import com.caltelix.cc.aftermarket.app.android.framework.user.UserApi;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisContext;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageQueue;
import com.caltelix.cc.aftermarket.app.android.internal.framework.obd.LoggingObdAdapterFacade;

import org.apache.commons.lang3.Validate;

/**
 * This implementation encapsulates business components with a layer that
 * performs additional common logic. Currently this is logging of method calls and exit states.
 */
public final class ServiceFacades implements FacadeProvider {
    private final DiagnosisContext vehicleDiagnosisFacade;
    private final UserApi userFacade;
    private final ObdConnector diagnosisFacade;
    private final ProtocolListener protocolFacade;
    private final VehicleMessageQueue vehicleMessageFacade;

    public ServiceFacades(
            UserApi user,
            DiagnosisContext vehicleDiagnosis,
            ObdConnector diagnosis,
            ProtocolListener protocol,
            VehicleMessageQueue vehicleMessage) {
        // Validate runs before the wrapper is built, so a null user fails here and not on a later
        // call.
        this.userFacade = new UserFacade(Validate.notNull(user));
        this.vehicleDiagnosisFacade = new VehicleDiagnosisFacade(vehicleDiagnosis);
        this.diagnosisFacade = new LoggingObdAdapterFacade(diagnosis);
        this.protocolFacade = Validate.notNull(protocol);
        this.vehicleMessageFacade = Validate.notNull(vehicleMessage);
    }

    @Override
    public DiagnosisContext getVehicleDiagnosis() {
        return this.vehicleDiagnosisFacade;
    }

    @Override
    public UserApi getUser() {
        return this.userFacade;
    }

    @Override
    public ObdConnector getData() {
        // Returns the logging wrapper, never the raw connector.
        return this.diagnosisFacade;
    }

    @Override
    public VehicleMessageQueue getVehicleMessage() {
        return this.vehicleMessageFacade;
    }
}
