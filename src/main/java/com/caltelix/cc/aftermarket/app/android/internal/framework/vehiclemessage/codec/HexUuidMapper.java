package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec;

import java.util.UUID;

/**
 * Maps UUIDs to longs: the most significant bits of every UUID are fixed by a hexadecimal string,
 * the least significant bits carry the long value.
 */
public final class HexUuidMapper implements UuidLongMapper {
    /**
     * The most significant bits shared by every UUID this mapper creates.
     */
    private final long msBits;

    private HexUuidMapper(long mostSigBits) {
        this.msBits = mostSigBits;
    }

    /**
     * Fixes the most significant bits from a hex string.
     */
    public HexUuidMapper(String hexLongStr) {
        this(parseHexLong(hexLongStr));
    }

    /**
     * A null string yields 0. A string that does not parse as a signed hex long yields -1,
     * including one above 7fffffffffffffff.
     */
    private static long parseHexLong(String hexLongStr) {
        long value = -1;
        try {
            value = hexLongStr == null ? 0 : Long.parseLong(hexLongStr, 16);
        } catch (NumberFormatException e) { /* NOP */ }
        return value;
    }

    @Override
    public final UUID toUuid(long hexLongValue) {
        return new UUID(msBits, hexLongValue);
    }

    /**
     * Drops the most significant bits, so UUIDs that differ only there map to the same long.
     * toUuid(toLong(u)) equals u only when u's most significant bits equal msBits.
     */
    @Override
    public final long toLong(UUID uuid) {
        return uuid.getLeastSignificantBits();
    }
}
