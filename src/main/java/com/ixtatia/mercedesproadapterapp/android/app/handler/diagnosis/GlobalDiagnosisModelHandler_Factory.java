/*
 * Dagger Factory that builds GlobalDiagnosisModelHandler from twelve providers, one per
 * constructor parameter. create is the public entry point and the private constructor only stores
 * the providers. get asks every provider for a value and passes the values in the handler
 * constructor's parameter order. Each provider's binding decides whether it returns a shared or a
 * fresh object, but get always constructs a new handler.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BlockedAdapterIdModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BluetoothStateModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.IgnitionStateModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ObdConnectionStateChangeModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ToggleModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalDiagnosisModelHandler_Factory implements Factory<GlobalDiagnosisModelHandler> {
  /**
   * Supplies the eventBus parameter, on which listeners post backend, cyclic diagnosis and vehicle
   * change events.
   */
  private final Provider<AppEventBus> eventBusProvider;

  /**
   * Supplies the session manager, which the handler keeps as connectionManager and from which
   * start reads every event source.
   */
  private final Provider<SessionManager> connectionManagerProvider;

  /**
   * Supplies the vehicleHistoryManager parameter, which the handler uses for VIN history checks
   * and for scheduling vehicle deletion.
   */
  private final Provider<VehicleManager> vehicleManagerProvider;

  /**
   * Supplies the settingsManager parameter, which is the source of authentication and user state.
   */
  private final Provider<UserManager> userManagerProvider;

  /**
   * Supplies cyclicDiagnosisModel, the model on which DiagnosisEventObserver is registered.
   */
  private final Provider<SetupRequiredModel> cyclicDiagnosisModelProvider;

  private final Provider<IgnitionStateModel> ignitionChangeModelProvider;

  /**
   * Supplies the update toggle that isVehicleAllowed reads.
   */
  private final Provider<ToggleModel> updateStateModelProvider;

  private final Provider<BlockedAdapterManager> blockedAdapterManagerProvider;

  /**
   * Supplies diagnosisStateModel, the Bluetooth state model that ModelResetObserver watches.
   */
  private final Provider<BluetoothStateModel> diagnosisStateModelProvider;

  private final Provider<BlockedAdapterIdModel> blockedAdapterModelProvider;

  private final Provider<ObdConnectionStateChangeModel> connectionStateModelProvider;

  /**
   * Supplies the listener that receives handleIgnition calls from VehicleChangeObserver.
   */
  private final Provider<IgnitionStateListener> ignitionListenerProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private GlobalDiagnosisModelHandler_Factory(
      Provider<AppEventBus> eventBusProvider,
      Provider<SessionManager> connectionManagerProvider,
      Provider<VehicleManager> vehicleManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SetupRequiredModel> cyclicDiagnosisModelProvider,
      Provider<IgnitionStateModel> ignitionChangeModelProvider,
      Provider<ToggleModel> updateStateModelProvider,
      Provider<BlockedAdapterManager> blockedAdapterManagerProvider,
      Provider<BluetoothStateModel> diagnosisStateModelProvider,
      Provider<BlockedAdapterIdModel> blockedAdapterModelProvider,
      Provider<ObdConnectionStateChangeModel> connectionStateModelProvider,
      Provider<IgnitionStateListener> ignitionListenerProvider) {
    // Java asserts run only when assertions are enabled. With them off, a null provider is stored
    // and fails later with a NullPointerException in get.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert connectionManagerProvider != null;
    this.connectionManagerProvider = connectionManagerProvider;
    assert vehicleManagerProvider != null;
    this.vehicleManagerProvider = vehicleManagerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert cyclicDiagnosisModelProvider != null;
    this.cyclicDiagnosisModelProvider = cyclicDiagnosisModelProvider;
    assert ignitionChangeModelProvider != null;
    this.ignitionChangeModelProvider = ignitionChangeModelProvider;
    assert updateStateModelProvider != null;
    this.updateStateModelProvider = updateStateModelProvider;
    assert blockedAdapterManagerProvider != null;
    this.blockedAdapterManagerProvider = blockedAdapterManagerProvider;
    assert diagnosisStateModelProvider != null;
    this.diagnosisStateModelProvider = diagnosisStateModelProvider;
    assert blockedAdapterModelProvider != null;
    this.blockedAdapterModelProvider = blockedAdapterModelProvider;
    assert connectionStateModelProvider != null;
    this.connectionStateModelProvider = connectionStateModelProvider;
    assert ignitionListenerProvider != null;
    this.ignitionListenerProvider = ignitionListenerProvider;
  }

  @Override
  public GlobalDiagnosisModelHandler get() {
    // Each get call queries all twelve providers and constructs a new handler, which registers
    // nothing until its start is called.
    return new GlobalDiagnosisModelHandler(
        eventBusProvider.get(),
        connectionManagerProvider.get(),
        vehicleManagerProvider.get(),
        userManagerProvider.get(),
        cyclicDiagnosisModelProvider.get(),
        ignitionChangeModelProvider.get(),
        updateStateModelProvider.get(),
        blockedAdapterManagerProvider.get(),
        diagnosisStateModelProvider.get(),
        blockedAdapterModelProvider.get(),
        connectionStateModelProvider.get(),
        ignitionListenerProvider.get());
  }

  /**
   * Static entry point for obtaining the factory. The arguments go to the private constructor
   * unchanged and in the same order.
   */
  public static Factory<GlobalDiagnosisModelHandler> create(
      Provider<AppEventBus> eventBusProvider,
      Provider<SessionManager> connectionManagerProvider,
      Provider<VehicleManager> vehicleManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SetupRequiredModel> cyclicDiagnosisModelProvider,
      Provider<IgnitionStateModel> ignitionChangeModelProvider,
      Provider<ToggleModel> updateStateModelProvider,
      Provider<BlockedAdapterManager> blockedAdapterManagerProvider,
      Provider<BluetoothStateModel> diagnosisStateModelProvider,
      Provider<BlockedAdapterIdModel> blockedAdapterModelProvider,
      Provider<ObdConnectionStateChangeModel> connectionStateModelProvider,
      Provider<IgnitionStateListener> ignitionListenerProvider) {
    return new GlobalDiagnosisModelHandler_Factory(
        eventBusProvider,
        connectionManagerProvider,
        vehicleManagerProvider,
        userManagerProvider,
        cyclicDiagnosisModelProvider,
        ignitionChangeModelProvider,
        updateStateModelProvider,
        blockedAdapterManagerProvider,
        diagnosisStateModelProvider,
        blockedAdapterModelProvider,
        connectionStateModelProvider,
        ignitionListenerProvider);
  }
}
