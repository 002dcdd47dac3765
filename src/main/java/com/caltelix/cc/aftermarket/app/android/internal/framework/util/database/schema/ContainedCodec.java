package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.Container;

/**
 * Handles child items tied to a parent row: they are stored, removed and populated through the
 * parent's row id and a shared container.
 */
public interface ContainedCodec<CONTAINED, REPRESENTATION, BUILDER extends Buildable<REPRESENTATION>> {
    void store(REPRESENTATION repr, long parentRowId, Container<CONTAINED> container);

    void remove(long parentRowId, Container<CONTAINED> container);

    void populate(long parentRowId, BUILDER fromBuilder, Container<CONTAINED> container);
}
