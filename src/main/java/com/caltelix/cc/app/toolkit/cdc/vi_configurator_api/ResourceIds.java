/*
 * Holds integer resource ids for authentication settings, a scope-to-permission mapping and a BKS
 * truststore, grouped into nested holder classes in the layout of an Android R class. Each value
 * is a compile-time constant, so Java copies it into every class that reads it, and changing one
 * means recompiling those callers too.
 */
package com.caltelix.cc.app.toolkit.cdc.vi_configurator_api;

/**
 * Resource ids used by this module, kept in the layout of an Android 'R' class.
 */
public final class ResourceIds {

	/**
	 * AuthConfig specific resources
	 */
	public static final class AuthConfigIds {
		/**
		 * Each field is a plain int with no resource type attached, so passing it to the wrong
		 * Resources getter still compiles.
		 */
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
	 * ScopeMapping relevant resources
	 */
	public static final class ScopeMappingIds {
		/**
		 * This id sits in its own holder class apart from AuthConfigIds, so callers must qualify
		 * it as ScopeMappingIds.auth_management_scope_permission_mapping.
		 */
		public static final int auth_management_scope_permission_mapping = 2131689472;
	}

	/**
	 * Truststore relevant resources
	 */
	public static final class TruststoreIds {
		/**
		 * Truststore for trusted SSL server certificates [BKS format]
		 */
		public static final int auth_management_client_truststore_bks = 2131230740;
	}

}
