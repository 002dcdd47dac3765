package com.caltelix.cc.aftermarket.app.android.diaglogic;

/**
 * JNI Java Native Interface
 * Call Native C methods from Java
 */
public class DiagLogicJni {

    /**
     * Both methods are bound to the loaded native library. A call before loading throws
     * UnsatisfiedLinkError.
     */
    public static native byte[] preview();

    public static native byte[] runCycleStep();
}
