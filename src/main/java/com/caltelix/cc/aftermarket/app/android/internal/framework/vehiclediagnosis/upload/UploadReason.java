package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.upload;

/**
 * Reason sent with an uploaded diagnosis record that carries none of its own.
 */
enum UploadReason {
    AUTOMATIC_DIAGNOSTICS
}
