/*
 * Holds the application object; the factories in this package receive it as their module argument.
 */
package com.ixtatia.mercedesproadapterapp.android.domain;

import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;

public final class DomainModule {

	private final DVFAApplication application;

	public DomainModule(final DVFAApplication application) {
		this.application = application;
	}
}
