package com.ixtatia.mercedesproadapterapp.android.domain;

/**
 * Generic repository.
 */
public interface Repository<T> {

    /**
     * Items map to and from long ids: insert stores a new item and returns its id.
     */
    long insert(final T item);

    T fromId(long id);

    void update(final T item);

    void deleteById(long id);
}
