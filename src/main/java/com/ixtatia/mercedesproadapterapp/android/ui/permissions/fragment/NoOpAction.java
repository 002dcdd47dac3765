package com.ixtatia.mercedesproadapterapp.android.ui.permissions.fragment;

import rx.functions.Action0;

/**
 * Cancel action for the settings dialog. It holds no state, so one shared instance serves every
 * use.
 */
final class NoOpAction
		implements Action0 {

	private static final NoOpAction INSTANCE = new NoOpAction();

	private NoOpAction() {}

	/**
	 * @return The singleton instance of this {@link Action0}.
	 */
	public static Action0 getInstance() {
		return INSTANCE;
	}

	@Override
	public final void call() {
	}
}
