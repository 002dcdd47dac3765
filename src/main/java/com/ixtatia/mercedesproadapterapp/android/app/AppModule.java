/*
 * Wraps the Application passed at construction; ApplicationProvider and ContextProvider read its
 * package-private field directly.
 */
package com.ixtatia.mercedesproadapterapp.android.app;

import android.app.Application;

public final class AppModule
{
	final Application application;

	public AppModule(Application application){
		this.application = application;
	}
}
