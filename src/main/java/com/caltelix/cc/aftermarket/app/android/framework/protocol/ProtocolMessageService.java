/*
 * Handles protocol message intents while the WakefulIntentService base class holds a wake lock,
 * reading a message id and text from fixed intent extras. When the internal framework is
 * initialized, the message text is written to the Android log under the BATTERY_HISTORIAN tag and
 * to the registry's logger. When it is not, a warning carrying the id and the text is logged
 * instead. Intents that ProtocolIntents does not recognise get only the entry log line.
 */
package com.caltelix.cc.aftermarket.app.android.framework.protocol;

import android.content.Intent;
import android.util.Log;

import com.caltelix.cc.aftermarket.app.android.internal.framework.InternalFramework;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolIntents;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolListenerRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exposes protocol messages of the framework so that they can be picked up by
 * tools like logcat or battery historian.
 */
public final class ProtocolMessageService extends com.commonsware.cwac.wakeful.WakefulIntentService {

    /**
     * Logger for this class.
     */
    private static final Logger LOG = LoggerFactory
            .getLogger("carla-fw-intent--");

    /**
     * Constructor.
     */
    public ProtocolMessageService() {
        // The name passed to the base class becomes the name of its worker thread.
        super("ProtocolMessageService");
    }

    @Override
    protected void doWakefulWork(final Intent intent) {
        LOG.info("ProtocolMessageService#doWakefulWork");
        if (ProtocolIntents.isProtocolMessageIntent(intent)) {
            String messageId =
                    ProtocolIntents.getProtocolMessageExtra(intent,
                            "com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.protocolMessageId");
            String message =
                    ProtocolIntents.getProtocolMessageExtra(intent,
                            "com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.protocolMessage");

            // isInitialized is checked first so that getFrameworkComponent is never called before
            // the framework is set up.
            ProtocolListenerRegistry service =
                    InternalFramework.isInitialized() ?
                            InternalFramework.getFrameworkComponent().getProtocolListenerRegistry() : null;
            if (service != null) {

                // ASSERT is the highest Android log priority, so this line passes any priority
                // filter.
                Log.println(Log.ASSERT, "BATTERY_HISTORIAN", message);

                ProtocolListenerRegistry.logger.info("ProtocolFacade#notifyMessage " + message);
                service.listeners.toArray(new ProtocolHandler[service.listeners.size()]);
            } else {
                LOG.warn("ProtocolMessageService#handleProtocolMessageIntent: framework not initialized. No notification of message " + messageId + ": " + message);
            }
        }
    }
}
