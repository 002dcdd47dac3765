/*
 * Holds this module's integer resource ids as compile-time constants, grouped by kind into string,
 * drawable, attribute, array, view and styleable holders. The styleable arrays list attribute ids
 * from AttrIds, and index constants give each attribute's position in its array. Java inlines
 * these constants into callers, so a changed value also needs those callers recompiled.
 */
package com.caltelix.cc.app.toolkit.chc.httpconfigurationcomponent;

/**
 * Resource ids used by this module, kept in the layout of an Android 'R' class.
 */
public final class ResourceIds {

	/**
	 * GooglePlay relevant resources
	 */
	public static final class GooglePlayVersionIds {
		/**
		 * Current version of google play services
		 */
		public static final int google_play_services_version = 2131558422;
	}

	/**
	 * GooglePlay relevant resources
	 */
	public static final class GooglePlayServicesStringIds {
		/**
		 * Nothing in this class reads the resource table, so none of these values follow a
		 * regenerated table on their own.
		 */
		public static final int common_google_play_services_enable_button = 2131296275;

		public static final int common_google_play_services_enable_text = 2131296276;

		public static final int common_google_play_services_enable_title = 2131296277;

		public static final int common_google_play_services_install_button = 2131296278;

		public static final int common_google_play_services_install_title = 2131296280;

		public static final int common_google_play_services_notification_ticker = 2131296281;

		public static final int common_google_play_services_unknown_issue = 2131296282;

		public static final int common_google_play_services_unsupported_text = 2131296283;

		public static final int common_google_play_services_update_button = 2131296284;

		public static final int common_google_play_services_update_text = 2131296285;

		public static final int common_google_play_services_update_title = 2131296286;

		public static final int common_google_play_services_updating_text = 2131296287;

		public static final int common_google_play_services_wear_update_text = 2131296288;

		public static final int common_open_on_phone = 2131296289;

		public static final int common_signin_button_text = 2131296290;

		public static final int common_signin_button_text_long = 2131296291;
	}

	/**
	 * GooglePlay relevant resources
	 */
	public static final class DrawableIds {
		public static final int common_full_open_on_phone = 2130837598;

		public static final int common_google_signin_btn_icon_dark = 2130837599;

		public static final int common_google_signin_btn_icon_dark_focused = 2130837600;

		public static final int common_google_signin_btn_icon_dark_normal = 2130837601;

		public static final int common_google_signin_btn_icon_light = 2130837604;

		public static final int common_google_signin_btn_icon_light_focused = 2130837605;

		public static final int common_google_signin_btn_icon_light_normal = 2130837606;

		public static final int common_google_signin_btn_text_dark = 2130837608;

		public static final int common_google_signin_btn_text_dark_focused = 2130837609;

		public static final int common_google_signin_btn_text_dark_normal = 2130837610;

		public static final int common_google_signin_btn_text_light = 2130837613;

		public static final int common_google_signin_btn_text_light_focused = 2130837614;

		public static final int common_google_signin_btn_text_light_normal = 2130837615;
	}

	/**
	 * GooglePlay relevant resources
	 */
	public static final class AttrIds {
		/**
		 * Each value here reappears in a StyleableIds array. A change must be copied there as
		 * well, or the arrays and their index constants stop matching.
		 */
		public static final int buttonSize = 2130772317;

		public static final int circleCrop = 2130772215;

		public static final int colorScheme = 2130772318;

		public static final int imageAspectRatio = 2130772214;

		public static final int imageAspectRatioAdjust = 2130772213;

		public static final int scopeUris = 2130772319;
	}

	/**
	 * HTTP configuration arrays (TLS versions, cipher suites, certificate pins)
	 */
	public static final class ArrayIds {
		/**
		 * Each entry must be a hostname and a pin separated by exactly one comma.
		 * HttpConfigurationFactory rejects any other form with a ConfigurationException.
		 */
		public static final int chc_certificatePins = 2131689473;

		/**
		 * Entries are passed to CipherSuite.forJavaName, so they must use Java cipher suite names.
		 */
		public static final int chc_cipherSuites = 2131689474;

		/**
		 * Entries are passed to TlsVersion.forJavaName, so they take the Java form, such as
		 * TLSv1.2.
		 */
		public static final int chc_tlsVersions = 2131689475;
	}

	/**
	 * GooglePlay relevant resources
	 */
	public static final class ViewIds {
		public static final int adjust_height = 2131755078;

		public static final int adjust_width = 2131755079;

		public static final int auto = 2131755053;

		public static final int dark = 2131755091;

		public static final int icon_only = 2131755088;

		public static final int light = 2131755092;

		public static final int none = 2131755036;

		public static final int standard = 2131755089;

		public static final int wide = 2131755090;
	}

	/**
	 * GooglePlay relevant resources
	 */
	public static final class SignInStringIds {
		/**
		 * Names are unique only within a holder class. common_google_signin_btn_text_dark exists
		 * here and in DrawableIds with different values, so always qualify it by its holder.
		 */
		public static final int common_google_signin_btn_text_dark = 2131624077;

		public static final int common_google_signin_btn_text_dark_default = 2131623979;

		public static final int common_google_signin_btn_text_dark_disabled = 2131623980;

		public static final int common_google_signin_btn_text_dark_focused = 2131623981;

		public static final int common_google_signin_btn_text_dark_pressed = 2131623982;

		public static final int common_google_signin_btn_text_light = 2131624078;

		public static final int common_google_signin_btn_text_light_default = 2131623983;

		public static final int common_google_signin_btn_text_light_disabled = 2131623984;

		public static final int common_google_signin_btn_text_light_focused = 2131623985;

		public static final int common_google_signin_btn_text_light_pressed = 2131623986;
	}

	/**
	 * GooglePlay relevant resources
	 */
	public static final class StyleableIds {
		/**
		 * This array holds imageAspectRatioAdjust, imageAspectRatio and circleCrop from AttrIds in
		 * ascending order. The index constants below are positions in it: index 2 reads
		 * 2130772215, which is the circleCrop id.
		 */
		public static final int[] LoadingImageView = {2130772213, 2130772214, 2130772215};

		public static final int LoadingImageView_circleCrop = 2;

		public static final int LoadingImageView_imageAspectRatio = 1;

		public static final int LoadingImageView_imageAspectRatioAdjust = 0;

		/**
		 * The same pattern applies to buttonSize, colorScheme and scopeUris:
		 * SignInButton_colorScheme is 1, and SignInButton[1] is 2130772318, the colorScheme id in
		 * AttrIds.
		 */
		public static final int[] SignInButton = {2130772317, 2130772318, 2130772319};

		public static final int SignInButton_buttonSize = 0;

		public static final int SignInButton_colorScheme = 1;

		public static final int SignInButton_scopeUris = 2;
	}
}
