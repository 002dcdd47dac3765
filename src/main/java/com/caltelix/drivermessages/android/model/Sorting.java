/*
 * Pairs a SortProperty with a SortDirection exactly as given; the property's availability flags
 * tell which list it suits.
 */
package com.caltelix.drivermessages.android.model;

public final class Sorting {

    public SortDirection direction;
    public SortProperty property;

    public Sorting(final SortProperty property, final SortDirection direction) {
        this.direction = direction;
        this.property = property;
    }

    @Override
    public final String toString() {
        return "Sorting (" + this.property + " " + this.direction + ")";
    }
}
