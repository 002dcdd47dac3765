/*
 * Stores, removes and populates one item keyed by its row id, filling a builder of its
 * representation.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;

interface ItemCodec<REPRESENTATION, BUILDER extends Buildable<REPRESENTATION>> {
    void store(REPRESENTATION repr, long rowId);

    void remove(long rowId);

    void populate(long rowId, BUILDER fromBuilder);
}
