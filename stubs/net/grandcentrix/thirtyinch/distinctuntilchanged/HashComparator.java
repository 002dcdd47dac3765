// Stand-in for ThirtyInch's HashComparator (net.grandcentrix.thirtyinch, not served by any registry here).
package net.grandcentrix.thirtyinch.distinctuntilchanged;

import java.util.Arrays;

/**
 * Remembers the hash of the last arguments it saw and tells whether new arguments hash the same.
 */
public class HashComparator {

    private Integer lastHash;

    /**
     * @return true when the arguments hash like the last ones given; either way they become the
     * last ones
     */
    public synchronized boolean compareWith(Object[] newParameters) {
        final int hash = Arrays.deepHashCode(newParameters);
        final boolean same = lastHash != null && lastHash == hash;
        lastHash = hash;
        return same;
    }
}
