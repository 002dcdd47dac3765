/*
 * Holds the resource id that BackendHttpClient uses to load its certificate pins.
 */
package com.caltelix.drivermessages.android;

public final class ResourceIds
{

    public static final class CertificatePinIds
    {
        public static final int chc_certificatePins = 2131689473;
    }

}
