package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter.BlockedAdapterVO;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.ObdAdapterDataVO;
import com.ixtatia.mercedesproadapterapp.android.domain.setup.SetupVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.NotLoggedInErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.ObdAdapterBlockedErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.ObdAdapterInvalidErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.ObdAdapterRetryErrorStep;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

import java.util.Date;

import javax.inject.Inject;

/**
 * Step taking care of checking the OBD adapters state on the app backend.
 */
public final class CheckObdAdapterCommand extends NetworkCheckStep 
{
	// setup data for current setup
    private final SetupVO setupData;

    /**
	 * manager to load the adapter state from
	 */
	@Inject
	SessionManager adapterManager;

    /**
     * The error handler to perform centralized error handling
     */
    @Inject 
    AuthenticationHandler errorHandler;

	/**
	 * storage for the adapter and its block state
	 */
	@Inject
	BlockedAdapterManager adapterStorage;

	/**
	 * dataToSetup has to carry the adapter id. A null or empty id fails the command before any
	 * backend call.
	 */
	public CheckObdAdapterCommand(final Context context, final SetupVO dataToSetup)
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
		appComponent.injectCheckObdAdapterCommand(this);
	}

	@Override
	public final void onNetworkReady() 
	{
		String obdAdapterId = this.setupData.obdAdapterId;			    		

		// A null or empty id gets the invalid-adapter error, and the backend is not called.
		if(StringUtils2.isNullOrEmpty(obdAdapterId)) 
		{
			fail(new ObdAdapterInvalidErrorStep(getContext()));
			return;
		}
    	
		ObdAdapterDataVO adapter;
		
		// receive the adapter diagnosis result from backend
		try 
		{
			// Only BackendCommException is caught here. Any other exception propagates out of this
			// method.
			adapter = this.adapterManager.loadDiagnosis(obdAdapterId);
		} 
		// adapter issue, inform user
		catch (BackendCommException e) 
		{
			// if the error is due to a state with no valid session
			if (this.errorHandler.isStatusCodeHandled(e.getStatusCode())) 
			{
				// A status the auth handler recognises means the session is no longer valid, so
				// the user is asked to log in instead of retrying.
				fail(new NotLoggedInErrorStep(getContext()));
				return;
			}
			// on any other error, suggest to try it again
			fail(new ObdAdapterRetryErrorStep(getContext()));
			return;
		}
		
		final String adapterState = adapter != null ? adapter.state : null;			    		
		
		// A missing adapter or a missing state falls through to the retry error below.
		if(adapter != null && adapterState != null) 
		{
			// try to inspect adapters state and update current step as necessary
			switch (adapterState) 
			{
				// States are compared case-sensitively. Any other value, including a lowercase
				// one, gets the invalid-adapter error.
				case "BLOCKED":
				// adapter blocked, store the block and fail
				final BlockedAdapterVO blockedAdapter = new BlockedAdapterVO(this.adapterManager.getUserId(), new Date());

				// Passes the adapter storage a record holding the session's user id and the
				// current time.
				this.adapterStorage.getBlockedTime(blockedAdapter);

				// Marks the connected adapter as the blocked one in the diagnosis model before failing.
				this.adapterStorage.getDiagnosisModel().setAdapter(this.adapterManager.getUserId());
				fail(new ObdAdapterBlockedErrorStep(getContext()));
				return;          
				case "UNINSTALLED":
				case "INITIALIZED":
				// Any of these three states lets setup continue, after the adapter id is passed to
				// blockAdapter.
				case "INSTALLED":
				// store the adapter and continue
				this.adapterStorage.blockAdapter(adapter.obdAdapterId);
				succeed();
				return;
				default:
				// adapter issue, inform user
				fail(new ObdAdapterInvalidErrorStep(getContext()));
				return;
			}
		}
		// adapter issue, inform user
		fail(new ObdAdapterRetryErrorStep(getContext()));
	}

	/**
	 * Nothing running, so no need to cleanup
	 */
	@Override
	public final void onCheckCancelled() 
	{
		// nothing to do here		
	}

	/**
	 * Need to perform online check
	 * 
	 * @return true
	 */
	@Override
	public final boolean isNetworkRequired() {
		// Returns true because the adapter state is loaded from the backend.
		return true;
	}

	/**
	 * Redirect to substep resources
	 */
	@Override
	public final int getTitleResId() {
		return R.string.setupCmdObdConnectCheckAdapterProgress;
	}

	/**
	 * Name of this step
	 */
	@Override
	public final String getTitle() {
		return "CheckObdAdapterCommand";
	}

	/**
	 * This step is mandatory to perform
	 */
	@Override
	public final boolean isOptional() {
		return false;
	}

}
