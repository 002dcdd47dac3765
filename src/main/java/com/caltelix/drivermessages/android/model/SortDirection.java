/*
 * Direction applied by a Sorting, either ascending or descending order.
 */
package com.caltelix.drivermessages.android.model;

public enum SortDirection {
    ASCENDING,

    DESCENDING
}
