/*
 * Action1 that ignores its argument and calls the handler's stopCyclicDiagnosis;
 * handleCyclicStopEvent subscribes it on an io thread.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.workflow;

import rx.functions.Action1;

final class StopCyclicAction implements Action1<Object> {
    private final SilentWorkflowHandler handler;

    StopCyclicAction(SilentWorkflowHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void call(Object o) {
        this.handler.stopCyclicDiagnosis();
    }
}
