/*
 * Dagger members injector for DashboardFragment. It first runs the injector for the BaseFragment
 * part. It then writes a VehicleManager and a SessionManager from their providers into the
 * fragment's package-visible fields. create wraps the three collaborators, and injectMembers must
 * be given a DashboardFragment.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DashboardFragmentMembersInjector implements MembersInjector {
    private final MembersInjector<BaseFragment<DashboardPresenter, DashboardView>> membersInjector;
    private final Provider<VehicleManager> vehicleManagerProvider;
    private final Provider<SessionManager> settingsManagerProvider;

    @Override
    public final void injectMembers(Object instance) {
        DashboardFragment fragment = (DashboardFragment) instance;
        // A null instance fails with NullPointerException before anything is injected. An object
        // that is not a DashboardFragment fails earlier, at the cast.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base members are injected first, so the base fragment is set up before the
            // dashboard-specific fields are written.
            this.membersInjector.injectMembers(fragment);
            // Each call asks the providers again. Whether that yields a shared instance depends on
            // how they are scoped.
            fragment.vehicleManager = this.vehicleManagerProvider.get();
            fragment.bluetoothManager = this.settingsManagerProvider.get();
        }
    }

    private DashboardFragmentMembersInjector(MembersInjector<BaseFragment<DashboardPresenter, DashboardView>> membersInjector, Provider<VehicleManager> vehicleManagerProvider, Provider<SessionManager> settingsManagerProvider) {

        // These asserts only check for null when assertions are enabled. Otherwise a null argument
        // is stored and fails later inside injectMembers.
        assert membersInjector != null;
        this.membersInjector = membersInjector;

        assert vehicleManagerProvider != null;
        this.vehicleManagerProvider = vehicleManagerProvider;

        assert settingsManagerProvider != null;
        this.settingsManagerProvider = settingsManagerProvider;
    }

    public static MembersInjector<DashboardFragment> create(MembersInjector<BaseFragment<DashboardPresenter, DashboardView>> baseFragmentInjector, Provider<VehicleManager> vehicleRepositoryProvider, Provider<SessionManager> settingsManagerProvider) {
        return new DashboardFragmentMembersInjector(baseFragmentInjector, vehicleRepositoryProvider, settingsManagerProvider);
    }
}
