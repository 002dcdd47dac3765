/*
 * Declares a final class with no fields or methods, so it cannot be subclassed.
 */
package com.caltelix.cc.app.toolkit.cam.app_component_management;

public final class EmptyHolder {

}
