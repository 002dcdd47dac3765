/*
 * Mutable holder for the last backend exception from an SMK request, shared by reference between
 * the factory and its providers.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.smk;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

public final class SessionMasterKeyErrorHolder {
    public BackendCommException exception;
}
