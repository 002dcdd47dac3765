/*
 * Converts between a message's UUID id and the long kept in the table's id column, handing both
 * directions to the injected UuidLongMapper. A null id stays null either way.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;

import java.util.UUID;

final class MsgIdColumn implements ValueExtractor {
    private final UuidLongMapper uuidMapper;

    MsgIdColumn(UuidLongMapper idMapper) {
        this.uuidMapper = idMapper;
    }

    @Override
    public final Object read(Object value) {
        UUID msgId = ((VehicleMessage) value).getMsgId();
        return msgId == null ? null : Long.valueOf(this.uuidMapper.toLong(msgId));
    }

    /**
     * Expects a Long from the column: a stored 42 becomes toUuid(42) on the builder's msgId, and
     * any other non-null type fails the cast.
     */
    @Override
    public final void write(Object idValue, Buildable builder) {
        ((VehicleMessageBuilder) builder).msgId = idValue == null ? null : this.uuidMapper.toUuid(((Long) idValue).longValue());
    }
}
