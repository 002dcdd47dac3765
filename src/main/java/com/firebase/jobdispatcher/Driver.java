package com.firebase.jobdispatcher;

import android.support.annotation.NonNull;

public interface Driver {
    /**
     * Callers must pass a non-null argument.
     */
    int schedule(@NonNull Job job);

    int cancel(@NonNull String tag);

    /**
     * Implementations must never return null.
     */
    @NonNull
    JobValidator getValidator();
}
