/*
 * Fills the activity's injected fields. The members declared by the GenericActivity supertype come
 * first, through the supertype injector, and then locationManager from its provider. Instances are
 * made only through create.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation;

import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehicleLocationActivityMembersInjector implements MembersInjector<VehicleLocationActivity> {
  private final MembersInjector<GenericActivity<VehicleLocationPresenter, VehicleLocationView>>
      supertypeInjector;

  private final Provider<SettingsManager> locationManagerProvider;

  private VehicleLocationActivityMembersInjector(
      MembersInjector<GenericActivity<VehicleLocationPresenter, VehicleLocationView>>
          supertypeInjector,
      Provider<SettingsManager> locationManagerProvider) {
    // These asserts check for null only when the runtime has assertions enabled; otherwise a null
    // provider fails later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public final void injectMembers(VehicleLocationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before the subclass field, and the provider is asked again on
    // each injection.
    supertypeInjector.injectMembers(instance);
    instance.locationManager = locationManagerProvider.get();
  }

  public static MembersInjector<VehicleLocationActivity> create(
      MembersInjector<GenericActivity<VehicleLocationPresenter, VehicleLocationView>>
          supertypeInjector,
      Provider<SettingsManager> locationManagerProvider) {
    return new VehicleLocationActivityMembersInjector(supertypeInjector, locationManagerProvider);
  }
}
