/*
 * Validated page request with a page number counted from zero and a positive page size; invalid
 * values throw DRMError before the object exists.
 */
package com.caltelix.drivermessages.android.model;

import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.errors.ErrorCode;

public final class Paging {

    public int page;
    public int itemsPerPage;

    public Paging(final int page, final int itemsPerPage) throws DRMError {
        // The page size is checked first, so Paging(-1, 0) reports
        // INVALID_ITEMS_PER_PAGE_PARAMETER rather than the page error.
        if (itemsPerPage <= 0) {
            throw new DRMError(ErrorCode.INVALID_ITEMS_PER_PAGE_PARAMETER);
        }
        this.itemsPerPage = itemsPerPage;

        if (page < 0) {
            throw new DRMError(ErrorCode.INVALID_PAGE_PARAMETER);
        }
        this.page = page;
    }

    @Override
    public final String toString() {
        return "Paging (" + "page: " + page + " itemsPerPage: " + itemsPerPage + ")";
    }
}
