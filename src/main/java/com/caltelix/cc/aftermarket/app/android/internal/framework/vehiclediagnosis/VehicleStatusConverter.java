/*
 * Converts diagnosis protobuf messages into framework objects. Measured items become
 * DiagnosisValue entries appended to a list the caller supplies. DTC collections become
 * IErrorDetail entries. A vehicle status yields the set of requested device ids. The static
 * methods are independent and share only the logger. String-like fields are read directly from the
 * message and may hold either a String or a ByteString. A ByteString is decoded as UTF-8 and
 * written back into the message only when the bytes are valid, so later reads of a cached field
 * take the cheaper String branch.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis;

import com.google.protobuf.ByteString;
import com.caltelix.cc.aftermarket.app.android.diaglogic.values.Values;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.IErrorDetail;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.ErrorDetail;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.MeasuredValueFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides methods for mapping vehicle status response.
 */
public final class VehicleStatusConverter {

    /**
     * A single fixed-name logger, shared by every conversion in this class, receives all warnings
     * and skipped-item messages.
     */
    private static final Logger log = LoggerFactory.getLogger("carla-fw-diagnosis--");

    /**
     * Mutates the caller's list by appending at most one DiagnosisValue per measured item, in
     * input order, without clearing it first. An item is skipped if its conversion throws
     * IllegalArgumentException or the created value has a null getValue(), so the list can grow by
     * fewer than measuredItems.size().
     */
    public static void convertMeasuredValues(final Date acquisitionTimestamp, final List<DiagnosisValue> value,
        final List<Values.MeasuredItem> measuredItems) {
        for (final Values.MeasuredItem measuredItem : measuredItems) {
            try {
                // check value type and convert value to a valid value type
                Comparable convertedValue = null;
                // The raw field is read directly instead of through an accessor, so the cache
                // write-back further down reaches the message itself.
                final Values.Value originalValue = measuredItem.value_;
                // Only the first populated variant is used, checked in the order boolean, bytes,
                // double, long, string. A typed value matching none of these falls back to the
                // whole message's toString().
                if (originalValue.hasValueType()) {
                    if (originalValue.hasBooleanValue()) {
                        convertedValue = originalValue.booleanValue_;
                    } else if (originalValue.hasBytesValue()) {
                        // ByteString is not an itemized value, so use ByteString#toString() in that case.
                        // But log this behavior
                        log.warn("VehicleStatusConverter#convertMeasuredValue:  ByteString ist not itemized valuetype: "
                            + originalValue.valueType_);
                        // This takes ByteString.toString(), a descriptive text of the object,
                        // rather than a UTF-8 decode of the bytes.
                        convertedValue = originalValue.bytesValue_.toString();
                    } else if (originalValue.hasDoubleValue()) {
                        convertedValue = originalValue.doubleValue_;
                    } else if (originalValue.hasLongValue()) {
                        // The narrowing cast keeps only the low 32 bits. For example, 4294967297L
                        // (2^32 + 1) becomes 1, and larger readings can wrap to negative ints.
                        convertedValue = (int) originalValue.longValue_;
                    } else if (originalValue.hasStringValue()) {
                        final Object rawStringValue = originalValue.stringValue_;
                        if (rawStringValue instanceof String) {
                            convertedValue = (String) rawStringValue;
                        } else {
                            // Any non-String payload is assumed to be a ByteString. The catch
                            // below handles only IllegalArgumentException, so a ClassCastException
                            // here would leave the whole method.
                            final ByteString bytes = (ByteString) rawStringValue;
                            final String decoded = bytes.toStringUtf8();
                            // Invalid UTF-8 is still decoded and used, but it is not cached, so
                            // every later read decodes it again.
                            if (bytes.isValidUtf8()) {
                                // cache the decoded string in the message
                                originalValue.stringValue_ = decoded;
                            }
                            convertedValue = decoded;
                        }
                    } else {
                        convertedValue = originalValue.toString();
                    }
                } else {
                    // Value has not a valuetype: use originalValue.toString()
                    log.warn(
                        "VehicleStatusConverter#convertMeasuredValue:  value has not a valuetype valueClass: "
                            + originalValue.getClass().getName());
                    convertedValue = originalValue.toString();
                }

                final String measuredItemId = measuredItem.getDataId();
                String unit;
                // The unit goes through the same String-or-ByteString handling and conditional
                // caching as the string value above.
                final Object rawUnit = measuredItem.unit_;
                if (rawUnit instanceof String) {
                    unit = (String) rawUnit;
                } else {
                    final ByteString bytes = (ByteString) rawUnit;
                    unit = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        // cache the decoded string in the message
                        measuredItem.unit_ = unit;
                    }
                }

                // An IllegalArgumentException thrown here, or in any step above, reaches the catch
                // at the end of the loop, which drops only this item.
                final DiagnosisValue newDiagnosisValue = MeasuredValueFactory.DEFAULT
                    .create(measuredItemId, convertedValue, unit,
                        acquisitionTimestamp);

                if (newDiagnosisValue.getValue() == null) {
                    log.error("VehicleStatusConverter#convertMeasuredValueList: "
                        + "value is null for " + measuredItem.getDataId() + ", ignore measured value");
                } else {
                    value.add(newDiagnosisValue);
                }
            } catch (final IllegalArgumentException e) {
                // ignore measured value
                log.info("VehicleStatusConverter#convertMeasuredValueList: ignore internal measured item: "
                    + measuredItem.getDataId());
            }
        }
    }

    /**
     * Internal.
     *
     * @param dtcCollections the DTC collections to convert
     * @param acquisitionTimestamp client-side time stamp of when this object is created
     * @return diagnosis error status
     */
    public static List<IErrorDetail> convertErrorDetails(
        final List<Values.DtcCollection> dtcCollections, final Date acquisitionTimestamp) {

        // A reference that is not final, because a failure replaces it with a fresh empty list.
        List<IErrorDetail> errorDetail = new ArrayList<IErrorDetail>();

        // Produces one IErrorDetail per Dtc across all collections, in order. If any collection
        // throws IllegalArgumentException, results from earlier collections are discarded as well.
        for (final Values.DtcCollection dtcCollection : dtcCollections) {
            try {
                for (final Values.Dtc dtc : dtcCollection.dtc_) {
                    String requestedDeviceId = dtcCollection.getRequestedDeviceId();
                    String respondedDeviceId;
                    final Object rawRespondedDeviceId = dtc.respondedDeviceId_;
                    if (rawRespondedDeviceId instanceof String) {
                        respondedDeviceId = (String) rawRespondedDeviceId;
                    } else {
                        final ByteString bytes = (ByteString) rawRespondedDeviceId;
                        respondedDeviceId = bytes.toStringUtf8();
                        if (bytes.isValidUtf8()) {
                            // cache the decoded string in the message
                            dtc.respondedDeviceId_ = respondedDeviceId;
                        }
                    }

                    // Any flag other than SPORADIC, including an unset one, maps to STATIC.
                    final IErrorDetail.Status status = (dtc.sporadicFlag_ == Values.Dtc.Flag.SPORADIC)
                        ? IErrorDetail.Status.SPORADIC : IErrorDetail.Status.STATIC;

                    String troubleCode;
                    final Object rawTroubleCode = dtc.troubleCode_;
                    if (rawTroubleCode instanceof String) {
                        troubleCode = (String) rawTroubleCode;
                    } else {
                        final ByteString bytes = (ByteString) rawTroubleCode;
                        troubleCode = bytes.toStringUtf8();
                        if (bytes.isValidUtf8()) {
                            // cache the decoded string in the message
                            dtc.troubleCode_ = troubleCode;
                        }
                    }

                    // Each device id falls back to the other when it is blank. For example,
                    // requested "" and responded "17" give "17" for both. If both are blank, both
                    // are kept as given.
                    final ErrorDetail.ErrorDetailBuilder builder =
                        ErrorDetail.builder().troubleCode(troubleCode).status(status)
                            .respondedDeviceId(StringUtils.isNotBlank(respondedDeviceId) ? respondedDeviceId : requestedDeviceId)
                            .requestedDeviceId(StringUtils.isNotBlank(requestedDeviceId) ? requestedDeviceId : respondedDeviceId)
                            .timestamp(acquisitionTimestamp);
                    final IErrorDetail convertedErrorDetail = builder.build();

                    // This check uses the raw requested id, so an error is logged even when the
                    // fallback filled the built detail's field.
                    if (!StringUtils.isNotBlank(requestedDeviceId)) {
                        log.error(
                            "VehicleStatusConverter#convertErrorDetail: requestedDeviceId is not set "
                                + convertedErrorDetail);
                    }
                    if (!StringUtils.isNotBlank(respondedDeviceId)) {
                        log.error(
                            "VehicleStatusConverter#convertErrorDetail: respondedDeviceId is not set "
                                + convertedErrorDetail);
                    }

                    errorDetail.add(convertedErrorDetail);
                }
            } catch (IllegalArgumentException e) {
                // IllegalArgumentException could be an effect of WhisperDiagnosisDataConverter#convertDeviceId
                // exception handling.
                // In this case return no error detail list
                log.error(
                    "VehicleStatusConverter#convertErrorDetailList: WhisperDiagnosisDataConverter#convertDeviceId "
                        + dtcCollection.getRequestedDeviceId() + " failed: ", e);
                // The caller gets an empty list rather than a partial one, and the break skips all
                // remaining collections.
                errorDetail = new ArrayList<IErrorDetail>();
                break;
            }
        }
        return errorDetail;
    }

    /**
     * Converter for {@link Values.VehicleStatus}.
     *
     * @param vehicleStatus the vehicleStatus
     * @return a set of ids
     */
    public static Set<String> collectStatusIds(final Values.VehicleStatus vehicleStatus) {
        // Returns an empty set for a null status. Collections that share a requested id collapse
        // to one entry.
        final Set<String> deviceIds = new HashSet<String>();
        if (vehicleStatus != null) {
            for (int index = 0; index < vehicleStatus.getDtcCollectionCount(); ++index) {
                deviceIds.add(vehicleStatus.getDtcCollection(index).getRequestedDeviceId());
            }
        }
        return deviceIds;
    }

}
