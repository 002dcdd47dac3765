package com.ixtatia.mercedesproadapterapp.android.domain.observable;

/**
 * Base class for observables.
 */
public class ObservableBase  {

}
