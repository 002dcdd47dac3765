/*
 * A Dagger members injector for the drivers-log fragment. It first lets the base-fragment injector
 * fill the inherited members, then sets the fragment's userSettings from the provider. The
 * provider is queried again on every injectMembers call.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DriversLogFragmentInjector implements MembersInjector
{
    private final MembersInjector<BaseFragment<DriversLogPresenter, DriversLogView>> presenterProvider;
    private final Provider<UserSettings> userSettingsProvider;

    @Override
    public final void injectMembers(final Object instance)
    {
        // Casting null yields null, so the check below still catches a null instance, while an
        // object of any other type fails here with ClassCastException.
        final DriversLogFragment driversLogFragment = (DriversLogFragment)instance;
        if (driversLogFragment == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base members go first, and the fragment's own field is set after the inherited ones.
        this.presenterProvider.injectMembers(driversLogFragment);
        driversLogFragment.userSettings = this.userSettingsProvider.get();
    }

    private DriversLogFragmentInjector(final MembersInjector<BaseFragment<DriversLogPresenter, DriversLogView>> presenterProvider, final Provider<UserSettings> userSettingsProvider)
    {
        // These asserts only run when assertions are enabled. Otherwise null providers are stored
        // and fail later, inside injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert userSettingsProvider != null;
        this.userSettingsProvider = userSettingsProvider;
    }

    public static MembersInjector<DriversLogFragment> create(final MembersInjector<BaseFragment<DriversLogPresenter, DriversLogView>> membersInjector, final Provider<UserSettings> provider)
    {
        return new DriversLogFragmentInjector(membersInjector, provider);
    }
}
