package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ApiProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.cc.ConfirmActivationDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.setup.SetupVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.ActivateServiceErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.NotLoggedInErrorStep;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Step taking care of confirming the activation of the vehicle and OBD adapter on the app backend.
 */
public final class ActivateServiceCommand extends NetworkCheckStep
{
    // setup data for current setup
    private final SetupVO setupData;

    @Inject
    AppEventBus eventBus2;

    @Inject
    ApiProvider backendManager;

    @Inject
    VehicleManager activationManager;

    /**
     * Used only to check whether the HTTP status of a failed response maps to the not-logged-in
     * error.
     */
    @Inject
    AuthenticationHandler errorHandler;

    /**
     * dataToSetup supplies the VIN and the adapter id that are sent to the backend.
     */
    public ActivateServiceCommand(final Context context, final SetupVO dataToSetup)
    {
        super(context);
        this.setupData = dataToSetup;
    }

    @Override
    public final void init(final AppComponent appComponent)
    {
        // initialize injections
        appComponent.injectActivateServiceCommand(this);
    }

    /**
     * Confirms the activation at the app backend
     */
    @Override
    public final void onNetworkReady()
    {
        /* to access our custom backend rest api */
        this.backendManager
                .provideAppBackendService(getContext())
                .confirmActivation(this.setupData.vin, this.setupData.obdAdapterId,
                new Callback<ConfirmActivationDTO>()
                {
                    // A 2xx response still fails unless its body is present and carries code 0.
                    @Override
                    public void success(final ConfirmActivationDTO confirmActivationDTO,
                                         final Response response)
                    {

                        // did we succeed with linking the adapter?
                        final boolean success = (confirmActivationDTO != null && confirmActivationDTO.getCode() == 0);

                        // if successful, return ok
                        if (success)
                        {
                            succeed();
                        }
                        // if unsuccessful, display relevant message
                        else
                        {
                            onActivationFailed(response);
                        }
                    }

                    @Override
                    public void failure(final RetrofitError error)
                    {
                        // code 1028 in the error body counts as success
                        try
                        {
                            // A body that can't be parsed as ConfirmActivationDTO lands in the
                            // catch and is handled as an ordinary failure.
                            if (error != null && error.getBody() != null)
                            {
                                ConfirmActivationDTO responseResult = (ConfirmActivationDTO) error.getBodyAs(ConfirmActivationDTO.class);

                                if (responseResult != null && responseResult.getCode() == 1028)
                                {
                                    succeed();
                                    return;
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // ignore, we just try to parse the object
                        }

                        // Also reached when the body is missing, can't be parsed, or carries any
                        // code other than 1028.
                        onActivationFailed(error);
                    }
                });
    }

    /**
     * Fails with the matching error step for an unsuccessful activation
     */
    private void onActivationFailed(final Object error)
    {
        // Only a RetrofitError that has an HTTP response can be mapped by status. Network errors,
        // and unsuccessful DTO answers (which pass a Response), get the generic activation error.
        if (error instanceof RetrofitError && ((RetrofitError) error).getResponse() != null)
        {
            RetrofitError retrofitError = (RetrofitError) error;
            if (errorHandler.isStatusCodeHandled(retrofitError.getResponse().getStatus()))
            {
                fail(new NotLoggedInErrorStep(getContext()));
                return;
            }
        }
        fail(new ActivateServiceErrorStep(getContext()));
    }

    /**
     * Nothing running, so no need to cleanup
     */
    @Override
    public final void onCheckCancelled()
    {
        // nothing to do here
    }

    // returns true if this step requires network access
    @Override
    public final boolean isNetworkRequired()
    {
        return true;
    }

    // forward to higher level resources
    @Override
    public final int getTitleResId()
    {
        return R.string.setupCmdActivateServiceProgressText;
    }

    @Override
    public final String getTitle()
    {
        return "ActivateServiceCommand";
    }

    // validates if this step is required or not
    @Override
    public final boolean isOptional()
    {
        // This command is not optional, so the step view leaves high-priority mode off while it
        // runs.
        return false;
    }

}
