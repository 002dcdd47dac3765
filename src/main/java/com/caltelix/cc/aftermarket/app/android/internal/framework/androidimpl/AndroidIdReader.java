/*
 * Reads the device's Android ID from the secure system settings, logs it at info level and returns
 * it.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl;

import android.content.Context;
import android.provider.Settings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides {@link #readAndroidId(Context)} to retrieve the AndroidId of the
 * device.
 * 
 */
public final class AndroidIdReader {
    
    private static final Logger logger = LoggerFactory.getLogger("carla-fw-database---");
    
    public static String readAndroidId( Context context ) {
        // The lookup goes through the given context's content resolver, so a null context fails
        // before any setting is read.
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        logger.info("AndroidId#read="+androidId);
        return androidId;
    }
}
