/*
 * Builds the five-step vehicle setup wizard once the setup fragment's step views are known. It
 * then wires the wizard's navigation callbacks to the fragment's scroll container and success
 * panel. Each step pairs one collected step view with an ordered list of commands, which go into
 * the step store. Every command that takes a setup object gets the same instance, so values
 * written by one command are visible to later ones. The back and next callbacks scroll the
 * affected view into sight, and the finish callback reveals the success panel and hooks its button
 * to the success click handler.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.setup.SetupVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.navigation.StepStore;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.navigation.WizardListener;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.ActivateServiceCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.CheckLoginCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.CheckObdAdapterCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.CheckServicesCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.CouplingHintCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.DisableCyclicDiagnosisCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.DongleCouplingCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.EnableBluetoothCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.EnableCyclicDiagnosisCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.IgnitionOffCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.IgnitionOnCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.ReadVinCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.VehicleConfigDownloadCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.VehicleSyncCommand;

final class InitSetupRunnable implements Runnable {

    private final SetupFrameFragment fragment;
    private final WizardListener wizard;
    private final StepStore stepBuilder;

    private InitSetupRunnable(SetupFrameFragment fragment, WizardListener wizard, StepStore stepBuilder) {
        this.fragment = fragment;
        this.wizard = wizard;
        this.stepBuilder = stepBuilder;
    }

    public static Runnable create(SetupFrameFragment fragment, WizardListener wizard, StepStore stepBuilder) {
        return new InitSetupRunnable(fragment, wizard, stepBuilder);
    }

    @Override
    public final void run() {
        // A null context means the fragment is no longer attached to a host, and in that case
        // run() registers nothing, so the wizard never gets a step store or listeners.
        Context context = this.fragment.getContext();
        // One setup object shared by every command below that takes it, across all five steps.
        SetupVO setupVO = new SetupVO();
        if (context != null) {
            // Step indices 0 to 4 map onto stepViews in the order collectStepViews found them. The
            // layout must therefore contain at least five step views, and reordering them in the
            // layout changes which view shows which step.
            this.stepBuilder.addStep(this.fragment.stepViews.get(0),
                    new CheckLoginCommand(context),
                    new CouplingHintCommand(context),
                    new EnableBluetoothCommand(context),
                    new IgnitionOnCommand(context),
                    new DisableCyclicDiagnosisCommand(context),
                    new DongleCouplingCommand(context, setupVO),
                    new CheckObdAdapterCommand(context, setupVO));
            this.stepBuilder.addStep(this.fragment.stepViews.get(1), new ReadVinCommand(context, this.fragment.diagnosisHandler, setupVO));
            this.stepBuilder.addStep(this.fragment.stepViews.get(2), new CheckServicesCommand(context, setupVO));
            this.stepBuilder.addStep(this.fragment.stepViews.get(3),
                    new VehicleConfigDownloadCommand(context, this.fragment.diagnosisHandler, setupVO),
                    new ActivateServiceCommand(context, setupVO),
                    new VehicleSyncCommand(context, setupVO));
            this.stepBuilder.addStep(this.fragment.stepViews.get(4),
                    new IgnitionOffCommand(context, this.fragment.diagnosisHandler),
                    new EnableCyclicDiagnosisCommand(context));
            this.wizard.setStepStore(this.stepBuilder);
            // Both scroll callbacks look up the activity's scroll container on each call and post
            // the scroll to run 300 ms later instead of running it inside the callback.
            this.wizard.setBackListener(view -> {
                ScrollView scrollView = (ScrollView) this.fragment.getActivity().findViewById(R.id.setup_scroll_container);
                scrollView.postDelayed(ScrollStepIntoViewAltRunnable.create(scrollView, view), 300L);
            });

            this.wizard.setNextListener(view -> {
                ScrollView scrollView = (ScrollView) this.fragment.getActivity().findViewById(R.id.setup_scroll_container);
                scrollView.postDelayed(ScrollStepIntoViewRunnable.create(scrollView, view), 300L);
            });

            // Runs when the wizard finishes. It shows the success panel with a fade-in when the
            // panel has a context, scrolls the container to its bottom 300 ms later, and attaches
            // the success click handler to the button.
            this.wizard.setFinishListener(() -> {
                this.fragment.containerSuccess.setVisibility(View.VISIBLE);
                View containerSuccess = this.fragment.containerSuccess;
                if (containerSuccess != null && containerSuccess.getContext() != null) {
                    containerSuccess.setAnimation(AnimationUtils.loadAnimation(containerSuccess.getContext(),
                            R.anim.anim_fade_in));
                }

                ScrollView scrollView = (ScrollView) this.fragment.getActivity().findViewById(R.id.setup_scroll_container);
                scrollView.postDelayed(ScrollToBottomRunnable.create(scrollView), 300L);
                this.fragment.btnSuccess.setOnClickListener(SuccessClickListener.create(this.fragment));
            });
        }
    }
}
