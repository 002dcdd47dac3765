/*
 * Hosts the vehicle setup screen by inflating and binding its layout and gathering the step views
 * in layout order. When the presenter asks, it schedules the wizard build on the main thread. The
 * presenter drives the sequence, calling collectStepViews before initSetup. The later wizard build
 * reads stepViews, containerSuccess, btnSuccess and diagnosisHandler directly from this fragment.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow.DiagnosisWorkflows;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.navigation.StepStore;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.navigation.WizardListener;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.view.SetupStepView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class SetupFrameFragment extends BaseFragment<SetupFramePresenter, SetupFrameView> implements SetupFrameView {

    @BindView(android.R.id.content)
    ViewGroup stepRootView;

    @BindView(R.id.container_success)
    View containerSuccess;

    @BindView(R.id.button_success)
    Button btnSuccess;

    /**
     * Filled by collectStepViews and null until then; InitSetupRunnable reads it by index 0 to 4.
     */
    List<SetupStepView> stepViews;

    @Inject
    DiagnosisWorkflows diagnosisHandler;

    @Override
    @NonNull
    public SetupFramePresenter providePresenter() {
        // The presenter gets the main-thread scheduler, the diagnosis workflows, the diagnosis
        // toggle model and the app event bus, all taken from the application component.
        AppComponent appComponent = DVFAApplication.getComponent(getContext());

        return new SetupFramePresenter(AndroidSchedulers.mainThread(),
                appComponent.getDiagnosisComponent(),
                appComponent.getDiagnosisModel(),
                appComponent.getEventBus());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_vehicle_setup, container, false);
        // Binding fills stepRootView, containerSuccess and btnSuccess from the inflated view, and
        // collectStepViews relies on stepRootView being set here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void initComponent(AppComponent appComponent2) {
        appComponent2.injectSetupFrameFragment(this);
    }

    @Override
    public final void collectStepViews() {
        // Only direct children of the content group are scanned, so step views nested deeper are
        // not collected; with no bound root, stepViews is left unchanged.
        if (stepRootView != null) {
            stepViews = new ArrayList<>();
            for (int idx = 0; idx < stepRootView.getChildCount(); idx++) {
                View view = stepRootView.getChildAt(idx);
                if (view instanceof SetupStepView) {
                    stepViews.add((SetupStepView) view);
                }
            }
        }
    }

    @Override
    public final void initSetup(WizardListener wizard, StepStore stepBuilder) {
        Runnable initSetupRunnable = InitSetupRunnable.create(this, wizard, stepBuilder);
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null) {
            Handler handler = new Handler(mainLooper);
            // The wizard build runs 500 ms later on the main thread rather than within this call,
            // and if no main looper is found it is never scheduled.
            handler.postDelayed(initSetupRunnable, 500L);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // A result for request code 2353 finishes the setup wizard whatever the grant results
            // are.
            case 2353:
                getPresenter().setupWizard.onFinish();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
