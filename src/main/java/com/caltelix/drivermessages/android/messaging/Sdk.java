package com.caltelix.drivermessages.android.messaging;

import android.content.Context;

import com.caltelix.drivermessages.android.FrameworkConfiguration;
import com.caltelix.drivermessages.android.callbacks.DriverMessagesApi;
import com.caltelix.drivermessages.android.model.BackendSystemType;

/**
 * Abstract base class which has a version tag and returns instances of object
 * which implements {@code FrameworkConfiguration} and {@code DriverMessagesApi}
 */
public abstract class Sdk {
    protected static String version = "-";

    private static DriverMessagesApi remoteDataSource;

    private static DriverMessagesApi localDataSource;

    private static FrameworkConfiguration settings;

    protected Sdk(final String apiKey, Context context) {
        // Creates the helper and loads the SQLCipher libraries; the key set next is used on every
        // database open.
        DatabaseHelper.getInstance(context);
        DatabaseHelper.setPassword(apiKey);

        // The static block has already created DefaultSettings, so settings is never null here.
        // Each new Sdk replaces the shared client.
        BackendHttpClient.instance = new BackendHttpClient(context, settings);
    }

    /**
     * @return instance of data source, depending on the used backend
     */
    public static DriverMessagesApi getDataSource() {
        // Chosen on every call, so a change of backend type applies on the next call.
        return settings.getBackendSystemType() == BackendSystemType.LOCALTESTDATA ? localDataSource : remoteDataSource;
    }

    public static FrameworkConfiguration getSettings() {
        return settings;
    }

    static {
        // Runs once when the class loads, before any constructor or static getter.
        version = "0.15.1";
        remoteDataSource = new ConversationRepository();
        localDataSource = new OfflineRepository();
        settings = new DefaultSettings();
    }
}
