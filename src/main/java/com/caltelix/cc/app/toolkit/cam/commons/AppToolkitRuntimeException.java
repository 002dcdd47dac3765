/*
 * Unchecked counterpart of AppToolkitException that has protected constructors and an abstract
 * ErrorType getter, and uses the same serialVersionUID value.
 */
package com.caltelix.cc.app.toolkit.cam.commons;

public abstract class AppToolkitRuntimeException extends RuntimeException
{
  protected AppToolkitRuntimeException(String pmessage, Exception pcause)
  {
    super(pmessage, pcause);
  }

  protected AppToolkitRuntimeException(String pmessage)
  {
    super(pmessage);
  }

  private static final long serialVersionUID = 3406125304630039197L;

  public abstract ErrorType getErrorType();
}
