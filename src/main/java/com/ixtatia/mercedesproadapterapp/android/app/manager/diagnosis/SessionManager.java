/*
 * Declares the session contract for the diagnosis side of the app: user session and login state,
 * Bluetooth discovery, loading and storing vehicles, fetching diagnosis results, connecting to the
 * OBD adapter and reading the VIN, uploading trip data and recording positions. Backend calls
 * report failures as BackendCommException and adapter calls as ObdConnectionException.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis;

import android.bluetooth.BluetoothAdapter;

import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.ObdAdapterDataVO;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.d.ObdConnector;
import com.caltelix.cc.aftermarket.app.android.framework.user.UserApi;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisContext;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ObdConnectionException;

import java.util.List;

import rx.Observable;

public interface SessionManager {

    UserApi getUserSession();

    BluetoothAdapter getBluetoothAdapter();

    boolean isSupported(VehicleVO vehicle);

    boolean hasSelectedVehicle();

    ConfigSource getVehicleLink();

    ConfigSource getBackendLink();

    ObdConnector getDataStore();

    String getVin();

    boolean isReady();

    boolean isLoggedIn();

    void startDiscovery();

    void stopDiscovery();

    /**
     * Stops the diagnosis workflow of the session, as on logout.
     */
    void shutdown();

    void reset();

    /**
     * Loads the vehicles of the given user, and a failure in backend communication surfaces as
     * BackendCommException.
     */
    List<VehicleVO> loadVehicles(UserVO currentUser) throws BackendCommException;

    boolean storeVehicles(List<VehicleVO> vehicles);

    ObdAdapterDataVO loadDiagnosis(String statementId) throws BackendCommException;

    /**
     * The returned Observable's items carry no value, so callers watch it for completion or error.
     */
    Observable<Void> uploadData(String tripId);

    String getUserId();

    DiagnosisContext getObdConnection();

    void disconnect();

    boolean isObdConnected();

    String readVin(boolean permanently) throws ObdConnectionException;

    /**
     * Connects to the coupled (paired) OBD adapter, scanning for devices first when asked, and
     * returns its adapter id.
     */
    String findCoupledAdapterId(boolean scanDevices) throws ObdConnectionException;

    /**
     * Records one position sample for the trip: a timestamp, its coordinates and the speed in
     * km/h.
     */
    void recordPosition(long timestamp, double latitude, double longitude, double speedKmh, String tripId);
}
