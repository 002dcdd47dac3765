/*
 * Relays each received broadcast to a FrameworkService subclass as wakeful work, copying the
 * action and extras and stamping a fresh id. Each subclass fixes its target service through the
 * constructor.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltelix.cc.aftermarket.app.android.internal.framework.util.process.IdGenerator;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.intent.IntentDescriber;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Forwards received broadcasts to the framework service.
 */
public abstract class FrameworkReceiver extends BroadcastReceiver {

    private final static Logger intentLogger = LoggerFactory.getLogger("carla-fw-intent--");
    private final static Logger statusLogger = LoggerFactory.getLogger("carla-fw-status------");
    private final Class<? extends FrameworkService> serviceClass;

    public FrameworkReceiver(Class<? extends FrameworkService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    @Override
    public final void onReceive(Context context, Intent incomingIntent) {
        final String action = incomingIntent.getAction();
        // The incoming id is only logged; the forwarded intent gets a new id below.
        final String id = incomingIntent.getStringExtra("id");
        intentLogger.info("FrameworkReceiver#onReceive: " +
                        "{} for service = {} action = {}",
                new Object[] { id, serviceClass.getSimpleName(), action});
        statusLogger.info("FrameworkReceiver#onReceive: " + IntentDescriber.describe(incomingIntent));
        Intent serviceIntent = new Intent(context, serviceClass);
        // A broadcast without an action still reaches the service, under the fixed action
        // "DiagnoseAlarm " with its trailing space, so handlers must compare against that exact
        // string.
        if (action == null) {
            serviceIntent.setAction("DiagnoseAlarm ");
            intentLogger.debug("FrameworkReceiver#onReceive: action is null set: " + serviceIntent.getAction());
        }
        else {
            serviceIntent.setAction(action);
        }
        serviceIntent.putExtras(incomingIntent);
        // Runs after putExtras, so the generated id replaces any id copied from the incoming
        // intent.
        serviceIntent.putExtra("id", IdGenerator.generateId());
        // Sent through WakefulIntentService so that a wake lock is held while the service takes
        // the work.
        com.commonsware.cwac.wakeful.WakefulIntentService.sendWakefulWork(context, serviceIntent);
    }
}
