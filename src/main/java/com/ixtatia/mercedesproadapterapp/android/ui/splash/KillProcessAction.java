/*
 * Shared Action0 that kills the app's own process by its PID; SplashActivity passes it to the
 * rooted-device warning dialog.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.splash;

final class KillProcessAction implements rx.functions.Action0 {
    private static final KillProcessAction INSTANCE = new KillProcessAction();

    private KillProcessAction() {
    }

    public static rx.functions.Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
