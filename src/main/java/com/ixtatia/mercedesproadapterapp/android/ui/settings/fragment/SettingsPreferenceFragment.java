/*
 * Builds the settings list from the preferences XML and keeps it in step with the app's
 * UserSettings, which hold the actual values. onCreatePreferences reads each stored setting into
 * its list or switch and registers this fragment as the change listener. onPreferenceChange then
 * writes the user's choice back to UserSettings, updates the widget itself, and posts settings
 * events for language and units. The default trip type is handled differently: TripTypeManager
 * saves it, TripTypeSaveCallback shows it only on success, and ErrorDialogCallback reports
 * failures. A language change recreates the activity, and the saved languageChanged flag makes the
 * new instance report RESULT_OK.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.settings.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.SwitchPreferenceCompat;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.signal.TripStartSignalType;
import com.ixtatia.mercedesproadapterapp.android.app.manager.triptype.TripTypeManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnSettingsChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.Language;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UnitSystem;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;

public final class SettingsPreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    private final String logTag = "SettingsPreferenceFragment: ";

    /**
     * Preference keys read from string resources in onCreatePreferences; onPreferenceChange
     * compares against them and onStop removes them from the default SharedPreferences.
     */
    private String tripTypeKey;
    private String languageKey;
    private String unitsKey;
    private String notificationKey;
    private String locationKey;
    private String ignitionKey;
    private String reduceDataKey;

    /**
     * Found by key and cast in onCreatePreferences, so the preferences XML must hold a preference
     * of the matching type under each key, or the cast fails.
     */
    private ListPreference tripTypePreference;
    private ListPreference languagePreference;
    private ListPreference unitsPreference;
    private SwitchPreferenceCompat notificationSwitch;
    private SwitchPreferenceCompat locationSwitch;
    private SwitchPreferenceCompat reduceDataSwitch;
    private ListPreference ignitionPreference;

    // Whether the language was changed, kept across recreation
    private Boolean languageChanged = false;

    private AppEventBus eventPublisher;
    /**
     * Public because SettingsActivity.refreshTripType reads the default trip type from it; it is
     * null until onCreatePreferences has run.
     */
    public UserSettings userSettings;
    private TripTypeManager tripTypeManager;
    private UserManager sessionManager;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restore activity state if language was changed
            this.languageChanged = savedInstanceState.getBoolean("LANGUAGE_CHANGED");
            // Trace: picking a new language sets languageChanged and recreates the activity.
            // onSaveInstanceState stores true, this restore reads it back, and the new activity
            // instance gets RESULT_OK, so a caller that started settings for a result receives
            // RESULT_OK.
            if (this.languageChanged) {
                getActivity().setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String rootKey) {
        final AppComponent component;
        // Must come first, since findPreference below only finds preferences once the XML has been
        // loaded.
        setPreferencesFromResource(R.xml.preferences, rootKey);

        // Get keys for preferences
        this.tripTypeKey = getString(R.string.prefkeyTripTypeDefault);
        this.languageKey = getString(R.string.prefkeyLanguage);
        this.unitsKey = getString(R.string.prefkeyUnits);
        this.notificationKey = getString(R.string.prefkeyPermissionIsNotificationEnabled);
        this.locationKey = getString(R.string.prefkeyPermissionIsLocationEnabled);
        this.ignitionKey = getString(R.string.prefkeyIgnationSignalType);
        this.reduceDataKey = getString(R.string.prefkeyReduceDataTransmissionUntilCall);

        // Get app component and inject dependencies
        component = DVFAApplication.getComponent(getContext());
        // Every value shown and changed on this screen is read from and written to this
        // UserSettings object.
        this.userSettings = component.getSettingsManager().getUserSettings();

        this.tripTypeManager = component.getTripTypeManager();
        this.sessionManager = component.getUserManager();
        this.eventPublisher = component.getEventBus();

        // Get stored settings
        TripType tripType = this.userSettings.getDefaultTripType();
        this.tripTypePreference = (ListPreference) findPreference(this.tripTypeKey);
        // Each enum's number is used here as the entry index and in onPreferenceChange as the
        // entry value string, so the two agree only when entry i of the list has the value "i".
        // For example, a stored value of 2 selects the third entry, whose value must then be "2".
        this.tripTypePreference.setValueIndex(tripType.value);
        this.tripTypePreference.setSummary(tripType.textResId);
        this.tripTypePreference.setOnPreferenceChangeListener(this);

        UnitSystem unitSystem = this.userSettings.getUnitSystem();
        this.unitsPreference = (ListPreference) findPreference(this.unitsKey);
        this.unitsPreference.setValueIndex(unitSystem.value);
        this.unitsPreference.setSummary(unitSystem.textResId);
        this.unitsPreference.setOnPreferenceChangeListener(this);

        Language language = this.userSettings.getLanguage();
        this.languagePreference = (ListPreference) findPreference(this.languageKey);
        this.languagePreference.setValueIndex(language.value);
        this.languagePreference.setSummary(language.textResId);
        this.languagePreference.setOnPreferenceChangeListener(this);

        TripStartSignalType ignitionSignalType = this.userSettings.getIgnitionSignalType();
        this.ignitionPreference = (ListPreference) findPreference(this.ignitionKey);
        // The signal type uses its id field where the other lists use value.
        this.ignitionPreference.setValueIndex(ignitionSignalType.id);
        this.ignitionPreference.setSummary(ignitionSignalType.textResId);
        this.ignitionPreference.setOnPreferenceChangeListener(this);

        Boolean notificationEnabled = this.userSettings.getNotificationEnabled();
        this.notificationSwitch = (SwitchPreferenceCompat) findPreference(this.notificationKey);
        // The stored Boolean is unboxed here and for the other switches, so the settings getters
        // must not return null.
        this.notificationSwitch.setChecked(notificationEnabled);
        this.notificationSwitch.setOnPreferenceChangeListener(this);

        Boolean locationEnabled = this.userSettings.getLocationEnabled();
        this.locationSwitch = (SwitchPreferenceCompat) findPreference(this.locationKey);
        this.locationSwitch.setChecked(locationEnabled);
        this.locationSwitch.setOnPreferenceChangeListener(this);

        Boolean telephoneRestriction = this.userSettings.isTelephoneRestrictionMode();
        this.reduceDataSwitch = (SwitchPreferenceCompat) findPreference(this.reduceDataKey);
        this.reduceDataSwitch.setChecked(telephoneRestriction);
        this.reduceDataSwitch.setOnPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Hides the dividers between preferences each time the screen resumes.
        setDivider(null);
        setDividerHeight(0);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Removes this screen's keys from the default SharedPreferences, which the framework's
        // settings and the adapter configuration's secret share. setValue and setChecked write
        // there, while the values themselves live in UserSettings, which is read again on the
        // next visit.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().remove(tripTypeKey).remove(languageKey).remove(unitsKey).remove(notificationKey).remove(locationKey).remove(ignitionKey).remove(reduceDataKey).apply();
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Dispatches on the preference key; a key that matches none of the branches changes
        // nothing.
        String key = preference.getKey();
        if (key.equals(this.ignitionKey)) {
            // The new value is parsed as an integer, so a non-numeric entry value throws
            // NumberFormatException. The list then shows the id of the resolved type rather than
            // the raw string.
            TripStartSignalType ignitionSignalType = TripStartSignalType.fromId(Integer.valueOf(newValue.toString()));
            this.userSettings.setIgnitionSignalType(ignitionSignalType);
            this.ignitionPreference.setValue(Integer.toString(ignitionSignalType.id));
            this.ignitionPreference.setSummary(ignitionSignalType.textResId);
        } else if (key.equals(tripTypeKey)) {
            // this triggers handling for updating tripTypePreference separately
            TripType tripType = TripType.fromValue(Integer.valueOf(newValue.toString()));
            // The trip type is not written here: TripTypeManager saves it for the user,
            // TripTypeSaveCallback updates the list only on success, and ErrorDialogCallback shows
            // a dialog on failure. When getUser returns null nothing is saved, and since false is
            // returned, the list keeps its old choice.
            UserVO user = this.sessionManager.getUser();
            if (user != null) {
                this.tripTypeManager.setDefaultTripType(user, tripType, new TripTypeSaveCallback(this, newValue, tripType), new ErrorDialogCallback(this));
            }
        } else if (key.equals(this.languageKey)) {
            Language language = Language.fromValue(Integer.valueOf(newValue.toString()));
            this.userSettings.setLanguage(language);
            this.languagePreference.setValue(newValue.toString());
            this.languagePreference.setSummary(language.textResId);
            // Listeners on the app event bus are told that the language changed.
            this.eventPublisher.post(new OnSettingsChangedEvent(OnSettingsChangedEvent.Type.LANGUAGE));
            // Set before recreate so that onSaveInstanceState, called while the activity is
            // rebuilt, stores true.
            this.languageChanged = true;
            Activity activity = getActivity();
            if (activity != null) {
                // Rebuilds the activity so this screen is created again after the language change;
                // when the fragment has no activity, this step is skipped.
                activity.recreate();
            }

        } else if (key.equals(this.unitsKey)) {
            UnitSystem unitSystem = UnitSystem.fromValue(Integer.valueOf(newValue.toString()));
            this.userSettings.setUnitSystem(unitSystem);
            this.unitsPreference.setValue(newValue.toString());
            this.unitsPreference.setSummary(unitSystem.textResId);
            // A units change only posts an event; the activity is not recreated.
            this.eventPublisher.post(new OnSettingsChangedEvent(OnSettingsChangedEvent.Type.UNITS));

        } else if (key.equals(this.locationKey)) {
            // Boolean.valueOf yields true only for the string "true", ignoring case, so any other
            // value turns the setting off; the same holds for the two switches below.
            Boolean locationEnabled = Boolean.valueOf(newValue.toString());
            this.userSettings.setLocationEnabled(locationEnabled);
            this.locationSwitch.setChecked(locationEnabled);
        } else if (key.equals(this.notificationKey)) {
            Boolean notificationEnabled = Boolean.valueOf(newValue.toString());
            this.userSettings.setNotificationEnabled(notificationEnabled);
            this.notificationSwitch.setChecked(notificationEnabled);
        } else if (key.equals(this.reduceDataKey)) {
            Boolean reduceData = Boolean.valueOf(newValue.toString());
            this.userSettings.setTelephoneRestrictionMode(reduceData.booleanValue());
            this.reduceDataSwitch.setChecked(reduceData);
        }

        // the preferences are updated above, so the change itself is not applied
        return false;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Keep the language-changed flag across recreation
        outState.putBoolean("LANGUAGE_CHANGED", this.languageChanged);
        super.onSaveInstanceState(outState);
    }

    /**
     * Shared by TripTypeSaveCallback, which passes the raw list value, and
     * SettingsActivity.refreshTripType, which passes the trip type's number; toString turns both
     * into the list's value string. Requires onCreatePreferences to have set tripTypePreference.
     */
    public final void updateTripTypePreference(Object newValue, TripType tripType) {
        this.tripTypePreference.setValue(newValue.toString());
        this.tripTypePreference.setSummary(tripType.textResId);
    }
}
