/*
 * Describes a Retrofit service for one JSON POST to the tenant and adapter SMK path. The nested
 * bean classes are the request body, which carries the pass key, and the response, which carries
 * the key.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.smk;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ITenantObdAdapterSmkService {
    //  ENDPOINT
    String URL_TEMPLATE = "/tenants/{tenantId}/obdAdapters/{obdAdapterId}/smk";
    /**
     * This is the HTTP method joined to URL_TEMPLATE, and the provider uses it to label mapped
     * errors.
     */
    String POST_SERVICE_ID = "POST@/tenants/{tenantId}/obdAdapters/{obdAdapterId}/smk";

    class SessionMasterKeyRequest {
        private String passKey;

        public String getPassKey() {
            return passKey;
        }

        public void setPassKey(String passKey) {
            this.passKey = passKey;
        }
    }

    class SessionMasterKey {
        private String smk;

        @SuppressWarnings("WeakerAccess")
        public String getSmk() {
            return smk;
        }

        public void setSmk(String smk) {
            this.smk = smk;
        }

        @Override
        public String toString() {
            // The output includes the full key value in quotes.
            return "smk=" + '\'' + smk + '\'';
        }

    }

    @Headers({"ACCEPT: application/json", "CONTENT-TYPE: application/json"})
    @POST(URL_TEMPLATE)
    SessionMasterKey post(
            @Body SessionMasterKeyRequest pairingKey,
            @Path("tenantId") String tenantId,
            @Path("obdAdapterId") String obdAdapterId);

}
