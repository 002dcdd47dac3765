/*
 * Fills the fragment's injected fields. The BaseMapFragment supertype's members come first,
 * through the supertype injector, then locationManager and vehicleManager from their providers.
 * Instances are made only through create, which takes all three dependencies.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.fragment;

import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.map.BaseMapFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehicleLocationFragmentMembersInjector implements MembersInjector<VehicleLocationFragment> {
  private final MembersInjector<BaseMapFragment<VehicleLocationFragmentPresenter, VehicleLocationFragmentView>>
      supertypeInjector;

  private final Provider<SettingsManager> locationManagerProvider;

  private final Provider<VehicleManager> vehicleManagerProvider;

  private VehicleLocationFragmentMembersInjector(
      MembersInjector<BaseMapFragment<VehicleLocationFragmentPresenter, VehicleLocationFragmentView>>
          supertypeInjector,
      Provider<SettingsManager> locationManagerProvider,
      Provider<VehicleManager> vehicleManagerProvider) {
    // These asserts reject null only when assertions are enabled at runtime.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert vehicleManagerProvider != null;
    this.vehicleManagerProvider = vehicleManagerProvider;
  }

  @Override
  public final void injectMembers(VehicleLocationFragment instance) {
    // A null fragment fails at once with a NullPointerException, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before the subclass fields, and each provider is asked once
    // per injection. vehicleManager must be set before providePresenter runs, because the
    // presenter constructor reads it.
    supertypeInjector.injectMembers(instance);
    instance.locationManager =
        locationManagerProvider.get();
    instance.vehicleManager = vehicleManagerProvider.get();
  }

  public static MembersInjector<VehicleLocationFragment> create(
      MembersInjector<BaseMapFragment<VehicleLocationFragmentPresenter, VehicleLocationFragmentView>>
          supertypeInjector,
      Provider<SettingsManager> locationManagerProvider,
      Provider<VehicleManager> vehicleManagerProvider) {
    return new VehicleLocationFragmentMembersInjector(
        supertypeInjector, locationManagerProvider, vehicleManagerProvider);
  }
}
