/*
 * Empty interface; UserBackendHolder implements it and ResourceDirectory requires an instance.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

public interface UserCallbacks {

}
