/*
 * Contract for per-user settings: sync and disclaimer timestamps, a blocked adapter id, diagnosis
 * restriction and silent state, the trip start signal, trip types, permission toggles, units and
 * language. In UserSettingsImpl the store is opened only by setUser, so callers select the user
 * before using the other methods; isLoaded reports whether that has happened.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.settings.user;

import com.ixtatia.mercedesproadapterapp.android.app.manager.signal.TripStartSignalType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;

public interface UserSettings {

    long getVehiclesSyncTimestamp();

    void setVehiclesSyncTimestamp(long vehiclesSyncTimestamp);

    long getTripsSyncTimestamp();

    void setTripsSyncTimestamp(long tripsSyncTimestamp);

    long getSafetyDisclaimerTimestamp();

    void setSafetyDisclaimerTimestamp(long safetyDisclaimerTimestamp);

    String getBlockedAdapterId();

    void setBlockedAdapterId(String blockedAdapterId);

    boolean isTelephoneRestrictionMode();

    void setTelephoneRestrictionMode(boolean telephoneRestrictionMode);

    boolean isSilentDisabled();

    /**
     * Only lowers the flag; the interface has no method to raise it.
     */
    void clearSilentDisabled();

    /**
     * isCyclicDiagnosisSuspended compares this value with System.currentTimeMillis, so it acts as
     * an epoch-millisecond point in time.
     */
    long getSilentDelayMillis();

    TripStartSignalType getIgnitionSignalType();

    void setIgnitionSignalType(TripStartSignalType startSignalType);

    /**
     * UserSettingsImpl falls back to getDefaultTripType when no next trip type is stored.
     */
    TripType getNextTripType();

    void setNextTripType(TripType nextTripType);

    Boolean getNotificationEnabled();

    void setNotificationEnabled(Boolean enabled);

    Boolean getLocationEnabled();

    void setLocationEnabled(Boolean enabled);

    TripType getDefaultTripType();

    void setDefaultTripType(TripType tripType);

    UnitSystem getUnitSystem();

    void setUnitSystem(UnitSystem unitSystem);

    Language getLanguage();

    void setLanguage(Language language);

    /**
     * True when the user's settings are open and hold a language the user picked.
     */
    boolean hasCustomLanguage();

    boolean isLoaded();

    /**
     * True while a silent delay is stored that has not yet passed.
     */
    boolean isCyclicDiagnosisSuspended();

    /**
     * Stores the time the last trip ended (ignition off).
     */
    void setTripStartTimestamp(long timestamp);

    /**
     * Binds the store to this user's own file; it must come before the other accessors.
     */
    void setUser(UserVO user);

}
