/*
 * Hosts the settings screen, with the toolbar titled from settingsTitle and a single preference
 * fragment placed into main_content. The presenter is built from the app component's trip type
 * manager, user manager and event bus, and it calls showSettingsFragment on attach. When the
 * default trip type changes it calls refreshTripType, which copies the stored default into the
 * fragment's trip type list.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.settings;

import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.settings.fragment.SettingsPreferenceFragment;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.android.schedulers.AndroidSchedulers;

public class SettingsActivity extends GenericActivity implements SettingsView {

    private final String tag = "SettingsActivity";
    /**
     * One fragment per activity, created in the constructor so that both showSettingsFragment and
     * refreshTripType use the same instance.
     */
    private final SettingsPreferenceFragment settingsFragment;

    public SettingsActivity() {
        settingsFragment = new SettingsPreferenceFragment();
    }

    @Override
    @NonNull
    public TiPresenter providePresenter() {
        AppComponent appComponent = DVFAApplication.getComponent(this);
        return new SettingsPresenter(AndroidSchedulers.mainThread(),
                appComponent.getTripTypeManager(),
                appComponent.getUserManager(),
                appComponent.getEventBus());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        setToolbarTitle(R.string.settingsTitle);
        setupActionBar(0);
    }

    @Override
    @NonNull
    public final AppStateManager.ActivityType getActivityType() {
        return AppStateManager.ActivityType.REGULAR;
    }

    @Override
    public final void initComponent(@NonNull AppComponent component) {
        //not used
    }

    @Override
    public final void showSettingsFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, settingsFragment).commit();
    }

    @Override
    public final void refreshTripType() {
        // Reads the default from the fragment's userSettings and passes its number as the new
        // value; for example, a value of 1 becomes the list value "1" inside
        // updateTripTypePreference. Requires onCreatePreferences to have run, since that fills
        // userSettings and the list preference.
        settingsFragment.updateTripTypePreference(settingsFragment.userSettings.getDefaultTripType().value, settingsFragment.userSettings.getDefaultTripType());
    }

}
