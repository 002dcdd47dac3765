/*
 * Holds fixed integer ids in two nested groups, one for drawables and one for strings, as public
 * static final fields. Most fields get a literal in their declaration and so are compile-time
 * constants, copied into any class that reads them. A handful are left blank and set in a static
 * initializer. That makes them ordinary static fields, read from this class at run time. Nothing
 * computes or checks the values.
 */
package com.caltelix.cc.aftermarket.app.android.framework;

/**
 * Resource id constants shared with apps.
 */
public final class AppResourceIds {

    /**
     * Every drawable id except me_statusbar_icon is a constant initializer.
     */
    public static final class DrawableIds {
        public static final int ic_launcher = 2130837642;

        /**
         * Declared blank and assigned only in the static block below. Because it is not a constant
         * expression, it cannot be a switch case label, and readers fetch it at run time instead
         * of inlining it.
         */
        public static final int me_statusbar_icon;

        public static final int common_full_open_on_phone = 2130837598;

        public static final int common_google_signin_btn_text_dark = 2130837608;

        public static final int common_google_signin_btn_text_light = 2130837613;

        public static final int common_google_signin_btn_text_dark_normal = 2130837610;

        public static final int common_google_signin_btn_icon_dark_normal = 2130837601;

        public static final int common_google_signin_btn_text_dark_focused = 2130837609;

        public static final int common_google_signin_btn_icon_light_normal = 2130837606;

        public static final int common_google_signin_btn_icon_dark = 2130837599;

        public static final int common_google_signin_btn_icon_light_focused = 2130837605;

        public static final int common_google_signin_btn_icon_light = 2130837604;

        public static final int common_google_signin_btn_icon_dark_focused = 2130837600;

        public static final int common_google_signin_btn_text_light_normal = 2130837615;

        public static final int common_google_signin_btn_text_light_focused = 2130837614;

        static {
            // A blank final must be assigned exactly once before class initialization ends;
            // removing this line stops the class from compiling.
            me_statusbar_icon = 2130837875;
        }
    }

    /**
     * The prefkey_ fields and appName are blank finals filled in the static block at the end of
     * this class; every other string id is a constant.
     */
    public static final class StringIds {

        /**
         * The common_ string ids fill 2131296275 through 2131296291 with no gaps, though they are
         * declared out of numeric order.
         */
        public static final int common_google_play_services_enable_text = 2131296276;

        public static final int common_signin_button_text_long = 2131296291;

        /**
         * The auth_code_collector_ and auth_management_ ids take 2131296718 and 2131296720 through
         * 2131296733, rising in name order; 2131296719 is not used by any field here.
         */
        public static final int auth_code_collector_webview_authorizeURI = 2131296720;

        public static final int common_google_play_services_install_button = 2131296278;

        public static final int prefkey_diagnosis_connect_failure_count;

        public static final int common_google_play_services_install_text = 2131296279;

        public static final int common_google_play_services_install_title = 2131296280;

        public static final int common_google_play_services_notification_ticker = 2131296281;

        public static final int prefkey_obd_connection_model_obd_adapter_id;

        public static final int prefkey_foreground_service_is_wake_up_Pending;

        public static final int prefkey_waiting_for_reachable_obd_adapter;

        public static final int auth_code_collector_webview_ignoreSslErrors = 2131296721;

        public static final int common_google_play_services_update_text = 2131296285;

        public static final int auth_management_disableRefreshtoken = 2131296724;

        public static final int auth_management_enablePermissions = 2131296726;

        public static final int auth_management_scopes = 2131296732;

        public static final int auth_management_tokenURI = 2131296733;

        public static final int prefkey_diagnosis_parameterization_deployment_version;

        public static final int common_google_play_services_enable_title = 2131296277;

        public static final int common_google_play_services_update_button = 2131296284;

        public static final int common_open_on_phone = 2131296289;

        public static final int auth_management_enableOpenId = 2131296725;

        public static final int prefkey_foreground_service_is_alarm_pending;

        public static final int common_google_play_services_update_title = 2131296286;

        public static final int auth_code_collector_webview_loadPageTimeout = 2131296722;

        /**
         * Distinct from app_name: appName gets 2131296715 in the static block, while app_name is
         * 2131296716, so the two are not interchangeable.
         */
        public static final int appName;

        public static final int auth_management_http_connectionTimeout = 2131296727;

        public static final int prefkey_diagnosis_parameterization_deployed;

        public static final int common_google_play_services_wear_update_text = 2131296288;

        public static final int common_google_play_services_updating_text = 2131296287;

        public static final int auth_management_persistCredentials = 2131296731;

        public static final int common_google_play_services_unknown_issue = 2131296282;

        public static final int auth_management_http_useResponseCompression = 2131296730;

        public static final int auth_management_http_socketTimeout = 2131296728;

        public static final int prefkey_protocol_is_in_vehicle;

        public static final int auth_code_collector_webview_title = 2131296723;

        public static final int auth_code_collector_activity = 2131296718;

        public static final int common_google_play_services_unsupported_text = 2131296283;

        public static final int app_name = 2131296716;

        public static final int common_google_play_services_enable_button = 2131296275;

        public static final int auth_management_http_useRequestCompression = 2131296729;

        public static final int prefkey_use_server_mode;

        public static final int prefkey_pending_upload_job_start_time_millis;

        public static final int common_signin_button_text = 2131296290;

        static {
            // Assignment order inside this block does not matter, because no field here reads
            // another.
            appName = 2131296715;
            // The prefkey_ values run 2131296839 through 2131296848, one apart, in the
            // alphabetical order of their names, with no gaps or repeats.
            prefkey_diagnosis_connect_failure_count = 2131296839;
            prefkey_diagnosis_parameterization_deployed = 2131296840;
            prefkey_diagnosis_parameterization_deployment_version = 2131296841;
            prefkey_foreground_service_is_alarm_pending = 2131296842;
            prefkey_foreground_service_is_wake_up_Pending = 2131296843;
            prefkey_obd_connection_model_obd_adapter_id = 2131296844;
            prefkey_pending_upload_job_start_time_millis = 2131296845;
            prefkey_protocol_is_in_vehicle = 2131296846;
            prefkey_use_server_mode = 2131296847;
            prefkey_waiting_for_reachable_obd_adapter = 2131296848;
        }
    }

}
