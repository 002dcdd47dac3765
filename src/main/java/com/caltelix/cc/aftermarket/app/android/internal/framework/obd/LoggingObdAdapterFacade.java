/*
 * Wraps another ObdConnector and logs the entry, the result and any failure of connectAdapter.
 * getAdapter and getDiagnosisSession are passed straight to the wrapped connector without logging.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.obd;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.d.ObdConnector;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionStatus;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisItem;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ObdConnectionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adds logging functionality to an implementation of the {@link ObdConnector} interface by wrapping this
 * implementation.
 */
public final class LoggingObdAdapterFacade implements ObdConnector {

  private static final Logger LOG = LoggerFactory.getLogger("carla-fw-diagnosis--");

  private final ObdConnector delegate;

  /**
   * @param delegate The {@link ObdConnector} to which each method call is delegated.
   */
  public LoggingObdAdapterFacade(final ObdConnector delegate) {
    // The delegate is stored without a null check, so a null delegate only fails at the first
    // method call.
    this.delegate = delegate;
  }

  @Override
  public String connectAdapter(final ServerConfig serverConfig, final boolean forceSmKDownload)
      throws ObdConnectionException {
    // The log lines use the label setupObdAdapter rather than connectAdapter, so search the logs
    // for that label.
    final String prefix = "ENTER LoggingObdAdapterFacade#setupObdAdapter";
    LOG.debug(prefix);
    try {
      final String result = delegate.connectAdapter(serverConfig, forceSmKDownload);
      LOG.debug("LEAVE LoggingObdAdapterFacade#setupObdAdapter=" + result);
      return result;
    } catch (ObdConnectionException | RuntimeException e) {
      LOG.debug("ABORT LoggingObdAdapterFacade#setupObdAdapter=", e);
      throw e;
    }
  }

  @Override
  public ConnectionStatus getAdapter() {
    return this.delegate.getAdapter();
  }

  @Override
  public DiagnosisItem getDiagnosisSession() {
    return this.delegate.getDiagnosisSession();
  }

}
