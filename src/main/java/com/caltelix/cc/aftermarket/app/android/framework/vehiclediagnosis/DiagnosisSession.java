package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.util.Resource;

/**
 * A session used by a workflow for diagnosis.
 */
public interface DiagnosisSession extends Resource {

    /**
     * @return report containing all diagnosed values/messages
     */
    DiagnosisReport getReport();
}
