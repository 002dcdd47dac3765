/*
 * Groups fixed integer resource identifiers into nested holder classes, one per kind of resource:
 * strings, integers, drawables, arrays and raw files. Other code refers to a resource through
 * these named constants instead of through its numeric value. The class holds no state and no
 * methods; every member is a public static final int.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration;

public final class ResourceIds {

    /**
     * String resource identifiers whose names start with acc_, auth_code_collector_ and
     * auth_management_, matching the endpoint, web view and token settings they name.
     */
    public static final class StringRes2 {
        public static final int acc_endpoint_uri = 2131296714;
        public static final int app_name = 2131296716;
        public static final int auth_code_collector_activity = 2131296718;
        public static final int auth_code_collector_webview_authorizeURI = 2131296720;
        public static final int auth_code_collector_webview_ignoreSslErrors = 2131296721;
        public static final int auth_code_collector_webview_loadPageTimeout = 2131296722;
        public static final int auth_code_collector_webview_title = 2131296723;
        public static final int auth_management_disableRefreshtoken = 2131296724;
        public static final int auth_management_enableOpenId = 2131296725;
        public static final int auth_management_enablePermissions = 2131296726;
        public static final int auth_management_http_connectionTimeout = 2131296727;
        public static final int auth_management_http_socketTimeout = 2131296728;
        public static final int auth_management_http_useRequestCompression = 2131296729;
        public static final int auth_management_http_useResponseCompression = 2131296730;
        public static final int auth_management_persistCredentials = 2131296731;
        public static final int auth_management_scopes = 2131296732;
        public static final int auth_management_tokenURI = 2131296733;
    }

    /**
     * Integer resource identifiers whose names match the connection timeout, download interval,
     * retry count and read timeout settings.
     */
    public static final class IntegerRes {
        public static final int acc_connection_timeout = 2131558403;
        public static final int acc_download_interval_ms = 2131558404;
        public static final int acc_max_retry = 2131558405;
        public static final int acc_read_timeout = 2131558406;
    }

    public static final class DrawableRes2 {
        public static final int ic_launcher = 2130837642;
    }

    /**
     * Array resource identifiers; each constant names a whole array resource, not a single element
     * of it.
     */
    public static final class ArrayRes {
        public static final int auth_management_scope_permission_mapping = 2131689472;
        public static final int chc_certificatePins = 2131689473;
        public static final int chc_cipherSuites = 2131689474;
        public static final int chc_tlsVersions = 2131689475;
    }

    /**
     * Identifier of a raw file resource, referred to only by its name here.
     */
    public static final class RawRes {
        public static final int auth_management_client_truststore_bks = 2131230740;
    }

}
