package com.ixtatia.mercedesproadapterapp.android.ui.setup.controller;

import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.config.StepConfig;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.navigation.StepStore;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.navigation.WizardListener;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.step.WizardStep;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.ConfigurableStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.view.SetupStepView;

import java.util.List;

/**
 * Controller for the setup-wizard screen. Runs the commands registered for each step
 * of the step registry one after another.
 */
public final class SetupController implements WizardListener {
  /**
   * Informational prefix for logs
   */
  private static String logPrefix = "DVFASetupController: ";

  /**
   * Step view whose commands are running now. showMessage moves it to the next step once all of
   * its dependencies are met.
   */
  private SetupStepView currentStep;

  /**
   * Holds the ordered steps and, for each step, its ordered list of commands. It is null until
   * setStepStore() runs.
   */
  private StepStore stepRegistry;

  /**
   * Gets onBackClick each time the wizard moves to the next step. It may be null.
   */
  private BackListener stepListener;

  /**
   * Gets onNextClick after a command fails. It must be set before any failure, because showError
   * calls it unchecked.
   */
  private NextListener errorListener;

  /**
   * Gets onFinishClick once the last step is done. It may be null.
   */
  private FinishListener doneListener;

  /**
   * Start wizard with the first step of the registry.
   */
  @Override
  public void setStepStore(StepStore stepRegistry) {
    this.stepRegistry = stepRegistry;
    // The registry needs at least one step, and every step has to be a SetupStepView for this
    // cast.
    this.currentStep = (SetupStepView) stepRegistry.getStep(0);
    // Starts the first pending command straight away.
    this.onFinish();
  }

  /**
   * execute the next pending command of the current step
   */
  @Override
  public void onFinish() {
    ConfigurableStep dependencyStep;
    List<WizardStep> currentDependenciesList = stepRegistry.getDependencies(currentStep);

    // Commands run in list order. Finished ones are skipped, so each call resumes at the first
    // unfinished command.
    for (WizardStep nextStep : currentDependenciesList) {

      if (nextStep.canProceed()) {
        continue;
      }
      // mark the step view according to whether the command is optional
      currentStep.setHighPriorityModeEnabled(nextStep.isOptional());

      // A configurable command that isn't enabled yet waits for the user. The step turns ACTIVE
      // with its buttons and nothing runs until onNext enables it and onFinish is called again.
      if (nextStep instanceof ConfigurableStep) {
        // Step should be user-configurable?

        // should be confirmable and not confirmed yet? then display it
        if (!((ConfigurableStep) nextStep).enabled) {
          final CharSequence info = nextStep.getTitle();
          (new Object[1])[0] = "next(info=" + info + ")";

          // update step view configuration
          dependencyStep = (ConfigurableStep) nextStep;
          currentStep.setButtonClickListener(dependencyStep.getPrimaryButton());
          currentStep.setTextActiveResId(dependencyStep.getTitleResId2());
          currentStep.setButtonTextActiveResId(dependencyStep.getDescriptionResId());

          // in some cases, we also have an edit ui to display for user-editable
          // info
          currentStep.setInfoClickListener(dependencyStep.getSecondaryButton());
          // The info icon is shown only when there is a secondary action behind it.
          if (dependencyStep.getSecondaryButton() != null) {
            SetupStepView.setVisibilityIfChanged(currentStep.iconInfo, View.VISIBLE);
          } else {
            currentStep.hideInfoIcon();
          }

          currentStep.applyState(WizardStepView.WizardViewState.ACTIVE);

          // break out of the loop and wait for user confirmation
          return;
        }
      }

      // update step configuration
      currentStep.setTextProgressResId(nextStep.getTitleResId());
      currentStep.applyState(WizardStepView.WizardViewState.PROGRESS);

      // perform the next CommandEvent in line
      // Only this one command starts per pass. The next one starts on the next onFinish call.
      nextStep.onShow();

      // only one CommandEvent is performed per pass
      return;
    }

    // here, all dependencies were successfully resolved as the for() loop was never returning.
    showMessage(this.currentStep.getTextDone());
  }

  /**
   * switch to next step, check if the chain is completed
   */
  @Override
  public void showMessage(String message) {
    // A null message keeps the step's current done text.
    if (message != null) {
      currentStep.setTextDone(message);
    }

    // if all commands of the current step are done
    if (stepRegistry.areDependenciesMet(currentStep)) {
      // switch to next dependency
      currentStep.applyState(WizardStepView.WizardViewState.DONE);

      // get index in registry
      int index = this.stepRegistry.getSteps().indexOf(this.currentStep);

      // if the current index is below max
      if (index < this.stepRegistry.getSteps().size() - 1) {
        // get next step and try to execute next CommandEvent
        this.currentStep = (SetupStepView) this.stepRegistry.getStep(index + 1);
        // The listener learns about the newly current step before that step's first command
        // starts. With 3 steps, leaving index 1 moves to index 2, while finishing index 2 calls
        // the done listener instead.
        if (this.stepListener != null) {
          this.stepListener.onBackClick(this.currentStep);
        }
        this.onFinish();
      } else if (this.doneListener != null) {
        // all steps are done
        this.doneListener.onFinishClick();
      }
    } else {
      // if still commands remaining
      // This step still has pending commands, so the next one starts.
      this.onFinish();
    }
  }

  /**
   * show error if CommandEvent failed
   */
  @Override
  public void showError(StepConfig errorStep) {
    // errorStep has to be a SetupStepPresenter, otherwise this cast throws ClassCastException.
    SetupStepPresenter errorStepPresenter = (SetupStepPresenter) errorStep;

    currentStep.setTextErrorResId(errorStepPresenter.getTitleResId());
    currentStep.setTextError(errorStepPresenter.getStepTitle());
    currentStep.setButtonTextErrorResId(errorStepPresenter.getDescriptionResId());
    currentStep.setButtonClickListener(errorStepPresenter.getPrimaryButton());
    currentStep.setInfoClickListener(errorStepPresenter.getStepView());
    currentStep.applyState(WizardStepView.WizardViewState.ERROR);

    // The step stays in ERROR state. No further command starts from here until onFinish or onBack
    // is called.
    errorListener.onNextClick(this.currentStep);
  }

  /**
   * user has confirmed the current step. Mark the first pending configurable command as confirmed
   */
  @Override
  public void onNext() {
    List<WizardStep> list = stepRegistry.getDependencies(currentStep);

    for (WizardStep nextStep : list) {
      // Only the first unfinished configurable command gets enabled. Nothing runs here; onFinish
      // has to be called for that.
      if (!nextStep.canProceed() && (nextStep instanceof ConfigurableStep)) {
        // find first uncompleted step and mark it as confirmed
        ((ConfigurableStep) nextStep).enabled = true;
        return;
      }
    }
  }

  @Override
  public void setFinishListener(FinishListener doneListener) {
    this.doneListener = doneListener;
  }

  @Override
  public void setBackListener(BackListener listener) {
    this.stepListener = listener;
  }

  @Override
  public void setNextListener(NextListener next) {
    this.errorListener = next;
  }

  @Override
  public void onBack() {
    // Called before setStepStore(), so there is nothing to revert.
    if (stepRegistry == null) {
      return;
    }

    // Once every step is complete, nothing is reverted or cancelled.
    if (stepRegistry.allStepsComplete()) {
      return;
    }

    // revert all completed commands
    for (WizardStepView step : stepRegistry.getSteps()) {

      // Finished commands of every step are undone through onHide, not only those of the current
      // step.
      for (WizardStep dependency : stepRegistry.getDependencies(step)) {
        if (dependency.canProceed()) {
          dependency.onHide();
        }
      }
    }

    // cancel the pending commands of the current step
    for (WizardStep dependency : stepRegistry.getDependencies(currentStep)) {
      // Only the current step's unfinished commands are reset. Commands of later steps are left as
      // they are.
      if (!dependency.canProceed()) {
        dependency.onReset();
      }
    }
  }


}
