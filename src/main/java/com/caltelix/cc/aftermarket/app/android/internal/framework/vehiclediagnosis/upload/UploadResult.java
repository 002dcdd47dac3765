package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.upload;

/**
 * Outcome of uploading one queued diagnosis record.
 */
enum UploadResult {
    /** The backend accepted the record. */
    OK,
    /** The backend rejected the record; sending it again would not help. */
    UPLOAD_INVALID,
    /** The queued file could not be read as a record. */
    FILE_INVALID,
    /** The backend could not be reached; the record stays queued. */
    CONNECTION_PROBLEM
}
