package com.caltelix.cc.aftermarket.app.android.common;

import com.sun.jna.Library;

/**
 * JNA Common Library
 */
public interface ICommonLibrary extends Library {

    /**
     * Declaring a C Function to pass the system directories to the native library
     *
     * @param carlaDataDir   carla data directory
     * @param carlaCacheDir  carla cache directory
     */
    void setSystemDirectories(String carlaDataDir, String carlaCacheDir);
}
