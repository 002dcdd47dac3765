/*
 * Per-user settings kept in an encrypted preference file that setUser opens under a name built
 * from the user id, so each user keeps separate values. Until setUser runs no store is open and
 * isLoaded is false. Each getter supplies its own default: a constant, a resource value, or for
 * the two permission flags the GlobalSettings value, so a user inherits app-wide choices until
 * overriding them. Trip-type setters post an OnTripTypeChangedEvent after writing, and getLanguage
 * falls back to the device locale when no choice is stored.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.settings.user;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.manager.signal.TripStartSignalType;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripTypeChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.prefs.PreferenceStore;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Object to store users settings.
 */
public final class UserSettingsImpl extends PreferenceStore implements UserSettings {

    /**
     * @param context        Android context required for PreferenceStore
     * @param globalSettings global settings used as default if a property is not defined in user settings
     */
    @Inject
    public UserSettingsImpl(Context context, GlobalSettings globalSettings) {
        // The one-argument parent constructor opens no file.
        super(context);
        this.globalSettings = globalSettings;
    }

    /**
     * Used only as the fallback for the two permission flags.
     */
    private GlobalSettings globalSettings;

    /**
     * Set by UserSettingsMembersInjector after construction; the trip-type setters need it.
     */
    @Inject
    AppEventBus eventBus;


    @Override
    public void setUser(UserVO pUser) {
        // open preferences for user
        String filename = "user_" + pUser.id;
        // Every accessor reads or writes the store opened here.
        open(filename);
    }

    @Override
    public long getVehiclesSyncTimestamp() {
        return getLongByResId(R.string.prefkeySyncVehiclesTimestamp, 0);
    }

    @Override
    public void setVehiclesSyncTimestamp(long vehiclesSyncTimestamp) {
        putLongByResId(R.string.prefkeySyncVehiclesTimestamp, vehiclesSyncTimestamp);
    }

    @Override
    public long getTripsSyncTimestamp() {
        return getLongByResId(R.string.prefkeySyncTripsTimestamp, 0);
    }

    @Override
    public void setTripsSyncTimestamp(long tripsSyncTimestamp) {
        putLongByResId(R.string.prefkeySyncTripsTimestamp, tripsSyncTimestamp);
    }

    @Override
    public long getSafetyDisclaimerTimestamp() {
        return getLongByResId(R.string.prefkeySafetyDisclaimerTimestamp, 0);
    }

    @Override
    public void setSafetyDisclaimerTimestamp(long safetyDisclaimerTimestamp) {
        putLongByResId(R.string.prefkeySafetyDisclaimerTimestamp, safetyDisclaimerTimestamp);
    }

    @Override
    public String getBlockedAdapterId() {
        return getStringByResId(R.string.prefkeyModelBlockedAdapterId, "");
    }

    @Override
    public void setBlockedAdapterId(String blockedAdapterId) {
        putStringByResId(R.string.prefkeyModelBlockedAdapterId, blockedAdapterId);
    }

    @Override
    public boolean isTelephoneRestrictionMode() {
        // The default comes from a boolean resource, so it can differ per resource configuration.
        return getBooleanByResId(R.string.prefkeyDiagnosisTelephoneRestrictionMode, context.getResources().getBoolean(R.bool.preferenceDefaultDiagnosisTelephoneRestrictionMode));
    }

    @Override
    public void setTelephoneRestrictionMode(boolean telephoneRestrictionMode) {
        putBooleanByResId(R.string.prefkeyDiagnosisTelephoneRestrictionMode, telephoneRestrictionMode);
    }

    /**
     * Used when no default trip type is stored.
     */
    private int defaultTripType = TripType.PRIVATE.value;

    @Override
    public TripType getNextTripType() {
        // -1 marks "no next type chosen"; in that case the result is the stored default type, or
        // PRIVATE when none is stored.
        int nextTripTypeInt = getIntByResId(R.string.prefkeyTripTypeNext, -1);
        return nextTripTypeInt == -1 ? getDefaultTripType() : TripType.fromValue(nextTripTypeInt);
    }

    @Override
    public void setNextTripType(TripType nextTripType) {
        putIntByResId(R.string.prefkeyTripTypeNext, nextTripType.value);
        // Posted after the write is issued, telling listeners the next type changed.
        eventBus.post(new OnTripTypeChangedEvent(OnTripTypeChangedEvent.Type.NEXT));
    }

    @Override
    public TripType getDefaultTripType() {
        return TripType.fromValue(getIntByResId(R.string.prefkeyTripTypeDefault, defaultTripType));
    }

    @Override
    public void setDefaultTripType(TripType tripType) {
        putIntByResId(R.string.prefkeyTripTypeDefault, tripType.value);
        // Posted after the write, with type DEFAULT instead of NEXT.
        eventBus.post(new OnTripTypeChangedEvent(OnTripTypeChangedEvent.Type.DEFAULT));
    }

    @Override
    public Boolean getNotificationEnabled() {
        // Example: a user who never set this while the global value is true gets true. The global
        // value itself defaults to false.
        return getBooleanByResId(R.string.prefkeyPermissionIsNotificationEnabled, globalSettings.getNotificationEnabled());
    }

    @Override
    public void setNotificationEnabled(Boolean enabled) {
        putBooleanByResId(R.string.prefkeyPermissionIsNotificationEnabled, enabled);
    }

    @Override
    public long getSilentDelayMillis() {
        // -1 when nothing is stored; no method in this class writes this key.
        return getLongByResId(R.string.prefkeyDiagnosisSilentDelayInMillis, -1);
    }

    @Override
    public Boolean getLocationEnabled() {
        return getBooleanByResId(R.string.prefkeyPermissionIsLocationEnabled, globalSettings.getLocationEnabled());
    }

    @Override
    public void setLocationEnabled(Boolean enabled) {
        putBooleanByResId(R.string.prefkeyPermissionIsLocationEnabled, enabled);
    }

    /**
     * METRIC is used when no unit system is stored.
     */
    private int defaultUnitSystem = UnitSystem.METRIC.value;

    @Override
    public UnitSystem getUnitSystem() {
        // An unknown stored int yields null from fromValue.
        return UnitSystem.fromValue(getIntByResId(R.string.prefkeyUnits, defaultUnitSystem));
    }

    @Override
    public void setUnitSystem(UnitSystem unitSystem) {
        putIntByResId(R.string.prefkeyUnits, unitSystem.value);
    }

    @Override
    public boolean isSilentDisabled() {
        return getBooleanByResId(R.string.prefkeyDiagnosisSilentDisabled, false);
    }

    @Override
    public boolean isCyclicDiagnosisSuspended() {
        // With nothing stored the value is -1, which is never later than the current time, so the
        // result is false.
        return getSilentDelayMillis() > System.currentTimeMillis();
    }

    @Override
    public void setTripStartTimestamp(long timestamp) {
        putLongByResId(R.string.prefkeyTripStartTimestamp, timestamp);
    }

    @Override
    public void clearSilentDisabled() {
        putBooleanByResId(R.string.prefkeyDiagnosisSilentDisabled, false);
    }

    /**
     * 0 resolves to settingLanguageDE through Language.fromValue.
     */
    private int defaultLanguage = 0; //first language in Language.enum

    @Override
    public Language getLanguage() {
        // Order: the stored choice first, then the device locale, then the default; on the locale
        // path fromLocale is evaluated twice.
        Language language = null;
        //If prefkeyLanguage is not set
        if (getIntByResId(R.string.prefkeyLanguage, -1) == -1) {
            //If prefkeyLanguage could be set from Locale
            if (Language.fromLocale(context, Locale.getDefault().getCountry(), Locale.getDefault().getLanguage()) != null) {
                language = Language.fromLocale(context, Locale.getDefault().getCountry(), Locale.getDefault().getLanguage());
            } else {
                // Reached only when nothing is stored, so this reads defaultLanguage 0 and returns
                // settingLanguageDE.
                language = Language.fromValue(getIntByResId(R.string.prefkeyLanguage, defaultLanguage));
            }
        } else {
            // A stored int that matches no constant yields null.
            language = Language.fromValue(getIntByResId(R.string.prefkeyLanguage, defaultLanguage));
        }
        return language;
    }

    @Override
    public void setLanguage(Language language) {
        // Storing any value makes hasCustomLanguage true and stops the locale fallback.
        putIntByResId(R.string.prefkeyLanguage, language.value);
    }

    @Override
    public boolean hasCustomLanguage() {
        // Because of the short-circuit, no read is attempted before setUser has opened a file.
        return isLoaded() && getIntByResId(R.string.prefkeyLanguage, -1) != -1;
    }

    @Override
    public TripStartSignalType getIgnitionSignalType() {
        // When nothing is stored, the id of the default signal type is used.
        int value = getIntByResId(R.string.prefkeyIgnationSignalType, TripStartSignalType.MERCEDES.id);
        return TripStartSignalType.fromId(value);
    }

    @Override
    public void setIgnitionSignalType(TripStartSignalType startSignalType) {
        putIntByResId(R.string.prefkeyIgnationSignalType, startSignalType.id);
    }
}
