package com.lorvario.common;

public final class R
{

	public static final class color {
		public static int Black = 2131034112;
		public static int Blue = 2131034113;
		public static int Cyan = 2131034114;
		public static int Dark_gray = 2131034116;
		public static int Gray = 2131034117;
		public static int Green = 2131034118;
		public static int Light_gray = 2131034119;
		public static int Magenta = 2131034120;
		public static int Red = 2131034121;
		public static int Transparent = 2131034122;
		public static int White = 2131034123;
		public static int Yellow = 2131034124;
		public static int black = 2131034161;
		public static int black_2 = 2131034171;
		public static int blue_1 = 2131034187;
		public static int bt_disable = 2131034222;
		public static int bt_normal = 2131034223;
		public static int bt_pressed = 2131034224;
		public static int font_black = 2131034392;
		public static int font_black_1 = 2131034393;
		public static int grey_1 = 2131034399;
		public static int grey_2 = 2131034400;
		public static int grey_3 = 2131034401;
		public static int grey_4 = 2131034402;
		public static int grey_5 = 2131034403;
		public static int grey_6 = 2131034404;
		public static int grey_7 = 2131034405;
		public static int grey_8 = 2131034406;
		public static int orange_3 = 2131035307;
		public static int white = 2131035355;

		private color() {
		}
	}

	public static final class drawable {
		public static int ic_failed = 2131165429;
		public static int img_bar_back = 2131165461;
		public static int img_flashlight = 2131165462;
		public static int img_loading = 2131165465;
		public static int img_network_err = 2131165466;
		public static int img_photo = 2131165467;
		public static int img_scan = 2131165469;
		public static int progressbar_mini = 2131165607;
		public static int selector_button = 2131165611;
		public static int shape_progressbar_blue = 2131165619;
		public static int shape_progressbar_index = 2131165620;

		private drawable() {
		}
	}

	public static final class layout {
		public static int act_qrcode_scan = 2131427373;
		public static int act_webview = 2131427376;
		public static int dialog_common = 2131427410;
		public static int dialog_download = 2131427411;
		public static int dialog_file_download = 2131427413;
		public static int dialog_progress = 2131427414;
		public static int permission_description_popup = 2131427585;
		public static int top_bar = 2131427592;

		private layout() {
		}
	}

	public static final class anim {
		// Type 0x02, not 0x01 as built before: Debian's aapt (v1) gives type 1 to attr only.
		public static int load_animation = 2130837561;

		private anim() {
		}
	}

	public static final class style {
		public static int ButtonStyle = 2131951920;
		public static int ProgressBarMini = 2131951989;
		public static int dialog_my = 2131953190;
		public static int dialog_no_border = 2131953191;

		private style() {
		}
	}

	public static final class id {
		public static int bottom_view = 2131230861;
		public static int bt_back = 2131230866;
		public static int img = 2131231101;
		public static int iv_bar_left = 2131231145;
		public static int iv_bar_right = 2131231146;
		public static int iv_flashlight = 2131231153;
		public static int iv_network_err = 2131231162;
		public static int iv_photo = 2131231163;
		public static int line = 2131231194;
		public static int main_layout = 2131231225;
		public static int previewView = 2131231393;
		public static int progressBar = 2131231394;
		public static int progress_view = 2131231397;
		public static int progressbar = 2131231398;
		public static int top_view = 2131231598;
		public static int tv = 2131231612;
		public static int tv_bar_title = 2131231690;
		public static int tv_content = 2131231699;
		public static int tv_left = 2131231711;
		public static int tv_network_err = 2131231720;
		public static int tv_permission_description_message = 2131231722;
		public static int tv_right = 2131231725;
		public static int tv_title = 2131231738;
		public static int view_bar = 2131231766;
		public static int view_left = 2131231775;
		public static int view_network_err = 2131231776;
		public static int view_refresh = 2131231783;
		public static int view_right = 2131231784;
		public static int viewfinderView = 2131231796;
		public static int webView = 2131231803;

		private id() {
		}
	}

	public static final class string {
		public static int app_ver_is_new = 2131886118;
		public static int back = 2131886122;
		public static int choose_form_album = 2131886267;
		public static int click_again_exit = 2131886269;
		public static int common_permission_access_media_location_information = 2131886272;
		public static int common_permission_access_media_location_information_description = 2131886273;
		public static int common_permission_accessibility_service = 2131886274;
		public static int common_permission_accessibility_service_description = 2131886275;
		public static int common_permission_activity_recognition_api29 = 2131886276;
		public static int common_permission_activity_recognition_api30 = 2131886277;
		public static int common_permission_activity_recognition_description = 2131886278;
		public static int common_permission_alarms_reminders = 2131886279;
		public static int common_permission_alarms_reminders_description = 2131886280;
		public static int common_permission_alert = 2131886281;
		public static int common_permission_all_file_access = 2131886282;
		public static int common_permission_all_file_access_description = 2131886283;
		public static int common_permission_allow_all_option = 2131886284;
		public static int common_permission_allow_all_the_time_option = 2131886285;
		public static int common_permission_allow_notifications = 2131886286;
		public static int common_permission_allow_notifications_access = 2131886287;
		public static int common_permission_allow_notifications_access_description = 2131886288;
		public static int common_permission_allow_notifications_description = 2131886289;
		public static int common_permission_and = 2131886290;
		public static int common_permission_apps_with_usage_access = 2131886291;
		public static int common_permission_apps_with_usage_access_description = 2131886292;
		public static int common_permission_body_sensors = 2131886293;
		public static int common_permission_body_sensors_background = 2131886294;
		public static int common_permission_body_sensors_background_description = 2131886295;
		public static int common_permission_body_sensors_description = 2131886296;
		public static int common_permission_calendar = 2131886297;
		public static int common_permission_calendar_description = 2131886298;
		public static int common_permission_call_logs = 2131886299;
		public static int common_permission_call_logs_description = 2131886300;
		public static int common_permission_camera = 2131886301;
		public static int common_permission_camera_description = 2131886302;
		public static int common_permission_colon = 2131886303;
		public static int common_permission_comma = 2131886304;
		public static int common_permission_confirm = 2131886305;
		public static int common_permission_contacts = 2131886306;
		public static int common_permission_contacts_description = 2131886307;
		public static int common_permission_description_title = 2131886308;
		public static int common_permission_device_admin = 2131886309;
		public static int common_permission_device_admin_description = 2131886310;
		public static int common_permission_display_over_other_apps = 2131886311;
		public static int common_permission_display_over_other_apps_description = 2131886312;
		public static int common_permission_do_not_disturb_access = 2131886313;
		public static int common_permission_do_not_disturb_access_description = 2131886314;
		public static int common_permission_fail_assign_hint_1 = 2131886315;
		public static int common_permission_fail_assign_hint_2 = 2131886316;
		public static int common_permission_fail_hint_1 = 2131886317;
		public static int common_permission_fail_hint_2 = 2131886318;
		public static int common_permission_fail_hint_3 = 2131886319;
		public static int common_permission_full_screen_notifications = 2131886320;
		public static int common_permission_full_screen_notifications_description = 2131886321;
		public static int common_permission_get_installed_apps = 2131886322;
		public static int common_permission_get_installed_apps_description = 2131886323;
		public static int common_permission_go_to_authorization = 2131886324;
		public static int common_permission_health_data = 2131886325;
		public static int common_permission_health_data_background = 2131886326;
		public static int common_permission_health_data_background_description = 2131886327;
		public static int common_permission_health_data_background_option = 2131886328;
		public static int common_permission_health_data_description = 2131886329;
		public static int common_permission_health_data_past = 2131886330;
		public static int common_permission_health_data_past_description = 2131886331;
		public static int common_permission_health_data_past_option = 2131886332;
		public static int common_permission_ignore_battery_optimize = 2131886333;
		public static int common_permission_ignore_battery_optimize_description = 2131886334;
		public static int common_permission_image_and_video = 2131886335;
		public static int common_permission_image_and_video_description = 2131886336;
		public static int common_permission_install_unknown_apps = 2131886337;
		public static int common_permission_install_unknown_apps_description = 2131886338;
		public static int common_permission_location = 2131886339;
		public static int common_permission_location_background = 2131886340;
		public static int common_permission_location_background_description = 2131886341;
		public static int common_permission_location_description = 2131886342;
		public static int common_permission_location_fine = 2131886343;
		public static int common_permission_location_fine_option = 2131886344;
		public static int common_permission_manage_media = 2131886345;
		public static int common_permission_manage_media_description = 2131886346;
		public static int common_permission_microphone = 2131886347;
		public static int common_permission_microphone_description = 2131886348;
		public static int common_permission_modify_system_settings = 2131886349;
		public static int common_permission_modify_system_settings_description = 2131886350;
		public static int common_permission_music_and_audio = 2131886351;
		public static int common_permission_music_and_audio_description = 2131886352;
		public static int common_permission_nearby_devices = 2131886353;
		public static int common_permission_nearby_devices_description = 2131886354;
		public static int common_permission_phone = 2131886355;
		public static int common_permission_phone_description = 2131886356;
		public static int common_permission_picture_in_picture = 2131886357;
		public static int common_permission_picture_in_picture_description = 2131886358;
		public static int common_permission_post_notifications = 2131886359;
		public static int common_permission_post_notifications_description = 2131886360;
		public static int common_permission_sms = 2131886361;
		public static int common_permission_sms_description = 2131886362;
		public static int common_permission_storage = 2131886363;
		public static int common_permission_storage_description = 2131886364;
		public static int common_permission_unknown = 2131886365;
		public static int common_permission_unknown_description = 2131886366;
		public static int common_permission_vpn = 2131886367;
		public static int common_permission_vpn_description = 2131886368;
		public static int error_gif = 2131886390;
		public static int loading = 2131886452;
		public static int next_tip = 2131886588;
		public static int placeholder = 2131886620;
		public static int refresh = 2131886636;
		public static int shop_loading = 2131886654;
		public static int shop_up = 2131886655;
		public static int sure = 2131886662;
		public static int tip_network_code_err = 2131886670;
		public static int tip_network_err = 2131886671;
		public static int tips_scan_qr_code = 2131886672;
		public static int upgrade_hint = 2131886676;
		public static int upgrade_yes = 2131886679;

		private string() {
		}
	}

	private R() {
	}
}
