package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ApiProvider;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.cc.CheckServiceDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.setup.SetupVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.CheckServicesErrorStep;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * Step taking care of checking the availability of the app backend services for the current vehicle.
 */
public final class CheckServicesCommand extends NetworkCheckStep
{
    // setup data for current setup
    private final SetupVO setupData;

    @Inject
    ApiProvider backendManager;

    /**
     * dataToSetup supplies the VIN whose services are checked.
     */
    public CheckServicesCommand(final Context context, final SetupVO dataToSetup)
    {
        super(context);
        this.setupData = dataToSetup;
    }

    /**
     * initialize dependency injection components
     */
    @Override
    public final void init(final AppComponent appComponent)
    {
        // inject dependencies
        appComponent.injectCheckServicesCommand(this);
    }

    /**
     * Perform the check of the current vins services availability and
     * properly return it's result.
     */
    @Override
    public final void onNetworkReady()
    {
        CheckServiceDTO result;

        // checkService returns the DTO directly and reports failure by throwing RetrofitError, so
        // both outcomes are handled in this method.
        try
        {
            // receive the service check result
            result = this.backendManager
                    .provideAppBackendService(getContext())
                    .checkService(this.setupData.vin);
        }
        catch (RetrofitError error)
        {
            // generic error, so inform the user
            fail(new CheckServicesErrorStep(getContext()));
            return;
        }

        // Only a null body fails. The DTO's content isn't inspected, so any non-null response
        // counts as success.
        if (result == null)
        {
            fail(new CheckServicesErrorStep(getContext()));
            return;
        }

        // seems all went ok
        succeed();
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
        // Returns true because the service check goes to the app backend.
        return true;
    }

    // forward to higher level resources
    @Override
    public final int getTitleResId()
    {
        return R.string.setupCmdCheckServicesProgress;
    }

    @Override
    public final String getTitle()
    {
        return "CheckServicesCommand";
    }

    // validates if this step is required or not
    @Override
    public final boolean isOptional()
    {
        return false;
    }
}
