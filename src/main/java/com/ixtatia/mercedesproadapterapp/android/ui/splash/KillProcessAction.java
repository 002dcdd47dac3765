package com.ixtatia.mercedesproadapterapp.android.ui.splash;

/**
 * Stateless singleton. a() ends the app's own process at once, with no activity cleanup.
 */
final class KillProcessAction implements rx.b.a_2 {
    private static final KillProcessAction INSTANCE = new KillProcessAction();

    private KillProcessAction() {
    }

    public static rx.b.a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void a() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
