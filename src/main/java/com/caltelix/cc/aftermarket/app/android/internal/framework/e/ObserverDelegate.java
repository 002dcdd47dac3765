package com.caltelix.cc.aftermarket.app.android.internal.framework.e;

import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;
import com.caltelix.cc.aftermarket.app.android.framework.util.EventListener;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executor;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link Observer} of an {@link ObservableBase}. This class provides a
 * {@link ObservableBase} with an extra {@link Executor} instance to do the forwarding to the
 * delegate in.
 */
final class ObserverDelegate implements Observer {

  private static final Logger LOG = LoggerFactory.getLogger("carla-fw-general----");

  /**
   * An {@link Executor} that runs the {@link Runnable} on the thread that calls the execute method
   * (instead of submit the Runnable to another Thread).
   */
  private static final Executor IN_PLACE_EXECUTOR = new Executor() {

    @Override
    public void execute(final Runnable runnable) {
      // Runs the listener synchronously on the caller's thread, so any lock the caller holds stays
      // held during the listener call.
      runnable.run();
    }

    @Override
    public String toString() {
      return "InPlaceExecutor";
    }
  };

  /**
   * The {@link Executor} used to notify the delegate.
   */
  private final Executor executor;

  /**
   * The delegate that is informed on every change of the {@link Observable} being passed to the
   * {@link Observer}.
   */
  final EventListener delegate;

  /**
   * @param observerDelegate The {@link #delegate}.
   */
  ObserverDelegate(final EventListener observerDelegate) {
    // Uses the in-place executor, so the listener runs on the thread that notifies.
    this(observerDelegate, IN_PLACE_EXECUTOR);
  }

  ObserverDelegate(final EventListener observerDelegate, final Executor executor) {
    // Both the listener and the executor are required, so a null for either fails here instead of
    // during a later notification.
    this.delegate = Validate.notNull(observerDelegate);
    this.executor = Validate.notNull(executor);
  }

  /**
   * Forwards an update of an {@link Observable} to the {@link #delegate}.
   *
   * @param observable The {@link Observable} that changes its state during execution time.
   * @param object The {@link Object} that describes the change.
   */
  @Override
  public void update(final Observable observable, final Object object) {
    // The notification argument is ignored; the listener receives the observable itself.
    if (observable instanceof BluetoothEvent) {
      final Runnable runnable = new Runnable() {
          @Override
          public void run() {
            LOG.debug("DelegatingObserver#update BEFORE delegate.update, obervable=" + observable + ", delegate=" + delegate);
            // The state is read when the runnable runs, so with a thread executor the observable
            // may already have changed again.
            delegate.onEvent(BluetoothEvent.class.cast(observable));
            LOG.debug("DelegatingObserver#update AFTER delegate.update, obervable=" + observable + ", delegate=" + delegate);
          };
      };
      LOG.debug("DelegatingObserver#update BEFORE " + executor + ".execute, obervable=" + observable + ", delegate=" + delegate);
      // With an asynchronous executor this returns before the listener runs, so the AFTER log does
      // not mean it was delivered.
      this.executor.execute(runnable);
      LOG.debug("DelegatingObserver#update AFTER " + executor + ".execute, obervable=" + observable + ", delegate=" + delegate);
    } else {
      // Non-BluetoothEvent sources are logged and dropped; every ObservableBase passes this check.
      LOG.error("DelegatingObserver#update: expected IObservable but was " + observable);
    }
  }

}
