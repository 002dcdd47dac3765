/*
 * Contract for one setup action run through initialize.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework;

public interface Initializer {

  void initialize();
}
