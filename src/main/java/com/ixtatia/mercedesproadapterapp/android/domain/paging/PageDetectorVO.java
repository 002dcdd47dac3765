package com.ixtatia.mercedesproadapterapp.android.domain.paging;

/**
 * VO for paging elements. Each element for paging needs to have an offset and a limit.
 *
 */
public final class PageDetectorVO {

    /**
     * The offset.
     */
    public int offset;

    /**
     * The limit.
     */
    public int limit;

    /**
     * Constructor.
     *
     * @param offset the offset
     * @param limit  the limit
     */
    public PageDetectorVO(int offset, int limit) {
        // Both values are stored unchecked, so zero or negative numbers pass through as given. The
        // fields stay public and mutable after construction.
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public String toString() {
        return "PageDetectorVO{" +
                "offset=" + offset +
                ", limit=" + limit +
                '}';
    }

}
