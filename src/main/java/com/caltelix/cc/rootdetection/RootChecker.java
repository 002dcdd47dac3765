/*
 * Reports root status from RootMethod results fixed at construction: whether any is flagged
 * detected, and the names of the flagged ones.
 */
package com.caltelix.cc.rootdetection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Check if a device is rooted.
 */
public final class RootChecker {

    private final RootMethod[] methods;

    public RootChecker(RootMethod... methods) {
        this.methods = methods;
    }

    public final boolean isRooted() {
        for (RootMethod method : methods) {
            // Stops at the first detected method; with no methods, or none detected, the result is
            // false.
            if (method.detected) {
                // the message is built but not logged
                return true;
            }
        }

        return false;
    }

    public final String describeRootMethods() {
        List<RootMethod> detectedRootMethods = new ArrayList<>();

        for (RootMethod method : methods) {
            if (method.detected) {
                detectedRootMethods.add(method);
            }
        }

        // With two detected methods named a and b, the result is " [a, b]"; with none, it is "
        // []".
        StringBuilder buffer = new StringBuilder(" [");
        for (Iterator<RootMethod> iterator = detectedRootMethods.iterator(); iterator.hasNext(); ) {
            buffer.append(iterator.next().methodName);
            if (iterator.hasNext()) {
                buffer.append(", ");
            }
        }

        return buffer.append(']').toString();
    }
}
