/*
 * Presenter for the setup screen. On the first view attach it has the view gather its step views,
 * then build the wizard into a fresh step registry. It also forwards command events from the app
 * event bus to the setup controller. Creation enables the diagnosis toggle model, and destruction
 * cancels running diagnosis workflows, moves the wizard back and disables the model again.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow.DiagnosisWorkflows;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ToggleModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCommandConfirmEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCommandDoneEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCommandErrorEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.event.OnCommandNextEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.navigation.StepRegistry;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.navigation.WizardListener;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.controller.SetupController;

import javax.inject.Inject;

import net.grandcentrix.thirtyinch.TiView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Scheduler;

public final class SetupFramePresenter extends BasePresenter {

    /**
     * Guards the one-time wizard build: cleared in onCreate and set on the first attach, so later
     * re-attaches of the view do not rebuild the steps.
     */
    private boolean initialized;

    private DiagnosisWorkflows diagnosisHandler;
    private final ToggleModel diagnosisModel;

    private final String logTag;
    /**
     * Public so the fragment can finish the wizard from a permission result.
     */
    public final WizardListener setupWizard;

    @Override
    public final void renderView(TiView view) {
    }

    @Override
    public final void onAttachView(@NonNull TiView view) {
        super.attachViewAndBind((SetupFrameView) view, null);
        if (!initialized) {
            initialized = true;
            ((SetupFrameView) getView()).collectStepViews();
            // collectStepViews must run before initSetup, because the build that initSetup
            // schedules reads the collected views by index.
            StepRegistry stepBuilder = new StepRegistry();
            ((SetupFrameView) getView()).initSetup(setupWizard, stepBuilder);
        }
    }

    @Inject
    public SetupFramePresenter(Scheduler scheduler, DiagnosisWorkflows diagnosisHandler, ToggleModel diagnosisModel, AppEventBus eventBus) {
        super(scheduler, eventBus);
        this.logTag = "SetupFramePresenter: ";
        this.setupWizard = new SetupController();
        this.diagnosisModel = diagnosisModel;
        this.diagnosisHandler = diagnosisHandler;
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        initialized = false;
        diagnosisModel.setEnabled(true);
    }

    /**
     * These handlers are delivered on the main thread, so they can act on the wizard's views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleCommandDone(OnCommandDoneEvent event) {
        setupWizard.showMessage(event.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleCommandError(OnCommandErrorEvent event) {
        setupWizard.showError(event.getError());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleCommandConfirm(OnCommandConfirmEvent event) {
        // A confirmation advances the wizard with onNext and then calls onFinish, whereas a next
        // event only calls onFinish.
        setupWizard.onNext();
        setupWizard.onFinish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleCommandNext(OnCommandNextEvent event) {
        setupWizard.onFinish();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        diagnosisHandler.cancel();
        setupWizard.onBack();
        diagnosisModel.setEnabled(false);
    }
}
