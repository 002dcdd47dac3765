/*
 * Holds fixed integer resource ids, grouped by resource kind into nested classes, which
 * AuthenticationConfigurationFactory passes to the Android Context to read raw, string and
 * string-array resources. Each value must equal the id the packaged resource actually has, or the
 * lookup fails at runtime or returns another entry.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management;

/**
 * Resource ids of the resources included in the library
 */
public final class AppResources {
    public static final class RawResources {
        public static final int auth_management_client_truststore_bks = 2131230740;
    }

    /**
     * String resource ids; the factory parses several of these strings with Boolean.parseBoolean
     * or Integer.parseInt, so their resource values must be boolean or integer text.
     */
    public static final class StringResources {
        public static final int app_name = 2131296716;
        public static final int auth_code_collector_activity = 2131296718;
        public static final int auth_code_collector_webview_authorizationUIStyleId = 2131296719;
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
     * Id of the string array read by createAuthorisation, whose entries are '#scope' header lines,
     * each followed by the permission lines for the scopes it names.
     */
    public static final class ArrayResources {
        public static final int auth_management_scope_permission_mapping = 2131689472;
    }
}
