package com.ixtatia.mercedesproadapterapp.android.ui.setup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment.SetupFrameFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment.SetupFramePresenter;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Activity hosting the initial setup flow.
 */
public class SetupActivity extends GenericActivity implements SetupView
{

    /* fragment that holds the views of the setup flow */
    private final SetupFrameFragment setupFragment = new SetupFrameFragment();

    /**
     * Method to retrieve the ActivityType from this view
     */
    @NonNull
    @Override
    public final AppStateManager.ActivityType getActivityType()
    {
        // Reports this screen to the app state manager as a regular activity type.
        return AppStateManager.ActivityType.REGULAR;
    }

    /**
     * Inject dependencies into Activity
     *
     * @param appComponent the home for all object graphs and scope handling
     */
    @Override
    public final void initComponent(final AppComponent appComponent)
    {
        // Field injection for this activity is delegated to the app component.
        appComponent.injectSetupActivity(this);
    }

    /**
     * Dependency Injection helper method for this View,
     * should be overwritten for the specific View
     *
     * @return a presenter specific to this View
     */
    @NonNull
    @Override
    public TiPresenter providePresenter()
    {
        // The presenter gets the Android main-thread scheduler, because its work ends in fragment
        // transactions on this activity.
        return new SetupPresenter(AndroidSchedulers.mainThread());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // initialize layout
        setContentView(R.layout.activity_setup);

        // initialize ButterKnife
        ButterKnife.bind(this);

        // Runs after the layout is set and the views are bound, so everything in activity_setup
        // already exists when it runs.
        setupActionBar(R.string.setupTitle);
    }

    /**
     * Shows the setup frame fragment in the main content
     */
    @Override
    public final void showSetupFragment()
    {
        // The same fragment instance is used on every call. The replace swaps out whatever
        // main_content currently holds.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_content, this.setupFragment)
                .commit();
    }

    /**
     * Every result resumes the wizard, whatever its request or result code. The cast needs the
     * fragment's presenter to exist and to be a SetupFramePresenter.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);


        // continue the wizard with its next pending command
        ((SetupFramePresenter) this.setupFragment.getPresenter()).setupWizard.onFinish();
    }
}
