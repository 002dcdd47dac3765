package com.caltelix.cc.app.toolkit.cam.app_component_management;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.caltelix.cc.app.toolkit.caa.commons.serialization.ConfigurationSerializer;
import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;
import com.caltelix.cc.app.toolkit.cam.commons.AuthError;
import com.caltelix.cc.app.toolkit.cam.commons.ErrorType;
import com.caltelix.cc.app.toolkit.cam.commons.ResultCallback2;

import java.util.Arrays;
import java.util.List;

/**
 * Base model for every component of the library.
 */
public abstract class AppComponentBase<T extends AppComponentConfiguration> implements AppComponent {

    private volatile AppComponentState state = AppComponentState.STOPPED;
    private ComponentConfigurationFactory configurationFactory;
    /**
     * True only after handleInit succeeded for the stored configuration. It is reset before each
     * new init.
     */
    private boolean isInitialized = false;
    protected T configuration;

    /**
     * Initialize the configuration of the component. (Just called during a configuration).
     *
     * @param configuration to initialize the component
     * @throws InitialisationException if the initialisation goes wrong
     */
    protected abstract void handleInit(T configuration) throws InitialisationException;

    /**
     * Validate the configuration.
     *
     * @param configuration instance to be checked
     */
    protected abstract void validateConfiguration(T configuration) throws ConfigurationException;

    /**
     * Start the component (just called from {@link AppComponent#start()}
     *
     * @throws AppToolkitException raised if any error occurs
     */
    protected abstract void handleStart() throws AppToolkitException;

    /**
     * Stop the component (just called from {@link AppComponent#stop()}
     *
     * @throws AppToolkitException raised if any error occurs
     */
    protected abstract void handleStop() throws AppToolkitException;

    /**
     * Getter for the factory that creates the default configuration. It is used if no other factory was set.
     *
     * @return configuration factory to be used
     */
    protected abstract ComponentConfigurationFactory getDefaultConfigurationFactory();


    /**
     * Checks if the given object is null. If it is null an {@link ConfigurationException} will be thrown.
     *
     * @param object object to be tested
     * @param errorMessage message used for the Exception if the object is null
     * @throws ConfigurationException thrown if the object is null
     */
    protected void assertNotNull(Object object, String errorMessage) throws ConfigurationException {
        if (object == null) {
            throw new ConfigurationException(errorMessage);
        }
    }

    /**
     * Checks if the given string is empty. If it is empty an {@link ConfigurationException} will be thrown.
     *
     * @param message object to be tested
     * @param errorMessage message used for the Exception if the object is empty
     * @throws ConfigurationException thrown if the string is empty
     */
    protected void assertNotEmpty(String message, String errorMessage) throws ConfigurationException {
        if (message == null || message.isEmpty()) {
            throw new ConfigurationException(errorMessage);
        }
    }

    @Override
    public final boolean isRunning() {
        return this.state == AppComponentState.STARTED;
    }

    @Override
    public final boolean isConfigured() {
        return this.isInitialized;
    }

    /**
     * Passes if the current state is any of the given ones. The message joins them, e.g. 'STOPPED
     * or STARTING'.
     */
    protected void assertState(AppComponentState... allowedStatus) {
        final AppComponentState appComponentState = getAppComponentState();
        final List<AppComponentState> statusList = Arrays.<AppComponentState>asList(allowedStatus);
        if (!statusList.contains(appComponentState)) {
            throw new IllegalStateException(
                    "The component is not in the right state. It needs to be in state '" + TextUtils
                            .join(" or ", allowedStatus) + "' but is in state '" +
                            appComponentState + "'!");
        }
    }

    /**
     * true requires a configured component and false requires an unconfigured one. Either mismatch
     * throws.
     */
    protected void assertConfigured(boolean assertConfigured) {
        if (assertConfigured && !this.isConfigured()) {
            throw new IllegalStateException("component is not configured yet");
        } else if (!assertConfigured && this.isConfigured()) {
            throw new IllegalStateException("component is already configured");

        }
    }

    @Override
    public AppComponentState getAppComponentState() {
        return state;
    }

    private void setAppComponentState(AppComponentState appComponentState) {
        state = appComponentState;
    }

    @Override
    public final void start() throws AppToolkitException {
        // STARTING is set before the default configuration is loaded, because setConfiguration
        // accepts only STOPPED or STARTING.
        synchronized (this) {
            assertState(AppComponentState.STOPPED);
            setAppComponentState(AppComponentState.STARTING);
        }

        try {
            if (configuration == null) {
                /*
                 * the config is null if configure() or configure(AbstractConfig) was not called
				 * before
				 */
                setConfiguration(loadDefaultConfiguration());
            }
            handleStart();
            setAppComponentState(AppComponentState.STARTED);
        } catch (final AppToolkitException e) {
            // The state is reset so start can be tried again. Only AppToolkitException and
            // RuntimeException are caught, so an Error leaves the state at STARTING.
            setAppComponentState(AppComponentState.STOPPED);
            throw e;
        } catch (final RuntimeException e) {
            setAppComponentState(AppComponentState.STOPPED);
            throw e;
        }
    }

    @TargetApi(11)
    @Override
    public final void start(final ResultCallback2 callback) {
        // This checks on the calling thread so a wrong state fails at once. start() checks again
        // on the worker thread, and an IllegalStateException there becomes a USAGE_ERROR result.
        assertState(AppComponentState.STOPPED);

        @SuppressWarnings("unchecked")
                AsyncTask authenticationTask =
                new AsyncTask<Object, Void, AuthError>() {

                            @Override
                            protected AuthError doInBackground(Object... params) {
                                return startInBackground(params);
                            }

                            @Override
                            protected void onPostExecute(AuthError result) {
                                onStartResult(result);
                            }

                            // Turns every failure into an AuthError. A null return means the start
                            // succeeded.
                            protected AuthError startInBackground(Object... params) {
                                try {
                                    start();
                                } catch (AppToolkitException e) {
                                    return new AuthError(e.getErrorType(), "An error happened while startup of the " +
                                            "component."
                                            , e);
                                } catch (IllegalStateException e) {
                                    return new AuthError(ErrorType.USAGE_ERROR, e.getMessage(), e);
                                } catch (Exception e) {
                                    return new AuthError(ErrorType.INTERNAL_ERROR, "An unexpected error happened while" +
                                            " startup of the " +
                                            "component.", e);
                                }
                                return null;
                            }

                            // Called from onPostExecute on the main thread. Success calls
                            // onResultMap(null) and failure calls onResult.
                            protected void onStartResult(AuthError result) {
                                super.onPostExecute(result);
                                if (result == null) {
                                    callback.onResultMap(null);
                                } else {
                                    callback.onResult(result);
                                }
                            }
                        }
        ;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //parallel execution on the thread pool is only supported with API 11
            //and higher
            authenticationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            //safe support for API levels prior to 11
            authenticationTask.execute();
        }
    }

    @Override
    public final void stop() throws AppToolkitException {
        assertState(AppComponentState.STARTED);
        setAppComponentState(AppComponentState.STOPPING);

        try {
            handleStop();
        } finally {
            // The state ends at STOPPED even when handleStop throws. The exception still
            // propagates.
            setAppComponentState(AppComponentState.STOPPED);
        }
    }

    @Override
    public final void configure() {
        assertState(AppComponentState.STOPPED);

        final T config = loadDefaultConfiguration();
        setConfiguration(config);
    }

    @Override
    public final void configure(AppComponentConfiguration configuration) {
        assertState(AppComponentState.STOPPED);
        // The cast is unchecked. A configuration of the wrong type fails later, inside
        // validateConfiguration or handleInit, and is wrapped by the catch-all in
        // setConfiguration.
        setConfiguration((T) configuration);
    }

    private final void setConfiguration(T configuration) {
        assertState(AppComponentState.STOPPED, AppComponentState.STARTING);

        try {
            // The stored configuration is the result of copy, not the caller's object.
            // IllegalArgumentException is wrapped by the catch-all below.
            AppComponentConfiguration configClone = ConfigurationSerializer.copy(configuration);
            if (configClone == null) {
                throw new IllegalArgumentException("Configuration may not be null!");
            }

            // Validation and handleInit get the caller's object, while the field holds the copy.
            // Clearing isInitialized first leaves the component unconfigured if init fails.
            validateConfiguration(configuration);
            this.isInitialized = false;
            this.configuration = (T) configClone;
            this.handleInit(configuration);
            this.isInitialized = true;

        } catch (ConfigurationException e) {
            // A validation failure leaves the previous configuration and flag untouched.
            throw new AppComponentException("Configuration could not be set! Configuration is invalid!",
                    ErrorType.CONFIGURATION_ERROR, e);
        } catch (InitialisationException e) {
            // Clearing the configuration makes the next start() load the default configuration.
            this.configuration = null;
            throw new AppComponentException("Configuration could not be set! Initialisation of component failed!",
                    ErrorType.CONFIGURATION_ERROR, e);
        } catch (Exception e) {
            // A failure inside handleInit that is not an InitialisationException clears the
            // configuration too, with isInitialized false.
            if (!this.isInitialized) {
                this.configuration = null;
            }
            throw new AppComponentException("Configuration could not be set!", ErrorType.CONFIGURATION_ERROR, e);
        }

    }


    /**
     * Any factory failure is wrapped as CONFIGURATION_ERROR, including a null factory.
     */
    private final T loadDefaultConfiguration() {
        try {
            ComponentConfigurationFactory configurationFactory = getConfigurationFactory();
            return (T) configurationFactory.createConfiguration();
        } catch (Exception e) {
            throw new AppComponentException("error creating default configuration",
                    ErrorType.CONFIGURATION_ERROR, e);
        }
    }

    @Override
    public final T getConfiguration() {
        // A default configuration built here is not stored. Each call returns a new object, and
        // the component stays unconfigured.
        if (configuration == null) {
            assertState(AppComponentState.STOPPED);
            //in state starting it's not possible to build configuration objects because they not properly validated and hence may cause unexpected
            //behavior
            return loadDefaultConfiguration();
        }
        try {
            // A copy is returned, so changing it does not affect the component. Changes have to go
            // through configure(...).
            return ConfigurationSerializer.copy(configuration);
        } catch (Exception e) {
            throw new RuntimeException("error cloning configuration object",e);
        }
    }

    /**
     * A null factory set through setConfigurationFactory falls back to the component default.
     */
    protected ComponentConfigurationFactory getConfigurationFactory() {
        if (configurationFactory == null) {
            return getDefaultConfigurationFactory();
        } else {
            return configurationFactory;
        }
    }

    @Override
    public final void setConfigurationFactory(ComponentConfigurationFactory configurationFactory) {
        assertState(AppComponentState.STOPPED);
        this.configurationFactory = configurationFactory;
    }

}
