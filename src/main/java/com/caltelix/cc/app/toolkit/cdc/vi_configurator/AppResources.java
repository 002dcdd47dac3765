package com.caltelix.cc.app.toolkit.cdc.vi_configurator;

/**
 * Resource ids.
 */
public final class AppResources {
	/**
	 * String resources class.
	 */
	public static final class StringResources {
		
		/**
		 * App name id value.
		 */
		public static final int app_name = 2131296716;
		
        /**
         * Auth code collector activity.
         */
        public static final int auth_code_collector_activity = 2131296718;

		/**
		 * Auth code collector authorize URI.
		 */
		public static final int auth_code_collector_webview_authorizeURI = 2131296720;

		/**
		 * Auth code collector ignore SSL errors flag.
		 */
		public static final int auth_code_collector_webview_ignoreSslErrors = 2131296721;

		/**
		 * Auth code collector load page timeout.
		 */
		public static final int auth_code_collector_webview_loadPageTimeout = 2131296722;

		/**
		 * Auth code collector title.
		 */
		public static final int auth_code_collector_webview_title = 2131296723;

		/**
		 * Auth management disable refresh token feature configuration parameter.
		 */
		public static final int auth_management_disableRefreshtoken = 2131296724;

		/**
		 * Auth management flag set to true when open id connect should be applied.
		 */
		public static final int auth_management_enableOpenId = 2131296725;

		/**
		 * Auth management flag set to true when permissions should be handled locally.
		 */
		public static final int auth_management_enablePermissions = 2131296726;

		/**
		 * Auth management connection timeout.
		 */
		public static final int auth_management_http_connectionTimeout = 2131296727;

		/**
		 * Auth management socket timeout.
		 */
		public static final int auth_management_http_socketTimeout = 2131296728;

		/**
		 * Auth management use request compression.
		 */
		public static final int auth_management_http_useRequestCompression = 2131296729;

		/**
		 * Auth management use response compression.
		 */
		public static final int auth_management_http_useResponseCompression = 2131296730;

		/**
		 * Auth management persist credentials configuration parameter.
		 */
		public static final int auth_management_persistCredentials = 2131296731;

		/**
		 * Auth management scopes configuration parameter.
		 */
		public static final int auth_management_scopes = 2131296732;

		/**
		 * Auth management token uri configuration parameter.
		 */
		public static final int auth_management_tokenURI = 2131296733;
	}
	
	/**
	 * Raw resources class.
	 */
	public static final class RawResources {
		
        /**
         * This is the id of the raw resource holding the auth management client truststore. Like
         * the other ids here, it is a compile-time int constant. Code reading it has the value
         * copied in and must be rebuilt if the id changes.
         */
        public static final int auth_management_client_truststore_bks = 2131230740;
	}

	/**
	 * Array resources class.
	 */
	public static final class ArrayResources {
		
		/**
		 * Mapping between scopes and permissions.
		 */
		public static final int auth_management_scope_permission_mapping = 2131689472;
	}
}
