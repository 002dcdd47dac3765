/*
 * Dagger factory for LocationRepositoryImpl: one enum constant that builds a new repository on
 * each get() call.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.location;

import dagger.internal.Factory;

public enum LocationRepositoryImpl_Factory implements Factory<LocationRepositoryImpl> {
    INSTANCE;

    @Override
    public LocationRepositoryImpl get() {
        return new LocationRepositoryImpl();
    }

    public static Factory<LocationRepositoryImpl> create() {
        return INSTANCE;
    }
}
