package com.ixtatia.mercedesproadapterapp.android.domain.observable;

import java.util.Observable;

/**
 * Notifier convenience methods for predefined {@code notify} without parameter, for enumeration type and
 * generic object type.
 *
 */
public class ObservableNotifier extends Observable implements ObserverRegistry {

    /**
     * The simplest notify without any parameter.
     */
    public final void notifyChanged() {
        // Observable notifies observers only while the changed flag is set, and notifyObservers
        // clears it again. So each call reaches every registered observer once.
        setChanged();
        notifyObservers();
    }

    /**
     * Useful if parameter transfer is required on state change.
     *
     * @param object The object passed on state change.
     */
    public final void notifyObject(Object object) {
        setChanged();
        notifyObservers(object);
    }

    /**
     * Useful for same type observers use cases.
     *
     * @param e The enumeration type passed on state change.
     */
    public final void notifyEnum(Enum e) {
        setChanged();
        notifyObservers(e);
    }

}
