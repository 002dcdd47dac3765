package com.caltelix.cc.aftermarket.app.android.framework.util;

import java.util.NoSuchElementException;

/**
 * A value that may be absent. The framework runs on API levels without java.util.Optional.
 *
 * @param <T> type of the held value
 */
public final class Optional<T> {

    /**
     * The one absent value; {@link #typed()} hands it out under any element type.
     */
    public static final Optional<Object> EMPTY = new Optional<Object>(null);

    private final T value;

    private Optional(final T value) {
        this.value = value;
    }

    /**
     * @throws NullPointerException if value is null
     */
    public static <T> Optional<T> of(final T value) {
        if (value == null) {
            throw new NullPointerException("Optional.of(null)");
        }
        return new Optional<T>(value);
    }

    public static <T> Optional<T> ofNullable(final T value) {
        return value == null ? Optional.<T>empty() : new Optional<T>(value);
    }

    public static <T> Optional<T> fromNullable(final T value) {
        return ofNullable(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    /**
     * @return the text itself, or an empty text for null
     */
    public static String nullSafe(final String text) {
        return text == null ? "" : text;
    }

    /**
     * @return this absent value under the element type the caller needs
     * @throws IllegalStateException if a value is present
     */
    @SuppressWarnings("unchecked")
    public <U> Optional<U> typed() {
        if (value != null) {
            throw new IllegalStateException("Only an absent Optional can be retyped");
        }
        return (Optional<U>) this;
    }

    /**
     * @throws NoSuchElementException if no value is present
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public boolean isAbsent() {
        return value == null;
    }

    public boolean isEmpty() {
        return value == null;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Optional)) {
            return false;
        }
        final Object otherValue = ((Optional<?>) other).value;
        return value == null ? otherValue == null : value.equals(otherValue);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value == null ? "Optional.empty" : "Optional[" + value + "]";
    }

    /**
     * Access to the absent value.
     */
    public static final class Empty {
        private Empty() {
        }

        public static <T> Optional<T> instance() {
            return Optional.empty();
        }

        public static <T> Optional<T> empty() {
            return Optional.empty();
        }
    }

    /**
     * Access to the absent value.
     */
    public static final class Absent {
        private Absent() {
        }

        public static <T> Optional<T> instance() {
            return Optional.empty();
        }

        public static <T> Optional<T> getInstance() {
            return Optional.empty();
        }

        public static <T> Optional<T> empty() {
            return Optional.empty();
        }
    }

    /**
     * Access to the absent value.
     */
    public static final class Companion {
        private Companion() {
        }

        public static <T> Optional<T> empty() {
            return Optional.empty();
        }
    }
}
