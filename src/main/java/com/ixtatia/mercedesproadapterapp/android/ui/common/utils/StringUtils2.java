/*
 * Null-safe checks for empty strings and lists and for string inequality.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import java.util.List;

public final class StringUtils2 {

    public static boolean hasText(final String txt) {
        // Whitespace counts as text: a single space returns true.
        return txt != null && !txt.isEmpty();
    }

    public static boolean isNullOrEmpty(final String txt) {
        return !hasText(txt);
    }

    public static boolean areNotEqual(final String lhs, final String rhs) {
        // Two nulls count as equal; a null and a non-null string as unequal.
        final boolean areEqual =
                (lhs == null && rhs == null) || (lhs != null && (rhs != null && lhs.equals(rhs)));

        return !areEqual;
    }

    public static boolean isNullOrEmptyList(List<? extends Object> list) {
        return (list == null) || list.isEmpty();
    }

}
