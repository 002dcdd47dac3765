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
        int[] known = ALL_CONSTRAINTS;
        int count = 0;
        // The first pass counts matches so the result array has exactly the right size.
        for (int flag : known) {
            count += (mask & flag) == flag ? 1 : 0;
        }
        int[] flags = new int[count];
        int[] knownAgain = ALL_CONSTRAINTS;
        for (int flag : knownAgain) {
            int next;
            if ((mask & flag) == flag) {
                next = index + 1;
                flags[index] = flag;
            } else {
                next = index;
            }
            index = next;
        }
        return flags;
    }
}
