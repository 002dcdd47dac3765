/*
 * Single-method interface that produces a value of type T on each call.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util;

public interface Supplier<T>
    {
	T get();
    }
