/*
 * Dagger members injector for UserSettingsImpl. It first runs the injector for PreferenceStore's
 * members, then assigns the event bus from its provider. UserSettingsFactory calls it right after
 * construction, so eventBus is set only after that call.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.settings.user;

import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.prefs.PreferenceStore;

import javax.inject.Provider;

import dagger.MembersInjector;

@SuppressWarnings({"unchecked", "warnings"})
public final class UserSettingsMembersInjector implements MembersInjector<UserSettingsImpl> {
  private final MembersInjector<PreferenceStore> membersInjector;
  private final Provider<AppEventBus> eventBusProvider;

  @Override
  public void injectMembers(UserSettingsImpl instance) {  
    // Fails at once with a clear message instead of failing later inside the injectors.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own field.
    membersInjector.injectMembers(instance);
    // The direct field write works because eventBus is package-private and this class is in the
    // same package.
    instance.eventBus = eventBusProvider.get();
  }
  
  private UserSettingsMembersInjector(
        MembersInjector<PreferenceStore> membersInjector, 
        Provider<AppEventBus> eventBusProvider) {
    // These asserts run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<UserSettingsImpl> create(
        MembersInjector<PreferenceStore> membersInjector, 
        Provider<AppEventBus> eventBusProvider) {
        return new UserSettingsMembersInjector(membersInjector, eventBusProvider);      
  }
}
