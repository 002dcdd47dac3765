package com.caltelix.cc.aftermarket.app.android.internal.framework.services;

import android.content.Context;

import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.InVehicleState;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolMessageDispatcher;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolMessageId;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores the in-vehicle state and sends an in-vehicle change protocol message.
 */
public final class InVehicleChangeNotifier {

    public static final Logger logger = LoggerFactory
            .getLogger("carla-fw-diagnosis--");

    public final InVehicleState inVehicleState;

    private final Context context;

    /**
     * Neither argument is checked for null.
     */
    public InVehicleChangeNotifier(Context context, InVehicleState inVehicleState) {
        this.inVehicleState = inVehicleState;
        this.context = context;
    }

    /**
     * Store the in vehicle state and send the in vehicle change message
     * @param  inVehicle The in vehicle state presented as a boolean. A true means that the vehicle is present.
     * @param inVehicleString Optional information about the current inVehicle string
     */
    public final void notifyInVehicleChange(boolean inVehicle, String inVehicleString) {

        // The state is stored before the message is sent, so whoever handles the message reads the
        // new value. The string is sent unchanged and may be null.
        inVehicleState.setInVehicle( inVehicle);
        ProtocolMessageDispatcher.sendProtocolMessage(
                context, ProtocolMessageId.IN_VEHICLE_CHANGE, inVehicleString);

    }

}
