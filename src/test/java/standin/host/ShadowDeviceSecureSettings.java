/*
 * Stands in for the device's secure settings provider, which always holds the device's
 * Settings.Secure.ANDROID_ID (the system sets it on first boot). Robolectric's settings start
 * empty, so an app that reads it while the application is created (before a test could put it)
 * would get null. A value put by a test still wins; otherwise ANDROID_ID reads as this device's id.
 */
package standin.host;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowSettings;

@Implements(Settings.Secure.class)
public class ShadowDeviceSecureSettings extends ShadowSettings.ShadowSecure {

    /** The id of the stand-in device. */
    public static final String DEVICE_ANDROID_ID = "5f2c8e41a9d07b36";

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        return withDeviceId(name, ShadowSettings.ShadowSecure.getString(resolver, name));
    }

    @Implementation
    protected static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
        return withDeviceId(name, ShadowSettings.ShadowSecure.getStringForUser(resolver, name, userHandle));
    }

    @Resetter
    public static void reset() {
        ShadowSettings.ShadowSecure.reset();
    }

    private static String withDeviceId(String name, String value) {
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? DEVICE_ANDROID_ID : value;
    }
}
