package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.updater;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.IErrorDetail;

import java.util.List;

/**
 * Collects the error details of a cycle into the merged list, which ErrorDetailComparator then
 * sorts.
 */
final class ErrorDetailSorter {

    /**
     * Adds the detail unless the list already holds an equal one, so a trouble code reported again
     * by the same devices is kept once.
     */
    static void addErrorDetail(List<IErrorDetail> errorDetails, IErrorDetail errorDetail) {
        if (!errorDetails.contains(errorDetail)) {
            errorDetails.add(errorDetail);
        }
    }
}
