package com.caltelix.drivermessages.android;

import android.content.Context;

import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.errors.ErrorCode;
import com.caltelix.drivermessages.android.messaging.Sdk;

public final class DriverMessages extends Sdk
{
    /** Singleton instance of the driver messages engine. */
    private static DriverMessages instance;

    /**
     * Returns the singleton instance of the driver messages engine.
     * <p>
     * The engine has to be initialized before usage: {@link #initialize(String, Context)}.
     * @return Instance of the driver messages engine.
     * @throws DRMError If the engine has not been initialized.
     */
    public static DriverMessages getInstance()
    throws DRMError
    {
        // Until initialize has run, every caller of getInstance gets this error, including
        // JsonMapper and BackendHttpClient.
        if ( instance == null )
        {
            throw new DRMError( ErrorCode.FRAMEWORK_NOT_INITIALIZED );
        }
        return instance;
    }

    /**
     * Checks that the engine has been initialized.
     * @throws DRMError If the engine has not been initialized.
     */
    public static void ensureInitialized()
    throws DRMError
    {
        getInstance();
    }

    /**
     * Private constructor to initialize the driver messages engine with the instance identifier.
     * @param instanceIdentifier Identifier of the instance.
     * @param context Context
     */
    private DriverMessages( String instanceIdentifier, Context context )
    {
        super( instanceIdentifier, context );
    }

    /**
     * Initializes the driver messages engine.
     * @param instanceIdentifier Identifier of the instance.
     * @param context Context
     */
    public static void initialize( String instanceIdentifier, Context context )
    {
        // Each call replaces the singleton, and later getInstance calls see only the newest engine
        // and its settings.
        instance = new DriverMessages( instanceIdentifier, context );
    }
}
