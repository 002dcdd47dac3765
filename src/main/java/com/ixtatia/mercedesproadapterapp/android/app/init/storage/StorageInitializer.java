/*
 * Creates the secure store from the given storage key, using the device's Android ID as the
 * password. It then initializes ActiveAndroid with a configuration listing six model classes. The
 * step reports itself as "storage_init".
 */
package com.ixtatia.mercedesproadapterapp.android.app.init.storage;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.ixtatia.mercedesproadapterapp.android.app.init.base.SyncInitializer;
import com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter.BlockedAdapterModel;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationModel;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripModel;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserModel;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleModel;
import com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus.VehicleStatusModel;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.SecurityUtils;
import com.caltelix.securelib.SecureManager;
import com.caltelix.securelib.exceptions.AlreadyInitializedException;

/**
 * Sets up the encrypted store and then the ActiveAndroid database, on the calling thread: the
 * component built after it reads the encrypted settings.
 */
public final class StorageInitializer extends SyncInitializer {

    private final Application application;
    private final String storageKey;

    public StorageInitializer(Application application, String storageKey) {
        this.application = application;
        this.storageKey = storageKey;
    }

    @Override
    public final void execute() {
        // Because the password is the Android ID, the same device always derives the same password
        // for this key.
        String pwd = SecurityUtils.getAndroidId(application);
        try {
            // AlreadyInitializedException is ignored, so running this step a second time keeps the
            // existing secure store instead of failing.
            SecureManager.create(application.getApplicationContext(), storageKey, pwd.toCharArray(), SecurityUtils.SUFFIX_BYTES);
        } catch (AlreadyInitializedException ignored) {
            // secure storage is already set up
        }

        Configuration.Builder configBuilder = new Configuration.Builder(application.getApplicationContext());
        configBuilder.addModelClass(UserModel.class);
        configBuilder.addModelClass(TripModel.class);
        configBuilder.addModelClass(LocationModel.class);
        configBuilder.addModelClass(VehicleStatusModel.class);
        configBuilder.addModelClass(VehicleModel.class);
        configBuilder.addModelClass(BlockedAdapterModel.class);
        // A model class must be added to the builder above to be part of this configuration; the
        // false argument turns off ActiveAndroid's own logging.
        ActiveAndroid.initialize(configBuilder.create(), false);
    }

    @Override
    public final String getName() {
        return "storage_init";
    }

}
