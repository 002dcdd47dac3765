// Stand-in for cwac-wakeful's WakefulIntentService (com.commonsware.cwac.wakeful, not served by any registry here).
package com.commonsware.cwac.wakeful;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * IntentService whose work runs under a partial wake lock: {@link #sendWakefulWork} takes the
 * lock and starts the service; the lock is let go once {@link #doWakefulWork(Intent)} is done.
 * The lock is taken on the caller's and main thread and let go on the worker thread: each use
 * holds the lock object's monitor, as a device's wake lock serialises its calls.
 */
public abstract class WakefulIntentService extends IntentService {

    private static final String LOCK_NAME = "com.commonsware.cwac.wakeful.WakefulIntentService";
    private static PowerManager.WakeLock lockStatic;

    public WakefulIntentService(String name) {
        super(name);
        setIntentRedelivery(true);
    }

    /** The work for one intent, on the service's worker thread, with the device kept awake. */
    protected abstract void doWakefulWork(Intent intent);

    /** Keeps the device awake and starts the intent's service to do the work. */
    public static void sendWakefulWork(Context context, Intent intent) {
        final PowerManager.WakeLock lock = getLock(context.getApplicationContext());
        synchronized (lock) {
            lock.acquire();
        }
        context.startService(intent);
    }

    private static synchronized PowerManager.WakeLock getLock(Context context) {
        if (lockStatic == null) {
            final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            lockStatic = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_NAME);
            lockStatic.setReferenceCounted(true);
        }
        return lockStatic;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final PowerManager.WakeLock lock = getLock(getApplicationContext());
        // a redelivered intent, or one not sent through sendWakefulWork, has no lock taken for it
        synchronized (lock) {
            if (!lock.isHeld() || (flags & START_FLAG_REDELIVERY) != 0) {
                lock.acquire();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        try {
            doWakefulWork(intent);
        } finally {
            final PowerManager.WakeLock lock = getLock(getApplicationContext());
            synchronized (lock) {
                if (lock.isHeld()) {
                    lock.release();
                }
            }
        }
    }
}
