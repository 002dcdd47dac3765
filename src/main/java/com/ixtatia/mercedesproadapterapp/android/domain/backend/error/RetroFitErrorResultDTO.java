package com.ixtatia.mercedesproadapterapp.android.domain.backend.error;

/**
 * Error body of the app backend: {code, message}.
 */
public class RetroFitErrorResultDTO {

    private int code;

    public int getCode() {
        return code;
    }
}
