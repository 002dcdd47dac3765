package com.firebase.jobdispatcher;

import android.support.annotation.NonNull;

public interface c {
    /**
     * Callers must pass a non-null argument.
     */
    int a(@NonNull Job item);

    int a(@NonNull String name);

    /**
     * Implementations must never return null.
     */
    @NonNull
    JobValidator a();
}
