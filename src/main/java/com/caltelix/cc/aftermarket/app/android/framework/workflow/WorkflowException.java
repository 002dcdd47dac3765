/*
 * Exception raised by workflow operations that carries an error code beside the message and cause
 * kept by FrameworkException. Constructors without a code delegate to one that stores an empty
 * code, so getErrorCode returns null only when a caller passes null explicitly.
 */
package com.caltelix.cc.aftermarket.app.android.framework.workflow;

import com.caltelix.cc.aftermarket.app.android.framework.FrameworkException;

public class WorkflowException extends FrameworkException {

  private static final long serialVersionUID = 1L;
  private final String errorCode;

  public WorkflowException() {
    this("");
  }

  private WorkflowException(String errorCode) {
    super("");
    this.errorCode = errorCode;
  }

  public WorkflowException(String message, Throwable cause, String errorCode) {
    super(message, cause);
    this.errorCode = errorCode;
  }

  public WorkflowException(String message, Throwable cause) {
    this(message, cause, "");
  }

  /* PUBLIC INTERFACE ************************************************************************************************** */

  public final String getErrorCode() {
    return this.errorCode;
  }
}
