/*
 * Orders error details by trouble code and, within one code, by responded device id, so errors
 * with the same code sit next to each other.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.updater;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.IErrorDetail;

import java.util.Comparator;

/**
 * Used to sort Error List
 */
final class ErrorDetailComparator implements Comparator {

    final ErrorDetailSorter sorter;

    ErrorDetailComparator(ErrorDetailSorter errorDetailSorter) {
        super();
        this.sorter = errorDetailSorter;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Elements must be IErrorDetail; the trouble code of each, and on ties its responded
        // device id, must be non-null.
        IErrorDetail e1 = (IErrorDetail) o1;
        IErrorDetail e2 = (IErrorDetail) o2;

        // group by DTC
        int ret = e1.getTroubleCode().compareTo(e2.getTroubleCode());
        if (ret == 0) {
            // then by responded device id
            ret = e1.getRespondedDeviceId().compareTo(e2.getRespondedDeviceId());
        }
        return ret;
    }
}
