/*
 * Wraps a DiagLogic and times runCycleStep, preview and requestRepeatCycle through a shared
 * TimingLogger, logging each start and each finish with either the result or the runtime
 * exception. configure, reset and selectImplementation are passed on without timing.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datasource;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.TimingLogger;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisData;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.PreviewStep;

import org.apache.commons.lang3.Validate;

final class LoggingDiagLogic implements DiagLogic{

    private static final TimingLogger logger = new TimingLogger("LoggingDiagLogic");

    private final DiagLogic delegate;

    LoggingDiagLogic(final DiagLogic delegate) {
        this.delegate = Validate.notNull(delegate);
    }

    @Override
    public final VehicleDiagnosisData runCycleStep() throws DiagnosisException {
        // The value returned by start is handed back to finish for the same call, so both entries
        // refer to one invocation.
        final long begin = logger.start("runCycleStep");
        try {
            final VehicleDiagnosisData result = delegate.runCycleStep();
            logger.finish("runCycleStep", begin, result != null ? result.toString() : "null");
            return result;
        } catch (final RuntimeException e) {
            logger.finish("runCycleStep", begin, e);
            throw e;
        }
    }
    
    @Override
    public final void configure(final ConfigSource configurationSource) {
        delegate.configure(configurationSource);
    }

    @Override
    public final void reset() {
        delegate.reset();
    }


    @Override
    public final PreviewStep preview() throws DiagnosisException {
        final long begin = logger.start("preview");
        try {
            final PreviewStep workflowStep = delegate.preview();
            // The completed part is left empty when the step carries no completion flag. So
            // "completed=" with nothing after it means the flag was unset, not false.
            logger.finish("preview", begin, workflowStep == null
                    ? "null" : "WorkflowStep pending=" + workflowStep.getPendingActionToken() + ", completed="
                    + (workflowStep.hasCompletionFlag() ? Boolean.toString(workflowStep.isCycleCompleted()) : ""));
            return workflowStep;
        } catch (final RuntimeException e) {
            logger.finish("preview", begin, e);
            throw e;
        }
    }

    @Override
    public final boolean requestRepeatCycle() {

        final long begin = logger.start("requestRepeatCycleStep");
        try {
            final boolean result = delegate.requestRepeatCycle();
            logger.finish("requestRepeatCycleStep", begin, Boolean.valueOf(result));
            return result;
        } catch (final RuntimeException e) {
            logger.finish("requestRepeatCycleStep", begin, e);
            throw e;
        }
    }


	@Override
	public final void selectImplementation(String implementationId)
			throws DiagnosisException {
		delegate.selectImplementation(implementationId);
	}

}
