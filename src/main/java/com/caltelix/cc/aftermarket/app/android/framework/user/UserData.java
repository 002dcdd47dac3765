/*
 * Immutable pair of effective VIN and OBD adapter id, made through newBuilder(): callers set the
 * builder's public fields, then build() copies them into final fields. Either value may be null;
 * equals and hashCode treat null safely and compare both values.
 */
package com.caltelix.cc.aftermarket.app.android.framework.user;

/**
 * Immutable {@link User}.
 */
public final class UserData implements User {

    private final String effectiveVin;
    private final String obdAdapterId;

    /**
     * Values are copied at build time, so later changes to the builder do not reach this instance,
     * and one builder can yield several.
     */
    private UserData(final Builder builder) {
        this.effectiveVin = builder.effectiveVin;
        this.obdAdapterId = builder.obdAdapterId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String getEffectiveVin() {
        return effectiveVin;
    }

    @Override
    public String getObdAdapterId() {
        return obdAdapterId;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // Rejects null and any other User implementation, even one with the same VIN and adapter
        // id.
        if (!(other instanceof UserData)) {
            return false;
        }
        final UserData that = (UserData) other;
        return java.util.Objects.equals(effectiveVin, that.effectiveVin)
                && java.util.Objects.equals(obdAdapterId, that.obdAdapterId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(effectiveVin, obdAdapterId);
    }

    @Override
    public String toString() {
        return "UserData[effectiveVin=" + effectiveVin + ", obdAdapterId=" + obdAdapterId + "]";
    }

    /**
     * Collects the fields of a {@link UserData}.
     */
    public static final class Builder {
        public String effectiveVin;
        public String obdAdapterId;

        private Builder() {
        }

        public UserData build() {
            return new UserData(this);
        }
    }
}
