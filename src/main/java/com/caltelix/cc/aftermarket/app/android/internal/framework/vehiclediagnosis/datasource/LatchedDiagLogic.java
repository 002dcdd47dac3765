/*
 * Guards a DiagLogic delegate with a CountDownLatch, so running a cycle step fails until the latch
 * has been counted down to zero. Only runCycleStep checks the latch. preview, configure, reset,
 * selectImplementation and requestRepeatCycle pass straight through, so they work while the count
 * is still above zero.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datasource;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisData;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.PreviewStep;

import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class LatchedDiagLogic implements DiagLogic {

    private static final Logger LOG = LoggerFactory.getLogger("carla-fw-diaglogic--");

    private final DiagLogic delegate;
    /**
     * Shared with whoever counts it down; this class only reads its count and never waits on it.
     */
    private final CountDownLatch latch;

    LatchedDiagLogic(final DiagLogic library, final CountDownLatch latch) {
        this.delegate = Validate.notNull(library);
        this.latch = Validate.notNull(latch);
    }


    @Override
    public final VehicleDiagnosisData runCycleStep() throws DiagnosisException {
        ensureLatchCountDownFinished();
        return delegate.runCycleStep();
    }

    @Override
    public final PreviewStep preview() throws DiagnosisException {
        return delegate.preview();
    }

    @Override
    public final boolean requestRepeatCycle() {
        return delegate.requestRepeatCycle();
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
    public final void selectImplementation(final String implementationId) throws DiagnosisException {
        delegate.selectImplementation(implementationId);
    }

    /**
     * Checks the count without blocking. With a count of 2 the call throws NOT_PREPARED_ERROR at
     * once instead of waiting, and only a count of 0 lets the cycle step run.
     */
    private void ensureLatchCountDownFinished() throws DiagnosisException {
        final long count = latch.getCount();
        if (count > 0l) {
            final String message = "LatchedDiagLogic#ensureLatchCountDownFinished error count=" + count;
            LOG.error(message);
            throw new DiagnosisException(DiagnosisException.ErrorCode.NOT_PREPARED_ERROR, message);
        }
    }

}
