/*
 * Base activity for the MVP screens, built on ThirtyInch's TiActivity and paired with
 * BaseFragment. attachBaseContext runs first: it swaps in a context whose locale follows the
 * user's custom language setting and wraps that context for Calligraphy fonts. onCreate then hands
 * the app component to the subclass before TiActivity's own onCreate runs. The two toolbar fields
 * are filled by GenericActivity_ViewBinding and stay null when the layout lacks those views.
 * Helpers set the toolbar up as a back-enabled or a root action bar, set its title text, and wire
 * the info buttons so they open LegalActivity through closeView.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.mvp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.Language;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.legal.LegalActivity;

import java.util.Locale;

import net.grandcentrix.thirtyinch.TiActivity;
import net.grandcentrix.thirtyinch.TiView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class GenericActivity<P extends BasePresenter, V extends TiView> extends TiActivity {

    @Nullable
    @BindView(R.id.toolbarTitleTextView)
    protected TextView actionBarTitle;

    @Nullable
    @BindView(R.id.toolbar_top)
    Toolbar toolbarTop;

    protected ActionBarDrawerToggle drawerToggle = null;

    /**
     * The screens pass presenters declared without their view type, so the presenter bound is the
     * plain BasePresenter and the presenter is handed out here as the screen's own type.
     */
    @Override
    public P getPresenter() {
        return (P) super.getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The component is looked up from the application context, and injection happens before
        // TiActivity's creation work.
        initComponent(DVFAApplication.getComponent(getApplicationContext()));
        super.onCreate(savedInstanceState);
    }

    public final void showUnknownError() {
        // Unlike the fragment version, no attachment check is needed because the activity itself
        // is the dialog's context.
        DialogHelper.showMessageDialog(this, R.string.commonErrorUnknownText, null, true);
    }

    protected final void bindToolbarButtons() {
        // The first info button is used without a null check, so the layout must contain it; the
        // second button is optional.
        View toolbarInfoButton = ButterKnife.findById(this, R.id.toolbarInfoButton);
        View toolbarInfoButton2 = ButterKnife.findById(this, R.id.toolbarInfoButton2);
        toolbarInfoButton.setOnClickListener(OpenLegalClickListener.create(this));
        if (toolbarInfoButton2 != null) {
            toolbarInfoButton2.setOnClickListener(SecondOpenLegalClickListener.create(this));
        }
    }

    void closeView() {
        // Starts LegalActivity on top of this one; this activity is not finished here.
        final Intent intent = new Intent(this, LegalActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home (up) item is handled, and it maps to a back press; the method returns true
        // for every item, so all selections count as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                // Nothing to do on default
                break;
        }
        return true;
    }

    /**
     * Sets the text of the toolbar title view, if the layout has one.
     */
    protected final void setToolbarTitle(@StringRes int titleResId) {
        if (actionBarTitle != null) {
            actionBarTitle.setText(titleResId);
        }
    }

    /**
     * Shows back button in action bar
     *
     * @param titleResourceId String resource used for action bar title
     */
    public void setupActionBar(int titleResourceId) {
        // The toolbar's built-in title is hidden and the text goes into actionBarTitle instead; a
        // titleResourceId of 0 or less keeps the current text.
        setSupportActionBar(toolbarTop);
        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(false);
        if (actionBarTitle != null && titleResourceId > 0) {
            actionBarTitle.setText(getString(titleResourceId));
        }
    }

    /**
     * Shows home button in action bar
     *
     * @param titleResourceId String resource used for action bar title
     */
    protected final void setupRootActionBar(int titleResourceId) {
        setSupportActionBar(toolbarTop);
        final ActionBar supportActionBar = getSupportActionBar();
        // Differs from setupActionBar only in that the up arrow is hidden while the home button
        // stays enabled.
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(false);
        if (actionBarTitle != null && titleResourceId > 0) {
            actionBarTitle.setText(getString(titleResourceId));
        }
    }

    @NonNull
    public abstract AppStateManager.ActivityType getActivityType();

    public abstract void initComponent(@NonNull AppComponent appComponent);

    @Override
    protected void attachBaseContext(Context newBase) {
        final Context context;
        final AppComponent appComponent = DVFAApplication.getComponent(newBase.getApplicationContext());
        // The stored language is read only when the user has chosen a custom one; otherwise the
        // device locale is kept.
        final Locale appLocale = appComponent.getSettingsManager().getUserSettings().hasCustomLanguage()
                ? getAppLocale(appComponent, newBase) : null;
        if (appLocale != null) {
            // The locale is set on a Configuration taken from the base resources, and
            // createConfigurationContext builds a new context that uses it.
            Configuration configuration = newBase.getResources().getConfiguration();
            configuration.setLocale(appLocale);

            context = newBase.createConfigurationContext(configuration);
        } else {
            context = newBase;
        }
        // Both branches go through the Calligraphy wrapper, which wraps the locale-adjusted
        // context when there is one.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    private Locale getAppLocale(AppComponent appComponent, Context newBase) {
        final Language language = appComponent.getSettingsManager().getUserSettings().getLanguage();
        // The language and country codes are string resources named by the Language value; for
        // example, codes de and DE would give the locale de_DE.
        return new Locale(
                newBase.getString(language.languageCodeTextResId),
                newBase.getString(language.landCodeTextResId)
        );
    }

}
