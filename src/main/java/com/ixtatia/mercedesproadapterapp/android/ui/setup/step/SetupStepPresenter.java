/*
 * Abstract base for setup step configurations. At construction it fetches the app event bus from
 * the application component for subclasses to use. The title and step view default to null until a
 * subclass overrides them.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.step;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.config.BaseStepConfig;

public abstract class SetupStepPresenter extends BaseStepConfig {

    protected AppEventBus eventBus;

    public SetupStepPresenter(Context context) {
        super(context);
        AppComponent appComponent = DVFAApplication.getComponent(context);
        eventBus = appComponent.getEventBus();
    }

    public String getStepTitle() {
        return null;
    }

    public WizardStepView.StepActionListener getStepView() {
        return null;
    }
}
