package com.caltelix.cc.aftermarket.app.android.internal.framework.util.db.table;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.Container;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ContainedCodec;

/**
 * The container holding a table's child items, with the codec moving them between an item and
 * the container.
 *
 * @param <C> type of the child items
 * @param <T> type of the table's items
 * @param <B> builder of the table's items
 */
public final class ContainerBinding<C, T, B extends Buildable<T>> {

    final ContainedCodec<C, T, B> codec;
    final Container<C> container;

    public ContainerBinding(final ContainedCodec<C, T, B> codec, final Container<C> container) {
        this.codec = codec;
        this.container = container;
    }
}
