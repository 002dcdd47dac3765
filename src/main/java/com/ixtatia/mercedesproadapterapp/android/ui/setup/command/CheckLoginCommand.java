package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.NotLoggedInErrorStep;

import javax.inject.Inject;

/**
 * Step taking care of checking the login state. 
 */
public final class CheckLoginCommand extends NetworkCheckStep 
{

	/* check login state */
	@Inject
	UserManager loginManager;

	public CheckLoginCommand(final Context context) 
	{
		super(context);
	}
	
	/**
	 * initialize dependency injection components
	 */
    @Override
    public final void init(final AppComponent appComponent) 
    {
		// inject dependencies
		appComponent.injectCheckLoginCommand(this);
	}
	
	/**
	 * Check if we're authenticated or not
	 */
	@Override
	public final void onNetworkReady() 
	{
		
		// Failing shows the same not-logged-in error step that the other commands use for a status
		// code the auth handler recognises.
		if (this.loginManager.isAuthenticated()) 
		{    		
    		succeed();
		} 
		else 
		{
			fail(new NotLoggedInErrorStep(getContext()));
		}
	}
	
	/**
	 * Nothing running, so no need to cleanup
	 */
	@Override
	public final void onCheckCancelled() 
	{
		// nothing to do here		
	}
	@Override
	public final boolean isNetworkRequired() {
		// Returns false, unlike the other setup commands, so this check doesn't ask for network
		// access.
		return false;
	}
	
	// forward to higher level resources
	@Override
	public final int getTitleResId() {
		return R.string.setupCmdCheckLoginStatusProgressText;
	}
	
	@Override
	public final String getTitle() {
		return "CheckLoginCommand";
	}
	
	// validates if this step is required or not
	@Override
	public final boolean isOptional() {
		// This command is mandatory, so the step view leaves high-priority mode off while it runs.
		return false;
	}
	
}
