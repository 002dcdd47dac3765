/*
 * Bridges the diagnosis contract to native code. runCycleStep and preview call DiagLogicJni and
 * parse the protobuf bytes it returns, while configure, reset, selectImplementation and
 * requestRepeatCycle go through the lazily loaded library from LibraryHolder. buildCycleResult
 * turns a parsed VehicleStatus into VehicleDiagnosisData holding user data with the VIN, measured
 * values, error details, an ErrorInfo and ECU ids. A parse failure becomes a DiagnosisException
 * with DIAGNOSIS_ERROR, and a rejected implementation id becomes WRONG_WORKFLOW_ID. The
 * constructor loads all system libraries through SystemLibraryLoader before any of these calls can
 * be made on the instance.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datasource;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.caltelix.cc.aftermarket.app.android.diaglogic.DiagLogicConfigureJnaConverter;
import com.caltelix.cc.aftermarket.app.android.diaglogic.DiagLogicJni;
import com.caltelix.cc.aftermarket.app.android.diaglogic.IDiagLogicLibrary;
import com.caltelix.cc.aftermarket.app.android.diaglogic.values.Values;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.user.UserData;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ErrorInfo;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.IErrorDetail;
import com.caltelix.cc.aftermarket.app.android.internal.framework.nativelib.SystemLibraryLoader;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisData;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisRecord;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleStatusConverter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.PreviewStep;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.PreviewStepImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class DiagLogicImpl implements DiagLogic {

    private static final Logger        LOG       = LoggerFactory.getLogger("carla-fw-workflow---");

    private final VehicleStatusConverter converter = new VehicleStatusConverter();
    
    DiagLogicImpl() {
        SystemLibraryLoader.loadAllLibraries();
    }

    @Override
    public final VehicleDiagnosisData runCycleStep() throws DiagnosisException {
        LOG.debug("ENTER " + "DiagLogic#runCycleStep ");

        final VehicleDiagnosisData result = buildCycleResult();
        
        LOG.debug("LEAVE DiagLogic#runCycleStep " + result);
        return result;
    }

    private static VehicleDiagnosisData buildCycleResult() throws DiagnosisException {

        // The native call returns serialized VehicleStatus bytes. A null response is not an error:
        // it yields a result with a null VIN, no measured values, no error details, and an empty
        // error code and message.
        byte[] response = DiagLogicJni.runCycleStep();
        
        try {
            final Values.VehicleStatus status = ((response != null) ? Values.VehicleStatus.parseFrom(response) : null);
            // This one timestamp is stamped on every measured value and error detail of the cycle.
            // The record's own timestamp is a separate new Date taken later, so the two can differ
            // slightly.
            final Date currentTime = new Date();
            final String vin;
            if (status == null) {
                vin = null;
            } else {
                // The protobuf string field holds either a String or a ByteString. Bytes are
                // decoded here, and the decoded String is stored back only when the bytes are
                // valid UTF-8, so later reads skip decoding. The error code and message below use
                // the same pattern.
                final Object assignedVin = status.assignedVin_;
                if (assignedVin instanceof String) {
                    vin = (String) assignedVin;
                } else {
                    final ByteString bytes = (ByteString) assignedVin;
                    vin = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        status.assignedVin_ = vin;
                    }
                }
            }
            final com.caltelix.cc.aftermarket.app.android.framework.user.UserData.Builder userBuilder = com.caltelix.cc.aftermarket.app.android.framework.user.UserData.newBuilder();
            // A blank VIN, such as one made only of whitespace, is stored as null, so consumers
            // see either a non-blank VIN or none.
            userBuilder.effectiveVin = StringUtils.isBlank(vin) ? null : vin;
            final UserData user = userBuilder.build();
            final List<DiagnosisValue> measuredValues = new ArrayList<DiagnosisValue>();
            if (status != null) {
                VehicleStatusConverter.convertMeasuredValues(currentTime, measuredValues, status.measuredItem_);
            }
            final List<IErrorDetail> errorDetails = ((status == null) ? Collections.<IErrorDetail> emptyList() : VehicleStatusConverter.convertErrorDetails(status.dtcCollection_, currentTime));
            final String errorCode;
            // When the field is absent, or there is no status, the error code is the empty string
            // rather than null. The message below follows the same rule.
            if ((status != null) && status.hasErrorCodeAsString()) {
                final Object errorCodeRef = status.errorCodeAsString_;
                if (errorCodeRef instanceof String) {
                    errorCode = (String) errorCodeRef;
                } else {
                    final ByteString bytes = (ByteString) errorCodeRef;
                    errorCode = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        status.errorCodeAsString_ = errorCode;
                    }
                }
            } else {
                errorCode = "";
            }
            final String errorMsg;
            if ((status != null) && status.hasErrorMessage()) {
                final Object errorMessageRef = status.errorMessage_;
                if (errorMessageRef instanceof String) {
                    errorMsg = (String) errorMessageRef;
                } else {
                    final ByteString bytes = (ByteString) errorMessageRef;
                    errorMsg = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        status.errorMessage_ = errorMsg;
                    }
                }
            } else {
                errorMsg = "";
            }
            final ErrorInfo.ErrorInfoBuilder errorBuilder = new ErrorInfo.ErrorInfoBuilder();
            errorBuilder.errorCode = errorCode;
            errorBuilder.errorMessage = errorMsg;
            final ErrorInfo connection = errorBuilder.build();
            final VehicleDiagnosisRecord diagRecord = VehicleDiagnosisRecord.builder().setUser(user).setErrors(errorDetails).setMeasuredValues(measuredValues).setTimestamp(new Date()).build();
            final VehicleDiagnosisData.Builder dataBuilder = VehicleDiagnosisData.builder();
            dataBuilder.diagnosis = diagRecord;
            dataBuilder.connection = connection;
            return dataBuilder.setEcuIds(VehicleStatusConverter.collectStatusIds(status)).build();
        } catch (final InvalidProtocolBufferException e) {
            final String message = "DiagLogic#runCycleStepJni" + ": error parsing run cycle step jni";
            LOG.error(message, e);
            throw new DiagnosisException(DiagnosisException.ErrorCode.DIAGNOSIS_ERROR, "DiagLogic#runCycleStepJni", e);
        }
    }

    @Override
    public final PreviewStep preview() throws DiagnosisException {

        LOG.info("DiagLogic#preview");
        
        // The preview bytes are parsed straight into DiagPreview and wrapped unchanged in
        // PreviewStepImpl, which reads the fields when asked.
        byte[] response = DiagLogicJni.preview();

        try {
            final Values.DiagPreview workflowStep = Values.DiagPreview.parseFrom(response);
            return  new PreviewStepImpl(workflowStep);
        } catch (final InvalidProtocolBufferException e) {
            LOG.error("DiagLogic#preview: error parsing preview bytes", e);
            throw new DiagnosisException(DiagnosisException.ErrorCode.DIAGNOSIS_ERROR, "DiagLogic#preview", e);
        }
    }

    @Override
    public final boolean requestRepeatCycle() {
        // Calls the native library directly rather than through JNI. The boolean is whatever the
        // library reports; it is only logged here.
        final boolean result = LibraryHolder.getLibrary().diagLogicRequestRepeatCycleStep();
        LOG.info("DiagLogic#requestRepeatCycleStep " + result);
        return result;
    }

    @Override
    public final void configure(final ConfigSource configurationSource) {
        // A null source fails at this point, before anything reaches native code.
        Validate.notNull(configurationSource);
        final Map<String, Object> map = new HashMap<String, Object>();
        for (final String key : configurationSource.getKeys()) {
            final Object value = configurationSource.getValue(key);
            // Only null, String, Long and Boolean values are forwarded, and any other type is
            // dropped without notice. For example, an Integer 5 is skipped while a Long 5L is
            // passed on.
            boolean valid = (value == null);
            valid |= (String.class.isInstance(value) || Long.class.isInstance(value) || Boolean.class.isInstance(value));
            if (valid) {
                map.put(key, value);
            }
        }

        // The filtered map is turned into a native attribute list and handed to the library in one
        // call.
        final IDiagLogicLibrary.AttributeStructureList.ByReference result = DiagLogicConfigureJnaConverter.toNativeList(map);
        LibraryHolder.getLibrary().diagLogicConfigure(result);

    }

    @Override
    public final void reset() {
        LOG.info("DiagLogic#reset");
        LibraryHolder.getLibrary().diagLogicReset();
    }

    @Override
    public final void selectImplementation(final String implementationId) throws DiagnosisException {
        final boolean ok = LibraryHolder.getLibrary().diagLogicSelectImplementation(implementationId);
        LOG.info("DiagLogic#selectImplementation " + implementationId + ": " + ok);
        // A false result means the library did not accept the id. It is reported as
        // WRONG_WORKFLOW_ID with the id in the message.
        if (!ok) {
            throw new DiagnosisException(DiagnosisException.ErrorCode.WRONG_WORKFLOW_ID, "Error selecting workflow " + implementationId);
        }
    }
}
