package com.caltelix.cc.aftermarket.app.android.internal.framework.e;

import com.caltelix.cc.aftermarket.app.android.framework.util.Resource;

import java.util.concurrent.Executor;

/**
 * A boolean observable.
 */
public abstract class BooleanObservable extends ObservableBase implements Resource {

  /**
   * The boolean that is observed.
   */
  private boolean value;

  /**
   * @param uri The name prefix for this observable
   * @param e The default {@link Executor} to notify observers in a different thread.
   */
  public BooleanObservable(final String uri, final Executor e) {
    super(uri, e);
    // Starts false; nothing is delivered here because the changed flag is not set.
    value = false;
  }

  /**
   * Sets a new value for the boolean and notifies the observers.
   *
   * @param newValue The new new value.
   */
  public final void setValue(final boolean newValue) {
    synchronized (this) {
      if (value != newValue) {
        value = newValue;
        setChanged();
      }
    }
    // Called outside the lock; if the value did not change, the flag stays clear and nothing is
    // delivered.
    notifyObservers();
  }

}
