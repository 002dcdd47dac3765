/*
 * Identifies an encrypted database by name and password. Both fields take part in equality and
 * hashing by content, so two keys built from equal name strings and equal character arrays count
 * as the same key.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database;

import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public final class DatabaseKey
{
    /**
     * Holds the caller's array itself, not a copy, so equality and hash follow whatever the array
     * holds at the time of the call.
     */
    final char[] password;
    final String name;

    public DatabaseKey(String name, char[] password)
    {
        this.password = Objects.requireNonNull(password);
        this.name = Objects.requireNonNull(name);
    }

    @Override
    public final String toString()
    {
        // Prints only the password length, so a 6-character password shows as password.length=6
        // and no password characters reach the log.
        return "{name=" + this.name + ", password.length=" + Integer.toString(this.password.length) + "}";
    }

    @Override
    public final int hashCode()
    {
        HashCodeBuilder b = new HashCodeBuilder();
        b.append(this.name);
        b.append(this.password);
        return b.toHashCode();
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean isEqual;
        if (this == obj)
        {
            isEqual = true;
        }
        else if (obj != null && !(this.getClass() != obj.getClass()))
        {
            DatabaseKey other = (DatabaseKey) obj;
            EqualsBuilder b = new EqualsBuilder();
            b.append(this.name, other.name);
            b.append(this.password, other.password);
            isEqual = b.isEquals();
        }
        else
        {
            isEqual = false;
        }
        return isEqual;
    }
}
