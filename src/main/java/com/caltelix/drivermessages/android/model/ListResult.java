/*
 * Shared paging result for conversation and message pages: it copies the page number and page size
 * from a Paging, keeps the total count and sync time, and derives the number of pages.
 */
package com.caltelix.drivermessages.android.model;

import java.util.Date;

public class ListResult {
    private int itemsPerPage;
    private int page;
    private int pageCount;
    public int totalCount;
    public Date syncTimestamp;

    private ListResult() {
    }

    public ListResult(Paging paging, int totalCount, Date syncTimestamp) {
        this.totalCount = totalCount;

        if (paging != null) {
            this.page = paging.page;
            this.itemsPerPage = paging.itemsPerPage;
        }

        // The page count is totalCount divided by itemsPerPage, rounded up, so 25 items at 10 per
        // page give 2 plus 1 for the remainder, which is 3. It stays 0 when either value is not
        // positive, including when paging was null.
        if (totalCount > 0 && itemsPerPage > 0) {
            pageCount = totalCount / itemsPerPage;

            if (totalCount % itemsPerPage > 0) {
                pageCount++;
            }
        }

        this.syncTimestamp = syncTimestamp;
    }

    @Override
    public String toString() {
        String toString = "ListResult";

        toString += "\n" + "totalCount: " + totalCount;
        toString += "\n" + "syncTimestamp: " + syncTimestamp;

        if (itemsPerPage > 0 && totalCount > 0) {
            toString += "\n" + "itemsPerPage: " + itemsPerPage;
            // Shows the highest page index, pageCount minus one, which matches pages counted from
            // 0 as Paging allows.
            toString += "\n" + "page: " + page + " form " + (pageCount - 1);
        }
        return toString;
    }
}
