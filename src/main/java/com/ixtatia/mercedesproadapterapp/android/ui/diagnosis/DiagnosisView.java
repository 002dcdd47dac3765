/*
 * View contract that receives one diagnosis value at a time.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.diagnosis;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChanged;

public interface DiagnosisView extends TiView {

    /**
     * ThirtyInch runs the call on the main thread and drops it when its arguments equal those of
     * the previous call.
     */
    @CallOnMainThread
    @DistinctUntilChanged
    void updateValue(final String dataId, final DiagnosisValue diagnosisValue);
}
