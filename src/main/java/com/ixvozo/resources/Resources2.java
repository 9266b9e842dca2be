/*
 * Holds integer resource ids as compile-time constants, grouped by resource kind in nested
 * lowercase classes, so references read like Resources2.string.accept. Because they are static
 * final int constants, code compiled against them embeds the numbers directly, and a changed value
 * takes effect there only after that code is recompiled.
 */
package com.ixvozo.resources;

public final class Resources2 {
    /**
     * String resource ids, for Android calls that take a string resource id, such as
     * Context.getString.
     */
    public static final class string {
        public static final int accept = 2131166292;
        public static final int auth_google_play_services_client_facebook_display_name = 2131166294;
        public static final int auth_google_play_services_client_google_display_name = 2131166295;
        public static final int common_android_wear_notification_needs_update_text = 2131165201;
        public static final int common_android_wear_update_text = 2131165202;
        public static final int common_android_wear_update_title = 2131165203;
        public static final int common_google_play_services_api_unavailable_text = 2131165204;
        public static final int common_google_play_services_enable_button = 2131165205;
        public static final int common_google_play_services_enable_text = 2131165206;
        public static final int common_google_play_services_enable_title = 2131165207;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131165208;
        public static final int common_google_play_services_install_button = 2131165209;
        public static final int common_google_play_services_install_text_phone = 2131165210;
        public static final int common_google_play_services_install_text_tablet = 2131165211;
        public static final int common_google_play_services_install_title = 2131165212;
        public static final int common_google_play_services_invalid_account_text = 2131165213;
        public static final int common_google_play_services_invalid_account_title = 2131165214;
        public static final int common_google_play_services_needs_enabling_title = 2131165215;
        public static final int common_google_play_services_network_error_text = 2131165216;
        public static final int common_google_play_services_network_error_title = 2131165217;
        public static final int common_google_play_services_notification_needs_update_title = 2131165218;
        public static final int common_google_play_services_notification_ticker = 2131165219;
        public static final int common_google_play_services_sign_in_failed_text = 2131165220;
        public static final int common_google_play_services_sign_in_failed_title = 2131165221;
        public static final int common_google_play_services_unknown_issue = 2131165222;
        public static final int common_google_play_services_unsupported_text = 2131165223;
        public static final int common_google_play_services_unsupported_title = 2131165224;
        public static final int common_google_play_services_update_button = 2131165225;
        public static final int common_google_play_services_update_text = 2131165226;
        public static final int common_google_play_services_update_title = 2131165227;
        public static final int common_google_play_services_updating_text = 2131165228;
        public static final int common_google_play_services_updating_title = 2131165229;
        public static final int common_open_on_phone = 2131165230;
        public static final int common_signin_button_text = 2131165231;
        public static final int common_signin_button_text_long = 2131165232;
        public static final int create_calendar_message = 2131166296;
        public static final int create_calendar_title = 2131166297;
        public static final int dde_overlay_no_network = 2131165631;
        public static final int decline = 2131166298;
        public static final int store_picture_message = 2131166307;
        public static final int store_picture_title = 2131166308;
    }
    
    /**
     * View ids, for lookups such as findViewById.
     */
    public static final class id {
        public static final int adjust_height = 2131689511;
        public static final int adjust_width = 2131689512;
        public static final int none = 2131689498;
        public static final int overlay_main_layout = 2131689956;
        public static final int overlay_web_view = 2131689957;
    }

    /**
     * Layout resource id, for calls such as setContentView or LayoutInflater.inflate.
     */
    public static final class layout {
        public static final int overlay_layout = 2130903170;
    }
    
    public static final class bool {
    	/**
    	 * Boolean resource id, read through Resources.getBoolean.
    	 */
    	public static final int largerThan600 = 2131558406;
    }
    
    /**
     * Ids in the dimen group, each read through the Resources getter that matches its declared
     * type.
     */
    public static final class dimen {
        public static final int google_play_services_version = 2131427346;
        public static final int overlay_web_view_height_ratio_landscape = 2131427335;
        public static final int overlay_web_view_height_ratio_portrait = 2131427336;
    }

    /**
     * Ids in a group named config; this class holds only the numbers, and the contents are read
     * through Resources at runtime.
     */
    public static final class config {
        public static final int additional = 2131099648;
        public static final int conf = 2131099651;
        public static final int gtm_analytics = 2131099652;
        public static final int lickey_bta = 2131099654;
        public static final int lickey_dev = 2131099655;
        public static final int lickey_prod = 2131099656;
        public static final int lickey_staging = 2131099657;
        public static final int lickey_testing = 2131099658;
    }
}
