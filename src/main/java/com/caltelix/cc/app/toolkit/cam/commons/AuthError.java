/*
 * Error value handed to callbacks. Type, message and cause are fixed when it is built, and nested
 * errors are copied into an insertion-ordered set. Only the data map stays mutable, for callers to
 * attach extra values.
 */
package com.caltelix.cc.app.toolkit.cam.commons;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Error result handed to a {@link ResultCallback2}: its type, message and cause, the errors it
 * merges and a map of extra data.
 */
public class AuthError
{
  private static final String TAG = "AuthError";

  private final ErrorType errorType;
  private final String message;
  private final Throwable cause;
  private final Set<AuthError> errors;
  private final Map<String, Object> data = new HashMap<String, Object>();

  public AuthError(ErrorType errorType, String message, Throwable cause)
  {
    // Delegates with an empty set, so errors is never null when this constructor is used.
    this(errorType, message, cause, Collections.<AuthError>emptySet());
  }

  public AuthError(ErrorType errorType, String message, Throwable cause, Set<AuthError> errors)
  {
    this.errorType = errorType;
    this.message = message;
    this.cause = cause;
    // The LinkedHashSet copy keeps the caller's order and means later changes to the passed set do
    // not reach this error. Duplicates are dropped by equals, which this class leaves as identity.
    this.errors = new LinkedHashSet<AuthError>(errors);
  }

  public ErrorType getErrorType()
  {
    return errorType;
  }

  public String getMessage()
  {
    return message;
  }

  public Throwable getCause()
  {
    return cause;
  }

  public Set<AuthError> getErrors()
  {
    // Callers get a read-only view, unlike getData, whose map is returned directly and changed in
    // place.
    return Collections.unmodifiableSet(errors);
  }

  public Map<String, Object> getData()
  {
    return data;
  }

  public void logError()
  {
    Log.e(TAG, errorType + ": " + message, cause);
  }

  @Override
  public String toString()
  {
    return "AuthError{" + errorType + ", '" + message + "'}";
  }
}
