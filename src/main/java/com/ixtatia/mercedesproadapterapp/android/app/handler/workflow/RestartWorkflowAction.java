/*
 * Action0 run by SilentWorkflowHandler.restartCyclicDiagnosis once its item completes. If the user
 * is authenticated, it stops session discovery and then starts cyclic diagnosis; otherwise it does
 * nothing.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.workflow;

final class RestartWorkflowAction implements rx.functions.Action0 {
    private final SilentWorkflowHandler handler;

    RestartWorkflowAction(SilentWorkflowHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void call() {
        if(this.handler.userManager.isAuthenticated()) {
            this.handler.sessionManager.stopDiscovery();
            this.handler.startCyclicDiagnosis();
        }
    }
}
