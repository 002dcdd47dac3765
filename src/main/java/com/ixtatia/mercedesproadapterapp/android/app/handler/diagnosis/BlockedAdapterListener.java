/*
 * Records a blocked adapter when the diagnosis session it is registered on by the handler's start
 * fires. It hands the current user id and the current time to the blocked adapter manager, stores
 * that id in the blocked adapter model, and switches ignition off in the ignition model.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

import com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter.BlockedAdapterVO;
import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;
import com.caltelix.cc.aftermarket.app.android.framework.util.EventListener;

import java.util.Date;

/**
 * Event listener when the adapter is blocked.
 *
 */

final class BlockedAdapterListener implements EventListener{

    private final GlobalDiagnosisModelHandler handler;

    BlockedAdapterListener(GlobalDiagnosisModelHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(BluetoothEvent bluetoothEvent) {

        BlockedAdapterVO blocked = new BlockedAdapterVO(handler.connectionManager.getUserId(), new Date());
        handler.blockedAdapterManager.getBlockedTime(blocked);
        // The handler's start registers BlockedAdapterObserver on this model, which is the path to
        // the blocked notification.
        handler.blockedAdapterModel.setAdapter(handler.connectionManager.getUserId());
        handler.ignitionChangeModel.setIgnitionOn(false); //reset the ignition state

    }
}
