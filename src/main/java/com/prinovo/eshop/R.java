package com.prinovo.eshop;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class color {
    public static int Black = 0x7f050000;
    public static int Blue = 0x7f050001;
    public static int Cyan = 0x7f050002;
    public static int Dark_gray = 0x7f050004;
    public static int Gray = 0x7f050005;
    public static int Green = 0x7f050006;
    public static int Light_gray = 0x7f050007;
    public static int Magenta = 0x7f050008;
    public static int Red = 0x7f050009;
    public static int Transparent = 0x7f05000a;
    public static int White = 0x7f05000b;
    public static int Yellow = 0x7f05000c;
    public static int black = 0x7f050031;
    public static int black_1 = 0x7f050033;
    public static int black_2 = 0x7f05003b;
    public static int black_t_65 = 0x7f050049;
    public static int blue_1 = 0x7f05004b;
    public static int blue_2 = 0x7f05004c;
    public static int blue_3 = 0x7f05004d;
    public static int bt_disable = 0x7f05006e;
    public static int bt_normal = 0x7f05006f;
    public static int bt_pressed = 0x7f050070;
    public static int colorAccent = 0x7f050082;
    public static int colorPrimary = 0x7f050083;
    public static int colorPrimaryDark = 0x7f050084;
    public static int font_black = 0x7f050118;
    public static int font_black_1 = 0x7f050119;
    public static int font_blue = 0x7f05011a;
    public static int grey_1 = 0x7f05011f;
    public static int grey_2 = 0x7f050120;
    public static int grey_3 = 0x7f050121;
    public static int grey_4 = 0x7f050122;
    public static int grey_5 = 0x7f050123;
    public static int grey_6 = 0x7f050124;
    public static int grey_7 = 0x7f050125;
    public static int grey_8 = 0x7f050126;
    public static int orange_1 = 0x7f0504a9;
    public static int orange_2 = 0x7f0504aa;
    public static int orange_3 = 0x7f0504ab;
    public static int white = 0x7f0504db;
    public static int white_t_20 = 0x7f0504e4;
    public static int white_t_40 = 0x7f0504e5;
    public static int white_t_65 = 0x7f0504e6;

    private color() {}
  }

  public static final class dimen {
    public static int dp_bg_radius = 0x7f06021b;
    public static int fab_margin = 0x7f06021c;
    public static int font_big = 0x7f060220;
    public static int font_normal = 0x7f060221;
    public static int font_small = 0x7f060222;

    private dimen() {}
  }

  public static final class drawable {
    public static int bg_floating_window = 0x7f0700ae;
    public static int bt_blue_5 = 0x7f0700be;
    public static int bt_blue_9 = 0x7f0700bf;
    public static int checked_bg = 0x7f0700cb;
    public static int favorited = 0x7f0700d2;
    public static int ic_photo_default = 0x7f070109;
    public static int img_back_app = 0x7f070114;
    public static int img_bar_back = 0x7f070115;
    public static int img_home = 0x7f070117;
    public static int img_jt = 0x7f070118;
    public static int img_network_err = 0x7f07011a;
    public static int img_refresh = 0x7f07011c;
    public static int img_scan = 0x7f07011d;
    public static int img_settings = 0x7f07011e;
    public static int more_h = 0x7f07016f;
    public static int normal_bg = 0x7f070197;
    public static int not_favorited = 0x7f070198;
    public static int permission_description_popup_bg = 0x7f0701a6;
    public static int selector_button = 0x7f0701ab;
    public static int selector_countdown = 0x7f0701ac;
    public static int selector_countdown_2 = 0x7f0701ad;
    public static int selector_countdown_color = 0x7f0701ae;
    public static int selector_countdown_color_2 = 0x7f0701af;
    public static int set = 0x7f0701b0;
    public static int shape_progressbar_blue = 0x7f0701b3;
    public static int shape_progressbar_index = 0x7f0701b4;
    public static int shape_progressbar_mini = 0x7f0701b5;
    public static int tag_bg = 0x7f0701bc;
    public static int text_color = 0x7f0701be;

    private drawable() {}
  }

  public static final class id {
    public static int FirstFragment = 0x7f08000e;
    public static int barcode_scanner = 0x7f08043c;
    public static int bottom_view = 0x7f08008d;
    public static int bt_operate = 0x7f080093;
    public static int bt_submit = 0x7f080094;
    public static int btn_back = 0x7f08043d;
    public static int btn_choose_image = 0x7f08043e;
    public static int btn_flash = 0x7f08043f;
    public static int et_contact = 0x7f080125;
    public static int et_feedback = 0x7f080126;
    public static int et_url_input = 0x7f08012a;
    public static int evs_navigation = 0x7f08012d;
    public static int fragment_holder = 0x7f08014a;
    public static int grid_view = 0x7f080156;
    public static int gv_favorites = 0x7f080160;
    public static int gv_last = 0x7f080161;
    public static int gv_url = 0x7f080162;
    public static int img = 0x7f08017d;
    public static int iv_bar_left = 0x7f0801a9;
    public static int iv_bar_right = 0x7f0801aa;
    public static int iv_bar_setting = 0x7f0801ab;
    public static int iv_bookmark = 0x7f0801ac;
    public static int iv_icon = 0x7f0801b3;
    public static int iv_network_err = 0x7f0801ba;
    public static int iv_photo = 0x7f0801bb;
    public static int iv_refresh = 0x7f0801bd;
    public static int line = 0x7f0801da;
    public static int list_view = 0x7f0801e0;
    public static int main_layout = 0x7f0801f9;
    public static int navigation_discovery = 0x7f080254;
    public static int navigation_home = 0x7f080256;
    public static int navigation_me = 0x7f080257;
    public static int navigation_my_list = 0x7f080259;
    public static int progressBar = 0x7f0802a2;
    public static int progressbar = 0x7f0802a6;
    public static int rl_main = 0x7f0802dd;
    public static int top_view = 0x7f08036e;
    public static int tv = 0x7f08037c;
    public static int tv_album = 0x7f0803c8;
    public static int tv_bar_title = 0x7f0803ca;
    public static int tv_cancel = 0x7f0803cc;
    public static int tv_capture = 0x7f0803cd;
    public static int tv_check_left = 0x7f0803ce;
    public static int tv_check_right = 0x7f0803cf;
    public static int tv_content = 0x7f0803d3;
    public static int tv_filing_number = 0x7f0803d8;
    public static int tv_item_1 = 0x7f0803dd;
    public static int tv_item_2 = 0x7f0803de;
    public static int tv_left = 0x7f0803df;
    public static int tv_network_err = 0x7f0803e8;
    public static int tv_right = 0x7f0803ed;
    public static int tv_size = 0x7f0803f5;
    public static int tv_title = 0x7f0803fa;
    public static int tv_url_input = 0x7f0803fb;
    public static int tv_version = 0x7f0803fc;
    public static int view_app_permissions = 0x7f080415;
    public static int view_bar = 0x7f080416;
    public static int view_bookmark_more = 0x7f080417;
    public static int view_bottom = 0x7f080418;
    public static int view_check_left = 0x7f080419;
    public static int view_check_right = 0x7f08041a;
    public static int view_clear_cache = 0x7f08041b;
    public static int view_collected_personal_information = 0x7f08041c;
    public static int view_feedback = 0x7f08041d;
    public static int view_last_more = 0x7f08041e;
    public static int view_left = 0x7f08041f;
    public static int view_network_err = 0x7f080420;
    public static int view_opt = 0x7f080422;
    public static int view_opt_center = 0x7f080423;
    public static int view_opt_left = 0x7f080424;
    public static int view_opt_right = 0x7f080425;
    public static int view_privacy_policy = 0x7f080426;
    public static int view_refresh = 0x7f080427;
    public static int view_right = 0x7f080428;
    public static int view_splash = 0x7f080429;
    public static int view_terms_of_use = 0x7f08042a;
    public static int view_third_party = 0x7f08042b;
    public static int view_url_input = 0x7f080432;
    public static int view_version = 0x7f080433;
    public static int webView = 0x7f08043b;

    private id() {}
  }

  public static final class layout {
    public static int act_fm = 0x7f0b002a;
    public static int act_main = 0x7f0b002b;
    public static int act_main_tbs = 0x7f0b002c;
    public static int act_setting = 0x7f0b002e;
    public static int act_url_input = 0x7f0b002f;
    public static int act_webview = 0x7f0b0030;
    public static int custom_barcode_scanner = 0x7f0b010f;
    public static int dialog_camera_album_choose = 0x7f0b0051;
    public static int dialog_common = 0x7f0b0052;
    public static int dialog_file_down = 0x7f0b0054;
    public static int dialog_progress = 0x7f0b0056;
    public static int item_browse_record = 0x7f0b00ac;
    public static int layout_floating_window = 0x7f0b00ae;
    public static int top_bar = 0x7f0b0108;
    public static int top_bar_fm = 0x7f0b0109;
    public static int view_bookmark_list = 0x7f0b010b;
    public static int view_empty = 0x7f0b010c;
    public static int view_feedback = 0x7f0b010d;
    public static int view_imageview = 0x7f0b010e;

    private layout() {}
  }

  public static final class mipmap {
    public static int logo = 0x7f0e0044;
    public static int splash = 0x7f0e0045;

    private mipmap() {}
  }

  public static final class navigation {
    public static int evs_navigation = 0x7f0f0000;

    private navigation() {}
  }

  public static final class string {
    public static int agreement = 0x7f12001f;
    public static int app_name = 0x7f120023;
    public static int app_name_simple = 0x7f120024;
    public static int app_restart_soon = 0x7f120025;
    public static int back = 0x7f12002a;
    public static int back_to_list = 0x7f12002b;
    public static int bad_request = 0x7f12002c;
    public static int bookmark_failed = 0x7f120095;
    public static int bookmark_success = 0x7f120096;
    public static int building = 0x7f1200a6;
    public static int cancel = 0x7f1200af;
    public static int cancel_bookmark_success = 0x7f1200b0;
    public static int capture = 0x7f1200b3;
    public static int choose_form_album = 0x7f1200bb;
    public static int contact_information = 0x7f120125;
    public static int err_invalid_url = 0x7f120132;
    public static int error_app = 0x7f120134;
    public static int error_data = 0x7f120135;
    public static int error_request = 0x7f120138;
    public static int exit = 0x7f120154;
    public static int exit_app = 0x7f120155;
    public static int favorites = 0x7f12015a;
    public static int feedback = 0x7f12015b;
    public static int hint_contact_information = 0x7f120168;
    public static int hint_feedback = 0x7f120169;
    public static int hint_url_input = 0x7f12016a;
    public static int invalid_url = 0x7f120170;
    public static int last_browse_record = 0x7f120172;
    public static int loading = 0x7f120174;
    public static int more = 0x7f1201a7;
    public static int next_step = 0x7f1201fb;
    public static int no = 0x7f1201fd;
    public static int no_data = 0x7f1201fe;
    public static int opt_failed = 0x7f120200;
    public static int placeholder = 0x7f12021c;
    public static int pls_login = 0x7f12021f;
    public static int prev_step = 0x7f120220;
    public static int refresh = 0x7f12022c;
    public static int req_home_config = 0x7f12022d;
    public static int requesting = 0x7f12022e;
    public static int restart_app_now = 0x7f120230;
    public static int retry = 0x7f120232;
    public static int save = 0x7f120233;
    public static int scan_success = 0x7f120234;
    public static int setting = 0x7f12023c;
    public static int submit = 0x7f120244;
    public static int submit_success = 0x7f120245;
    public static int sure = 0x7f120246;
    public static int tip_exit = 0x7f12024d;
    public static int tip_network_code_err = 0x7f12024e;
    public static int tip_network_err = 0x7f12024f;
    public static int upgrade_install = 0x7f120255;
    public static int upgrade_title = 0x7f120256;
    public static int url_auth_failed = 0x7f120258;
    public static int x5_install_success = 0x7f120262;
    public static int x5_uninstall_success = 0x7f120263;
    public static int xiaomi_shortcut_tip = 0x7f120264;
    public static int xiaomi_shortcut_title = 0x7f120265;
    public static int yes = 0x7f120266;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f13000c;
    public static int Base_Theme_Xiaoerapp = 0x7f130083;
    public static int ButtonStyle = 0x7f130130;
    public static int EditStyle = 0x7f130138;
    public static int EditStyleSingle = 0x7f130139;
    public static int StyleProgressBarIndex = 0x7f130226;
    public static int StyleProgressBarMini = 0x7f130227;
    public static int Theme_Xiaoerapp = 0x7f130387;
    public static int dialog_my = 0x7f130626;
    public static int dialog_no_border = 0x7f130627;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f150000;
    public static int data_extraction_rules = 0x7f150001;
    public static int network_security_config = 0x7f15000a;
    public static int provider_paths = 0x7f15000b;

    private xml() {}
  }
}
