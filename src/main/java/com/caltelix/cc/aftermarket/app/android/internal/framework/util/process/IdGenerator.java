package com.caltelix.cc.aftermarket.app.android.internal.framework.util.process;

import java.util.UUID;

/**
 * Ids that tell the intents of the framework's services apart in the logs.
 */
public final class IdGenerator {

    private IdGenerator() {
    }

    /**
     * @return a new random id
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
