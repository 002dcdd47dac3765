/*
 * Builds broadcast Intents aimed at a given receiver class, each carrying the action, a freshly
 * generated "id" extra and, when supplied, the configuration written in by
 * ConfigurationIntentConverter. Both factory methods wrap such an Intent in a broadcast
 * PendingIntent with request code 0. The first replaces any matching PendingIntent, and the second
 * only looks up an existing one.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.ConfigurationIntentConverter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.process.IdGenerator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles creation of PendingIntent to broadcast intent.
 */
public final class PendingIntentCreator {
  private static final Logger logger = LoggerFactory.getLogger("carla-fw-intent--");

  public static PendingIntent createBroadcastPendingIntent(final Context context,
                                                           final Class<? extends BroadcastReceiver> receiverClass,
                                                           final Optional<ConfigSource> optionalConfiguration,
                                                           final String action) {
    // The optional configuration is unwrapped to null when absent, which createIntent treats as no
    // configuration.
    final Intent intent = createIntent(context, receiverClass,
        extractConfiguration(optionalConfiguration), action);
    logger.debug(
            ("PendingIntentCreator#create " + intent.getStringExtra("id")));

    // Create PendingIntent to broadcast intent
    return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
  }

  private static ConfigSource extractConfiguration(final Optional<ConfigSource> maybeConfig) {
    return maybeConfig.isPresent() ? maybeConfig.get() : null;
  }

  public static  Intent  createIntent(final Context context, final Class<? extends BroadcastReceiver> receiverClass,
                                                              final ConfigSource configuration, final String action){
    final Intent intent = new Intent(context, receiverClass);
    intent.setAction(action);
    // A new id is generated on every call. It only serves to tell Intents apart in logs and does
    // not make PendingIntents distinct.
    intent.putExtra("id", IdGenerator.generateId());

    // With a null configuration, the Intent carries only the action and the id.
    if (configuration != null) {
      ConfigurationIntentConverter.toIntent(intent, configuration);
    }
    return intent;
  }

  public static PendingIntent createExistingPendingIntent(final Context context,
                                                          final Class<? extends BroadcastReceiver> receiverClass,
                                                          final Optional<ConfigSource> optionalConfiguration,
                                                          final String action) {
    final Intent intent = createIntent(context, receiverClass, extractConfiguration(optionalConfiguration), action);
    // FLAG_NO_CREATE never creates anything; it returns null when no matching PendingIntent
    // exists, so a non-null result shows that one built with the same receiver and action is still
    // live.
    return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
  }
}
