package com.caltelix.cc.aftermarket.app.android.internal.framework.e;

import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;
import com.caltelix.cc.aftermarket.app.android.framework.util.EventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for all resources which send notifications to listeners.
 */
public abstract class ObservableBase extends Observable implements BluetoothEvent {

  private static final Logger LOG = LoggerFactory.getLogger("carla-fw-workflow---");

  /**
   * A counter that is used to generate unique IDs for each ObservableBase instance.
   */
  private static AtomicInteger ID_COUNTER = new AtomicInteger();

  /**
   * The wrappers of the registered listeners.
   */
  private final List<ObserverDelegate> observers = new ArrayList<ObserverDelegate>();

  /**
   * The default executor used to delegate received observer notifications to the registered
   * observers.
   */
  private final Executor executor;

  /**
   * Unique (only inside this process) ID of the observable.
   */
  private final String name;

  /**
   * Creates a ObservableBase instance.
   *
   * @param uri The name prefix of this ObservableBase.
   * @param e The default executor used to send notifications to the observers.
   */
  public ObservableBase(final String uri, final Executor e) {
    // Starts at 1, so the first instance with prefix "ObdConnectionModel" is named
    // "ObdConnectionModel1" and the next one "ObdConnectionModel2".
    name = uri + (ID_COUNTER.incrementAndGet());
    executor = e;
  }

  /**
   * Provides a reset method for derived classes.
   */
  public abstract void reset();

  @Override
  public final void notifyObservers() {
    // Observable delivers only if the changed flag is set, and clears it afterwards, so this call
    // without setChanged does nothing.
    notifyObservers(null);
  }

  /**
   * Needed to organize notification of obervers directly from within the observable itself.
   */
  protected final void notifyChanged() {
    // Setting the flag and notifying under the same lock keeps another thread from clearing the
    // flag in between; in-place listeners run while this lock is held.
    synchronized (this) {
      setChanged();
      notifyObservers();
    }
  }

  /**
   * Reset observable and notify obeservers.
   */
  public final void resetAndNotify() {
    LOG.debug("ENTER " + name + "#resetAndNotify " + Thread.currentThread().getId());
    reset();
    // Delivers only if reset left the changed flag set; a reset that already called notifyChanged
    // has cleared it.
    notifyObservers();
    LOG.debug("LEAVE " + name + "#resetAndNotify " + Thread.currentThread().getId());
  }

  @Override
  public final void addObserver(final EventListener o) {
    synchronized (this) {
      LOG.debug(name + "#addObserver " + observers.size() + " " + o);
      // The wrapper is kept in the list so removeObserver can find it again by the original
      // listener.
      final ObserverDelegate delegate = new ObserverDelegate(o, executor);
      observers.add(delegate);
      // Resolves to Observable.addObserver(Observer), because delegate is an Observer; each call
      // adds a new wrapper, so adding the same listener twice notifies it twice.
      addObserver(delegate);
    }
  }

  /**
   * Adds an observer that will be notified in the same thread that the notification from the
   * observable occurs.
   *
   * @param o The observer.
   */
  public final void registerObserver(final EventListener o) {
    synchronized (this) {
      // No executor given, so this listener runs synchronously on the notifying thread.
      final ObserverDelegate delegate = new ObserverDelegate(o);
      observers.add(delegate);
      addObserver(delegate);
    }
  }

  @Override
  public final void removeObserver(final EventListener o) {
    synchronized (this) {
      for (final Iterator<ObserverDelegate> it = observers.iterator(); it.hasNext();) {
        final ObserverDelegate delegate = it.next();
        if (delegate.delegate.equals(o)) {
          super.deleteObserver(delegate);
          it.remove();
          LOG.debug(name + "#removeObserver " + observers.size() + " " + delegate);
          // Only the first wrapper for this listener is removed; a listener added twice needs two
          // removals.
          break;
        }
      }
    }
  }

  public final String getName() {
    synchronized (this) {
      return name;
    }
  }

}
