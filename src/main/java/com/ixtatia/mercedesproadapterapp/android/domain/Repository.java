package com.ixtatia.mercedesproadapterapp.android.domain;

/**
 * Generic repository.
 */
public interface Repository<T> {

    /**
     * Items map to and from long ids, and deletion works by either form.
     */
    long toId(final T item);

    T fromId(long id);

    void deleteById(long id);

    void delete(T item);
}
