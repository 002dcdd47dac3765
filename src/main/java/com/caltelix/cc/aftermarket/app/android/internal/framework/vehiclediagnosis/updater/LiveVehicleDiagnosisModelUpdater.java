/*
 * Applies the outcome of each live diagnosis workflow cycle to the shared VehicleModelHolder.
 * onCycleStart and onCycleEnd set the data source flag to true and false around a cycle.
 * onCycleFailed re-publishes the last report with the current time. onCycleResult merges a partial
 * read into the previous report: it keeps old errors from devices not read in this cycle, adds the
 * new ones, sorts them and accumulates measured values. It then updates the unknown-VIN model with
 * the result's VIN. Workflow steps are always allowed, and errors are always answered with
 * CONTINUE.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.updater;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisReport;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.IErrorDetail;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowControl;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisData;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisDates;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisRecord;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.CycleCallbacks;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.VehicleModelHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LiveVehicleDiagnosisModelUpdater implements CycleCallbacks {
    private static final Logger logger = LoggerFactory.getLogger("carla-fw-diaglogic--");

    private final VehicleModelHolder model;

    private final ErrorDetailSorter errorDetailSorter;
    private final MeasuredValuesListUpdater measuredValuesUpdater;

    public LiveVehicleDiagnosisModelUpdater(VehicleModelHolder model) {
        this.model = model;
        this.errorDetailSorter = new ErrorDetailSorter();
        this.measuredValuesUpdater = new MeasuredValuesListUpdater();
    }

    @Override
    public boolean beforeStep(WorkflowStep step) {
        return true;
    }

    @Override
    public void onCycleStart() {
        // Set to true here and back to false in onCycleEnd; onCycleStop leaves the flag as it is.
        this.model.dataSource.setValue(true);
    }

    @Override
    public void onCycleEnd() {
        this.model.dataSource.setValue(false);
    }

    @Override
    public void onCycleStop() {
        // ignore
    }

    @Override
    public void onCycleFailed() {
        // Without a previous report there is nothing to refresh, and the data source is not
        // touched.
        DiagnosisReport oldData = model.dataSource.getReport();
        if (oldData != null) {
            // Rebuilds the same user, errors and measured values with the current time as
            // timestamp, so the published report carries the time of the failed cycle.
            this.model.dataSource.setVehicleDiagnosisData2(VehicleDiagnosisRecord
                    .builder()
                    .setUser(oldData.getUser())
                    .setErrors(oldData.getErrorDetails())
                    .setMeasuredValues(oldData.getDiagnoses())
                    .setTimestamp(new Date(System.currentTimeMillis()))
                    .build());
        }
    }

    @Override
    public void onCycleResult(VehicleDiagnosisData liveVehicleData, String carlaVinPreset) {
        // A result without an effective VIN is dropped, and the stored report stays as it was.
        if (StringUtils.isBlank(liveVehicleData.diagnosis.getUser().getEffectiveVin())) {
            logger.warn("{}#notifyPartialReadResult: liveData#effectiveVin is blank", this.getClass().getSimpleName());
            return;
        }
        String oldEffectiveVin = effectiveVinOf(this.model.dataSource.getReport());
        String newEffectiveVin = effectiveVinOf(liveVehicleData.diagnosis);
        // Counts as a VIN change only when both VINs are non-blank and differ, for example old V1
        // and new V2; a blank old VIN, as with no previous report, does not count.
        boolean vinChanged = StringUtils.isNotBlank(oldEffectiveVin)
                && StringUtils.isNotBlank(newEffectiveVin)
                && !oldEffectiveVin.equals(newEffectiveVin);

        logger.debug("vinChanged={}  newEffectiveVin={} oldEffectiveVin={} presetVin={}", vinChanged, newEffectiveVin, oldEffectiveVin, carlaVinPreset);

        // On a VIN change the previous report is ignored, so none of its errors or measured values
        // carry over.
        DiagnosisReport oldData = vinChanged ? null : this.model.dataSource.getReport();

        List<IErrorDetail> oldErrorDetails = oldData != null ? oldData.getErrorDetails() : Collections.emptyList();
        List<DiagnosisValue> oldMeasuredValues = oldData != null ? oldData.getDiagnoses() : Collections.emptyList();

        VehicleDiagnosisRecord newData = liveVehicleData.diagnosis;
        Set<String> partialReadDeviceIds = liveVehicleData.ecuIds;
        List<IErrorDetail> errorDetails = new ArrayList<>();

        // copy old error_details from iteration before except for ecuId read from can. they have to be replaced
        // by new.
        for (IErrorDetail errorDetail : oldErrorDetails) {
            // For example, with old errors requested from devices A and B and this cycle's ecuIds
            // {A}, only B's errors are kept and A's come from the new read; old errors with a null
            // requested device id are dropped.
            String requestedDeviceId = errorDetail.getRequestedDeviceId();
            if (requestedDeviceId != null && !partialReadDeviceIds.contains(requestedDeviceId)) {
                errorDetails.add(errorDetail);
            }
        }

        // now put new error_details to list
        for (IErrorDetail errorDetail : liveVehicleData.diagnosis.getErrorDetails()) {
            ErrorDetailSorter.addErrorDetail(errorDetails, errorDetail);
        }

        // sort by trouble code, then by responded device id
        Collections.sort(errorDetails, new ErrorDetailComparator(this.errorDetailSorter));

        // measured values can be assumed only to accumulate
        List<DiagnosisValue> measuredValues = MeasuredValuesListUpdater.mergeMeasuredValues(oldMeasuredValues, newData.getDiagnoses());

        // The timestamp is the latest date among the merged values and errors, falling back to the
        // previous report's date and then to the new data's own date.
        Optional<Date> latestDate = VehicleDiagnosisDates.getLatestDate(measuredValues, errorDetails);
        DiagnosisReport newVehicleData = VehicleDiagnosisRecord
                .builder()
                .setUser(newData.getUser())
                .setErrors(errorDetails)
                .setMeasuredValues(measuredValues)
                .setTimestamp(latestDate.isPresent() ? latestDate.get() : oldData != null ? oldData.getDate() : newData.getDate())
                .build();
        // The report is published before the unknown-VIN update, which uses the VIN of the new
        // data's user.
        this.model.dataSource.setVehicleDiagnosisData2(newVehicleData);
        logger.debug("{}#notifyPartialReadResult:effective VIN fron new Data {}", this.getClass().getSimpleName(), newVehicleData.getUser().getEffectiveVin());
        this.model.unknownVinModel.updateUnknownVin(Optional.of(newVehicleData.getUser().getEffectiveVin()));
    }

    @Override
    public WorkflowControl notifyError(String workflowinstanceId, Throwable error, String stepName, WorkflowStep step) {
        return WorkflowControl.CONTINUE;
    }

    private static String effectiveVinOf(DiagnosisReport data) {
        return data == null ? null : data.getUser().getEffectiveVin();
    }
}
