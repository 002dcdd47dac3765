/*
 * Base for wizard steps that record whether they completed and announce each outcome on the
 * application's event bus. Subclasses call succeed, succeedWithMessage or fail. Each call sets the
 * completion flag and then posts OnCommandDoneEvent or OnCommandErrorEvent, and canProceed reports
 * the flag.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.AppEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCommandDoneEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCommandErrorEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.config.StepConfig;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.step.WizardStep;

public abstract class StepBase implements WizardStep {

    protected AppEventBus eventBus;

    /**
     * False until succeed or succeedWithMessage runs; fail resets it, so a later failure withdraws
     * permission to proceed.
     */
    private boolean completed;

    public StepBase(Context context) {
        // eventBus is set before init so that init can already use it. init runs inside this
        // constructor, before any subclass field is assigned.
        eventBus = DVFAApplication.getComponent(context).getEventBus();
        init(DVFAApplication.getComponent(context));
    }

    public abstract void init(AppComponent appComponent);

    @Override
    public void onHide() {

    }

    @Override
    public final boolean canProceed() {
        return completed;
    }

    /**
     * The flag changes before the event is posted, so a handler that calls canProceed sees the new
     * state.
     */
    protected final void fail(StepConfig errorStepConfig) {
        completed = false;
        postEvent(new OnCommandErrorEvent(errorStepConfig));
    }

    protected final void succeed() {
        completed = true;
        postEvent(new OnCommandDoneEvent());
    }

    protected final void succeedWithMessage(String message) {
        completed = true;
        postEvent(new OnCommandDoneEvent(message));
    }

    private void postEvent(AppEvent event) {
        eventBus.post(event);

    }
}
