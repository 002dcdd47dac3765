/*
 * Checked base exception: the constructors are protected, so only subclasses create it, and each
 * subclass must report an ErrorType.
 */
package com.caltelix.cc.app.toolkit.cam.commons;

public abstract class AppToolkitException extends Exception
{
  protected AppToolkitException(String pmessage, Exception pcause)
  {
    super(pmessage, pcause);
  }

  protected AppToolkitException(String pmessage)
  {
    super(pmessage);
  }

  private static final long serialVersionUID = 3406125304630039197L;

  public abstract ErrorType getErrorType();
}
