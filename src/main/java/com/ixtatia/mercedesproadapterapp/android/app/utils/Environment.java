/*
 * Deployment environments, each holding a lowercase label that toString returns instead of the
 * constant name.
 */
package com.ixtatia.mercedesproadapterapp.android.app.utils;

public enum Environment {
	LOCAL("local"),
	DEV("dev"),
	STAGE("stage"),
	LIVE("live"),
	LIVENOSTORE("livenostore");

	public final String name;

	private Environment(final String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
