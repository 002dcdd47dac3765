/*
 * Event whose only content is a StepConfig kept in its error field; the value is passed at
 * construction and can be replaced through setError.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.config.StepConfig;

public class OnCommandErrorEvent extends AppEvent {

    private StepConfig error;

    public OnCommandErrorEvent(StepConfig error) {
        this.error = error;
    }

    public StepConfig getError() {
        return error;
    }

    public void setError(StepConfig error) {
        this.error = error;
    }
}
