/*
 * Dagger members injector for TripDetailFragment. It runs the Fragment supertype injector first,
 * then sets the package-visible userSettings field from its provider, calling get on each
 * injection. Instances come from create. A null target throws NullPointerException before any
 * field is touched.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.detail;

import android.support.v4.app.Fragment;

import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripDetailFragment_MembersInjector implements MembersInjector<TripDetailFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<UserSettings> userSettingsProvider;

    @Override
    public final void injectMembers(TripDetailFragment targetInstance) {
        if (targetInstance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Runs first so inherited members are set before this class's own field.
            supertypeInjector.injectMembers(targetInstance);
            targetInstance.userSettings = (UserSettings) userSettingsProvider.get();
        }
    }

    private TripDetailFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<UserSettings> userSettingsProvider) {
        // These asserts only run when assertions are enabled; otherwise null arguments pass
        // unchecked.
        assert supertypeInjector != null;

        this.supertypeInjector = supertypeInjector;
        assert userSettingsProvider != null;

        this.userSettingsProvider = userSettingsProvider;
    }

    public static MembersInjector<TripDetailFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<UserSettings> userSettingsProvider) {
        return new TripDetailFragment_MembersInjector(supertypeInjector, userSettingsProvider);
    }
}
