package com.firebase.jobdispatcher;

import android.support.annotation.VisibleForTesting;

public final class Constraint {
    @VisibleForTesting
    static final int[] ALL_CONSTRAINTS = {2, 1, 4};

    // Combines the given flags into one bit mask.
    static int compact(int[] flags) {
        int mask = 0;
        if (flags != null) {
            for (int flag : flags) {
                mask = flag | mask;
            }
        }
        return mask;
    }

    // Expands a bit mask into the known flags it contains.
    static int[] uncompact(int mask) {
        int index = 0;
        int count = 0;
        // The first pass counts matches so the result array has exactly the right size.
        for (int flag : ALL_CONSTRAINTS) {
            count += (mask & flag) == flag ? 1 : 0;
        }
        int[] flags = new int[count];
        for (int flag : ALL_CONSTRAINTS) {
            if ((mask & flag) == flag) {
                flags[index] = flag;
                index++;
            }
        }
        return flags;
    }
}
