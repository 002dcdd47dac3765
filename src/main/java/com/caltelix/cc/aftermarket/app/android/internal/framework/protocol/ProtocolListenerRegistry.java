/*
 * Holds protocol handlers in a public, mutable ArrayList that callers read and change directly.
 * The list has no locking of its own, so concurrent access needs outside synchronization.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.protocol;

import java.util.ArrayList;
import java.util.List;

import com.caltelix.cc.aftermarket.app.android.framework.protocol.ProtocolHandler;
import com.caltelix.cc.aftermarket.app.android.framework.protocol.ProtocolListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds protocol handlers.
 */
public final class ProtocolListenerRegistry implements ProtocolListener {

    public static final Logger logger = LoggerFactory
            .getLogger("carla-fw-general----");

    // protocol handlers
    public final List<ProtocolHandler> listeners = new ArrayList<>();
}
