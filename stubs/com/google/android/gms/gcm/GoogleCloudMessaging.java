// Stand-in for Play services GCM's GoogleCloudMessaging (com.google.android.gms.gcm, not served by any registry here).
package com.google.android.gms.gcm;

public final class GoogleCloudMessaging {

    /** Scope of the InstanceID tokens that GCM messages are sent to. */
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {
    }
}
