/*
 * Declares the register and remove calls that ObservableNotifier inherits from
 * java.util.Observable.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.observable;

import java.util.Observer;

public interface ObserverRegistry {

    void addObserver(Observer observer);

    void deleteObserver(Observer observer);

    void deleteObservers();

}
