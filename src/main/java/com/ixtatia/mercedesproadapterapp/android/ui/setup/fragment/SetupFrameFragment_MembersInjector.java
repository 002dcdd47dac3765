/*
 * Fills the injected fields of a setup fragment in two stages. Inherited base fragment members go
 * through the base injector first, then diagnosisHandler is set from its provider, which is asked
 * again on each injection.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow.DiagnosisWorkflows;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;

public final class SetupFrameFragment_MembersInjector implements MembersInjector {

    private final MembersInjector<BaseFragment<SetupFramePresenter, SetupFrameView>> presenterMembersInjector;
    private final Provider<DiagnosisWorkflows> diagnosisHandlerProvider;

    @Override
    public final void injectMembers(Object object) {
        MembersInjector<BaseFragment<SetupFramePresenter, SetupFrameView>> baseFragmentMembersInjector = presenterMembersInjector;
        SetupFrameFragment diagnosisActivity = (SetupFrameFragment) object;
        // A null target fails with this message before either stage runs.
        if (diagnosisActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseFragmentMembersInjector.injectMembers(diagnosisActivity);
        // Each call asks the provider for a value; whether it hands back the same instance every
        // time depends on the provider's scope.
        diagnosisActivity.diagnosisHandler = diagnosisHandlerProvider.get();
    }

    private SetupFrameFragment_MembersInjector(MembersInjector<BaseFragment<SetupFramePresenter, SetupFrameView>> baseFragmentMembersInjector, Provider<DiagnosisWorkflows> chassisHandler) {
        // These checks run only when Java assertions are enabled; otherwise null collaborators are
        // accepted without complaint.
        assert baseFragmentMembersInjector != null;
        presenterMembersInjector = baseFragmentMembersInjector;
        assert chassisHandler != null;
        diagnosisHandlerProvider = chassisHandler;
    }

    public static MembersInjector<SetupFrameFragment> create(MembersInjector<BaseFragment<SetupFramePresenter, SetupFrameView>> baseFragmentMembersInjector, Provider<DiagnosisWorkflows> chassisHandler) {
        return new SetupFrameFragment_MembersInjector(baseFragmentMembersInjector, chassisHandler);
    }

}
