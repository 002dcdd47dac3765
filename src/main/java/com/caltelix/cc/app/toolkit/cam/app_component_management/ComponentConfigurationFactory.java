package com.caltelix.cc.app.toolkit.cam.app_component_management;

/**
 * Creates the default configuration of a component.
 */
public interface ComponentConfigurationFactory {

    AppComponentConfiguration createConfiguration() throws ConfigurationException;
}
