package com.caltelix.cc.aftermarket.app.android.internal.framework.backend;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit.RetrofitErrorMapper;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DiagnosisErrorListener;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RetrofitError;

/**
 * Super class for backend service implementations that need a {@link DiagnosisErrorListener}.
 * This class provides means to access setup service using {@link #getService(Class)}.
 * @param <SERVICE> the API interface of the service that is needed by backend service
 */
public abstract class AbstractBackend<SERVICE> {

  /**
   * One logger is shared by all backends.
   */
  private static final Logger logger = LoggerFactory.getLogger("carla-fw-backend----");

  private final boolean logSensitiveInformation;
  private final ServiceFactoryProvider serviceFactory;
  private SERVICE service;

  protected final DiagnosisErrorListener config;
  protected final ServerConfig endpoint;

  /**
   * Initializes {@link AbstractBackend}.
   * @param config receives the status codes of the requests (not null)
   * @param endpoint backend endpoint (not null)
   * @param serviceFactory provider that generates service for API access (not null)
   * @param logSensitiveInformation flag passed on to the service factory provider
   */
  public AbstractBackend(DiagnosisErrorListener config,
      ServerConfig endpoint,
      ServiceFactoryProvider serviceFactory,
      boolean logSensitiveInformation) {
    // Null arguments fail here, in the constructor, not on the first request.
    this.config = Validate.notNull(config);
    this.serviceFactory = Validate.notNull(serviceFactory);
    this.endpoint = Validate.notNull(endpoint);
    this.logSensitiveInformation = logSensitiveInformation;
  }

  /** lazy initialization for service generation. */
  protected final SERVICE getService(Class<SERVICE> servicesClass) {
    // Locks on the instance so the service is created once and then reused. After the first call
    // the class argument is ignored.
    synchronized (this) {
      if (service == null) {
        service =
            serviceFactory.createFactory(endpoint, logSensitiveInformation).create(servicesClass);
      }
    }
    return service;
  }

  /**
   * A null error, or an error without a message, logs a plain LEAVE line.
   */
  protected static void logLeave(BackendError error, String methodName) {
    if (error == null || error.getMessage() == null) {
      logger.debug(String.format("LEAVE %s", methodName));
    } else {
      logger.debug(String.format("LEAVE %s backendError: %s", methodName, error.getMessage()));
    }
  }

  /**
   * Throws the exception a Retrofit {@link RetrofitError} transformed in a framework
   * {@link BackendCommException}.
   * @param methodName Method name of the caller (used for logging the error).
   * @param error The caught Retrofit error.
   * @param additionalErrorMessage Additional message passed on to the mapped exception.
   */
  protected static void throwBackendError(String methodName, RetrofitError error,
      String additionalErrorMessage) throws BackendCommException {
    // Logs with the stack trace before mapping the error. This method never returns normally.
    logger
        .warn(String.format("LEAVE %s caught RetrofitError %s", methodName, error.getMessage()),
            error);

    throw RetrofitErrorMapper.toBackendException(error, additionalErrorMessage);
  }

  /** Invoke configuration in case request resulted successfully with status OK (200). */
  protected final void setStatusOk() {
    // Always reports 200, whatever the response actually carried.
    config.onStatusCode(200);
  }

  /** Invoke configuration if status code from server is available.
   * @param statusCode Http status code, may be null. */
  protected final void setStatusCode(Integer statusCode) {
    // Null means no status was available, so the listener is not called.
    if (statusCode != null) {
      config.onStatusCode(statusCode);
    }
  }
}
