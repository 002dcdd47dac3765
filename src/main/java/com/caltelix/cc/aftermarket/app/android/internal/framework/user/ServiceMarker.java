/*
 * Empty marker interface with no methods; ProfileDataService implements it.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

public interface ServiceMarker {
	// marker
}
