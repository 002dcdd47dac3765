package com.caltelix.cc.app.toolkit.cam.app_component_management;

import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;
import com.caltelix.cc.app.toolkit.cam.commons.ResultCallback2;

/**
 * Defines properties and method signatures that are shared between all types of components.
 */
public interface AppComponent {

    /**
     * Describes the lifecycle of an app component.
     */
    public enum AppComponentState {
        /**
         * AppComponentBase moves STOPPED to STARTING to STARTED on start, and STARTED to STOPPING
         * to STOPPED on stop. A failed start goes back to STOPPED.
         */
        STOPPED, STARTING, STARTED, STOPPING
    }

    /**
     * An empty member declaration with no effect.
     */
    ;

    /**
     * evaluates if the component has been started.
     *
     * @return true if the component is started
     */
    boolean isRunning();

    /**
     * evaluates if the component has been configured.
     *
     * @return true if the component is configured and its configuration valid
     */
    boolean isConfigured();

    /**
     * Starts the component with the configuration that was previously set (Default configuration if a configuration was
     * not before with a call of {@link #configure(AppComponentConfiguration)}).
     *
     * @throws AppComponentException raised in case of an error during the start
     */
    void start() throws AppToolkitException;

    /**
     * Starts the component asynchroniously on a different thread, with the configuration that was previously set (Default
     * configuration if a configuration was not before with a call of {@link #configure(AppComponentConfiguration)}).
     *
     * @param callback to be called with the result of the startup
     */
    void start(ResultCallback2 callback);

    /**
     * Stops the component.
     *
     * @throws AppComponentException raised in case of an error during the stop
     */
    void stop() throws AppToolkitException;

    /**
     * In case you don't want to use the default configuration, you can configure the component with a configuration
     * implementation.
     *
     * @param configuration component specific configuration implementation
     */
    void configure(AppComponentConfiguration configuration);

    /**
     * If this method is used the default configuration will be loaded (Default configuration of the library won't be
     * overwritten, see {@link #setConfigurationFactory(ComponentConfigurationFactory)} )
     */
    void configure();

    /**
     * Gets the configuration object used to configure this component.
     *
     * @return the current configuration
     * @throws IllegalStateException raised if the component is not in the right state
     */
    AppComponentConfiguration getConfiguration();

    /**
     * Gets the current state of the component. (The transitional states are set in methods start or stop. Start command
     * will set STARTING as long the start command is not finished. The same goes for the stop command.)
     *
     * @return the current state
     */
    AppComponentState getAppComponentState();

    /**
     * Changes where the default configuration comes from. Passing null makes AppComponentBase fall
     * back to getDefaultConfigurationFactory(). A configuration that is already stored stays as it
     * is.
     */
    void setConfigurationFactory(ComponentConfigurationFactory configurationFactory);

}
