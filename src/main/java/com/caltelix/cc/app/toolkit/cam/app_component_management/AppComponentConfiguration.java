package com.caltelix.cc.app.toolkit.cam.app_component_management;

import java.io.Serializable;

/**
 * Configuration of an app component. Components copy it through serialization, so every
 * implementation must be serializable.
 */
public interface AppComponentConfiguration extends Serializable {
}
