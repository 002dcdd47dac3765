package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec;

import java.util.UUID;

/**
 * Maps UUIDs to Longs and vice versa.
 */
public interface UuidLongMapper {
    /**
     * Rebuilds a UUID from the long produced by toLong.
     */
    UUID toUuid(long msgIdUpperBits);
    /**
     * Only the long is kept, so a round trip restores the UUID only if the mapper can recover the
     * rest.
     */
    long toLong(UUID uuid);
}
