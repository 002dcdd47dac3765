/*
 * Declares a one-argument callback that receives a value of type T.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.common;

public interface Callback2<T> {
    void accept(T value);
}
