/*
 * Dagger factory that creates a fresh BluetoothStateModelImpl with its no-argument constructor on
 * each get call and passes it through the members injector. The private constructor asserts that
 * the injector is non-null, and create is the only way to obtain a factory.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BluetoothStateModelFactory implements Factory<BluetoothStateModelImpl> {
    private final MembersInjector<BluetoothStateModelImpl> membersInjector;

    public final BluetoothStateModelImpl get() {
        BluetoothStateModelImpl instance = new BluetoothStateModelImpl();
        membersInjector.injectMembers(instance);
        return instance;
    }

    private BluetoothStateModelFactory(MembersInjector<BluetoothStateModelImpl> injector) {
        assert injector != null;
        membersInjector = injector;
    }

    public static Factory<BluetoothStateModelImpl> create(MembersInjector<BluetoothStateModelImpl> injector) {
        return new BluetoothStateModelFactory(injector);
    }
}
