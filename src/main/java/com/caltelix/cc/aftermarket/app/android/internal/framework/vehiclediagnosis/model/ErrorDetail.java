/*
 * Immutable record of one diagnosis trouble code read from a device, with its status text, the
 * device that answered, the device that was asked and the read time in epoch milliseconds.
 * Instances are made only through a staged builder, where each step interface exposes just the
 * next setter. A caller therefore chains troubleCode, status, respondedDeviceId, requestedDeviceId
 * and timestamp in that order before calling build. Gson field names map the stored fields to JSON
 * keys, while the requested device id is left out of serialization.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.IErrorDetail;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.TimestampFormatter;

import java.util.Date;

public final class ErrorDetail implements IErrorDetail {

  /**
   * Diagnosis Trouble Code.
   */
  @SerializedName("dtc")
  private final String troubleCode;
  /**
   * Status Description
   */
  @SerializedName("status")
  private final String status;

  /**
   * Id of the device the error was read from.
   */
  @SerializedName("device")
  private final String respondedDeviceId;

  /**
   * Marked transient and not exposed, so Gson neither writes nor reads it; an ErrorDetail parsed
   * from JSON carries a null requested device id.
   */
  @Expose(serialize = false, deserialize = false)
  private final transient String requestedDeviceId;

  /**
   * Time stamp in milli seconds since epoch
   */
  @SerializedName("timestamp")
  private final Long timestamp;

  /**
   * Status and timestamp must be non-null, because the constructor calls toString on the one and
   * getTime on the other; the status is kept as its string form and the date as epoch
   * milliseconds.
   */
  private ErrorDetail(
      String troubleCode,
      Status status,
      String requestedDeviceId,
      String respondedDeviceId,
      Date timestamp) {
    this.troubleCode = troubleCode;
    this.status = status.toString();
    this.requestedDeviceId = requestedDeviceId;
    this.respondedDeviceId = respondedDeviceId;
    this.timestamp = timestamp.getTime();
  }

  /**
   * Entry point of the staged builder; the returned type allows only troubleCode, which fixes the
   * order of the following calls.
   */
  public static TroubleCodeStep builder() {
    return new ErrorDetailBuilder();
  }

  @Override
  public String getRespondedDeviceId() {
    return respondedDeviceId;
  }

  @Override
  public Date getTimestamp() {
    // Builds a fresh Date on each call, so changing the returned object does not alter the stored
    // time.
    return timestamp == null ? null : new Date(this.timestamp);
  }

  @Override
  public String getRequestedDeviceId() {
    return requestedDeviceId;
  }

  @Override
  public String getTroubleCode() {
    return troubleCode;
  }

  /**
   * Hashes the same five fields that equals compares, so equal instances produce equal hash codes.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((requestedDeviceId == null) ? 0 : requestedDeviceId.hashCode());
    result = prime * result + ((respondedDeviceId == null) ? 0 : respondedDeviceId.hashCode());
    result = prime * result + ((status == null) ? 0 : status.hashCode());
    result = prime * result + ((timestamp == null) ? 0 : timestamp.hashCode());
    result = prime * result + ((troubleCode == null) ? 0 : troubleCode.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    ErrorDetail other = (ErrorDetail) obj;
    // Two details count as equal only when the requested device id matches as well, even though
    // that field is not serialized.
    if (requestedDeviceId == null) {
      if (other.requestedDeviceId != null) {
        return false;
      }
    } else if (!requestedDeviceId.equals(other.requestedDeviceId)) {
      return false;
    }
    if (respondedDeviceId == null) {
      if (other.respondedDeviceId != null) {
        return false;
      }
    } else if (!respondedDeviceId.equals(other.respondedDeviceId)) {
      return false;
    }
    if (!status.equals(other.status)) {
      return false;
    }
    if (timestamp == null) {
      if (other.timestamp != null) {
        return false;
      }
    } else if (!timestamp.equals(other.timestamp)) {
      return false;
    }
    if (troubleCode == null) {
      if (other.troubleCode != null) {
        return false;
      }
    } else if (!troubleCode.equals(other.troubleCode)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("ErrorDetail(");
    sb.append("troubleCode=").append(this.troubleCode);
    sb.append(", status=").append(this.status == null ? "null" : this.status);
    sb.append(", requestedDeviceId=").append(this.requestedDeviceId);
    sb.append(", respondedDeviceId=").append(this.respondedDeviceId);
    // The timestamp is shown through TimestampFormatter rather than as raw milliseconds.
    sb.append(
        ", timestamp=")
        .append(
            this.timestamp == null
                ? "null"
                : TimestampFormatter.formatTimestamp(new Date(this.timestamp)));
    return sb.toString();
  }

  public interface TroubleCodeStep {
    StatusStep troubleCode(String troubleCode);
  }

  public interface StatusStep {
    RespondedDeviceStep status(Status status);
  }

  public interface RespondedDeviceStep {
    RequestedDeviceStep respondedDeviceId(String respondedDeviceId);
  }

  public interface RequestedDeviceStep {
    TimestampStep requestedDeviceId(String requestedDeviceId);
  }

  public interface TimestampStep {
    ErrorDetailBuilder timestamp(Date timestamp);
  }

  /**
   * Implements every step interface and returns itself from each setter, so the ordering exists
   * only in the declared return types; a caller holding an ErrorDetailBuilder directly can set
   * fields in any order.
   */
  public final static class ErrorDetailBuilder
      implements RespondedDeviceStep, RequestedDeviceStep, StatusStep, TimestampStep, TroubleCodeStep {

    public String troubleCode;
    public Status status;
    public String respondedDeviceId;
    public String requestedDeviceId;
    public Date timestamp;

    private ErrorDetailBuilder() {

    }

    @Override
    public StatusStep troubleCode(String troubleCode) {
      this.troubleCode = troubleCode;
      return this;
    }

    @Override
    public RespondedDeviceStep status(Status status) {
      this.status = status;
      return this;
    }

    @Override
    public RequestedDeviceStep respondedDeviceId(String respondedDeviceId) {
      this.respondedDeviceId = respondedDeviceId;
      return this;
    }

    @Override
    public TimestampStep requestedDeviceId(String requestedDeviceId) {
      this.requestedDeviceId = requestedDeviceId;
      return this;
    }

    @Override
    public ErrorDetailBuilder timestamp(Date timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    /**
     * ''respondedDeviceId'' is the id of the device where the vehicle information was read from.
     * ''requestedDeviceId'' is the id of the request target
     */
    public ErrorDetail build() {
      return new ErrorDetail(
          troubleCode,
          status,
          requestedDeviceId,
          respondedDeviceId,
          timestamp);
    }
  }
}
