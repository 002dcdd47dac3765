/*
 * Wizard step that needs a network connection and asks the SessionManager for the id of the
 * coupled OBD adapter. On success the id is written into the SetupVO passed to the constructor and
 * passed into the success message. On an ObdConnectionException, the connection problem decides
 * which error step the wizard fails with. For backend failures, the BackendCommException problem
 * or status code makes that choice instead.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.domain.setup.SetupVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.DongleNotConnectibleErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.NotLoggedInErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.ObdAdapterInvalidErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.ObdAdapterUnplugErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.SmkNotAvailableErrorStep;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionProblem;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ObdConnectionException;

import javax.inject.Inject;

/**
 * Searches for the coupled OBD adapter and stores the id of the adapter in the given {@code SetupVO} in case it has
 * successfully coupled.
 *
 */
public final class DongleCouplingCommand extends NetworkCheckStep {
    public DongleCouplingCommand(Context context, SetupVO setupVO) {
        super(context);
        this.couplingResult = setupVO;
    }
    /**
     * Shared with the caller that passed it in, so later code can read obdAdapterId from the same
     * object.
     */
    private final SetupVO couplingResult;
    @Inject
    SessionManager adapterManager;
    /**
     * Used only to decide whether an unmapped backend status code counts as a lost login.
     */
    @Inject
    AuthenticationHandler connectionErrorHelper;
    @Override
    public final void init(AppComponent appComponent) {
        appComponent.injectDongleCouplingCommand(this);
    }

    @Override
    public final boolean isOptional() {
        return false;
    }

    @Override
    public final void onNetworkReady() {
        try {
            // If findCoupledAdapterId throws, this assignment never happens and obdAdapterId keeps
            // its previous value.
            couplingResult.obdAdapterId = adapterManager.findCoupledAdapterId(false);
            // Runs after the assignment, so the message is formatted with the id just stored.
            succeedWithMessage(getContext().getResources().getString(R.string.setupCmdCouplingDoneText, couplingResult.obdAdapterId));
        } catch (ObdConnectionException e) {
            final ConnectionProblem problem = e.getConnectionProblem();
            // fail with reasonable follow up message
            switch (problem) {
                case SMK_NOT_AVAILABLE:
                    // Only a BackendCommException cause carries the detailed problem. Any other
                    // cause for SMK_NOT_AVAILABLE, including none, falls to the generic
                    // not-connectible step.
                    if (e.getCause() instanceof BackendCommException) {
                        final BackendCommException bce = (BackendCommException) e.getCause();
                        switch (bce.getProblem()) {
                            // The first three backend problems reuse SmkNotAvailableErrorStep with
                            // different message resources; an unverified user gets the generic
                            // step instead.
                            case FW_CORE_BE_SRV_SMK_ERROR_OBD_ADAPTER:
                                fail(new SmkNotAvailableErrorStep(getContext(), R.string.setupCmdObdConnectionAdapterInvalidStateError));
                                break;
                            case FW_CORE_BE_SRV_UNKNOWN_OBD_ADAPTER:
                                fail(new SmkNotAvailableErrorStep(getContext(), R.string.setupCmdObdConnectionVehicleUnknownError));
                                break;
                            case FW_CORE_BE_SRV_BLOCKED_OBD_ADAPTER:
                                fail(new SmkNotAvailableErrorStep(getContext(), R.string.setupCmdObdConnectionAdapterBlockedError));
                                break;
                            case FW_CORE_BE_SRV_SMK_UNVERIFIED_USER:
                                fail(new DongleNotConnectibleErrorStep(getContext()));
                                break;
                            default:
                                // A status code that the AuthenticationHandler reports as handled
                                // leads to NotLoggedInErrorStep; any other code leads to
                                // DongleNotConnectibleErrorStep.
                                if (connectionErrorHelper.isStatusCodeHandled(bce.getStatusCode())) {
                                    // we are not logged in anymore
                                    fail(new NotLoggedInErrorStep(getContext()));
                                } else {
                                    // BackendCommException was unknown, so handle it as other unknown errors
                                    fail(new DongleNotConnectibleErrorStep(getContext()));
                                }
                                break;
                        }
                    } else {
                        fail(new DongleNotConnectibleErrorStep(getContext()));
                    }
                    break;
                case BUS_ERROR_35:
                    // The problem's numeric error code is converted to a string and handed to the
                    // unplug error step.
                    fail(new ObdAdapterUnplugErrorStep(getContext(), String.valueOf(problem.getErrorCode())));
                    break;
                case WRONG_PARTMU_VERSION:
                    fail(new ObdAdapterInvalidErrorStep(getContext()));
                    break;
                // Any connection problem not matched above ends in the generic not-connectible
                // step.
                default:
                    fail(new DongleNotConnectibleErrorStep(getContext()));
                    break;
            }
        }
    }

    @Override
    public final boolean isNetworkRequired() {
        // The only setup step here that requires a network connection before it runs.
        return true;
    }

    @Override
    public final void onCheckCancelled() {
        // nothing to do
    }

    @Override
    public final int getTitleResId() {
        // Returns a progress text resource, where several other steps here return 0 for no
        // progress step text.
        return R.string.setupCmdObdConnectContentInProgress;
    }

    @Override
    public final String getTitle() {
        return "DongleCouplingCommand";
    }
}
