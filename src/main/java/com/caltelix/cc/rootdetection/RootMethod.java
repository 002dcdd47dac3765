/*
 * Pairs a detection flag with the name RootChecker lists when that flag is true.
 */
package com.caltelix.cc.rootdetection;

/**
 * Contains information about root detection.
 */
public final class RootMethod {

    final boolean detected;

    final String methodName;

    public RootMethod(final boolean detected, final String methodName) {
        this.detected = detected;
        this.methodName = methodName;
    }
}
