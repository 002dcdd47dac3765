/*
 * Abstract section type whose getItems list the pagination adapter counts and indexes.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview;

import java.util.List;

public abstract class PageItems<I> {
    public abstract List<I> getItems();
}
