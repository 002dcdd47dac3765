/*
 * Pairs a one-shot latch with a success flag that another thread can await.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle;

import java.util.concurrent.CountDownLatch;

public final class SyncLatch {

    public final CountDownLatch latch = new CountDownLatch(1);
    public boolean succeeded;
}
