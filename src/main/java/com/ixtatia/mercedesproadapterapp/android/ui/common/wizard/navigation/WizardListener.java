/*
 * Contract for the wizard controller. It receives a StepStore and separate next, back and finish
 * callbacks, shows an error StepConfig or a message string, and exposes onNext, onBack and
 * onFinish. The nested interfaces are the callback types, and the next and back callbacks receive
 * the clicked button view.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.navigation;

import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.config.StepConfig;

public interface WizardListener {

    void setStepStore(StepStore stepRegistry);

    void setNextListener(NextListener nextListener);

    void setBackListener(BackListener backListener);

    void setFinishListener(FinishListener finishListener);

    void showError(StepConfig errorState);

    void showMessage(String result);

    void onNext();

    void onBack();

    void onFinish();

    interface BackListener {
        void onBackClick(View backButton);
    }

    interface NextListener {
        void onNextClick(View nextButton);
    }

    interface FinishListener {
        void onFinishClick();
    }
}
