package com.caltelix.cc.aftermarket.app.android.framework.user;

/**
 * The vehicle and OBD adapter a diagnosis belongs to.
 */
public interface User {

    String getEffectiveVin();

    String getObdAdapterId();
}
