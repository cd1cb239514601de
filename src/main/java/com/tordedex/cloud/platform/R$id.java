/*
 * Maps each identifier name to a fixed int resource ID, so code can refer to views, view tags and
 * other id resources by constant instead of by string. Every value keeps 0x7f08 in its top 16 bits
 * and carries an entry index in its low 16 bits. The indices run without gaps from 0x0000 to
 * 0x0258 in the code-point order of the names, giving 601 distinct constants. The class holds no
 * state and no methods, and callers read the fields directly. As compile-time constants, their
 * values are copied into each caller when that caller is compiled.
 */
package com.tordedex.cloud.platform;

/**
 * Declared final and made only of static int constants, so no subclass can add members and no
 * instance carries any data; code uses the type purely as a namespace when reading a field such as
 * ALT. Every field is a constant variable, so the Java compiler substitutes its value into each
 * class that reads it, and a changed value here reaches a caller only after that caller is
 * compiled again.
 */
public final class R$id {
	/**
	 * Entry zero of the block. Read from the top, 0x7f080000 splits into byte 0x7f, the package
	 * byte Android gives an app's own resources; byte 0x08, the type byte every constant here
	 * shares; and 0x0000, the entry index. Only the low 16 bits vary across the fields below,
	 * rising from 0x0000 to 0x0258.
	 */
	public static final int ALT = 0x7f080000;
	public static final int CTRL = 0x7f080001;
	/**
	 * Indices follow the code-point order of the names, not a case-insensitive order. CTRL and
	 * ChargeDesc match on 'C', then 'T' (0x54) is below 'h' (0x68), so CTRL takes entry 0x0001 and
	 * ChargeDesc takes 0x0002. The same rule places every name that starts with a capital letter
	 * before all lowercase names.
	 */
	public static final int ChargeDesc = 0x7f080002;
	public static final int FUNCTION = 0x7f080003;
	public static final int META = 0x7f080004;
	public static final int SHIFT = 0x7f080005;
	public static final int SYM = 0x7f080006;
	/**
	 * The first lowercase name, so its entry 0x0007 sits directly after SYM at 0x0006, with no gap
	 * between the uppercase and lowercase groups.
	 */
	public static final int accessibility_action_clickable_span = 0x7f080007;
	public static final int accessibility_custom_action_0 = 0x7f080008;
	public static final int accessibility_custom_action_1 = 0x7f080009;
	/**
	 * Ordering is by character, not by numeric suffix. accessibility_custom_action_1 is a prefix
	 * of this name, so _10 follows it at entry 0x000a, and _10 through _19 all come before _2.
	 * Worked: _19 ends at 0x0013, _2 takes 0x0014 and _20 takes 0x0015; later, _3 at 0x001f is
	 * followed by _30 and _31 before _4 at 0x0022.
	 */
	public static final int accessibility_custom_action_10 = 0x7f08000a;
	public static final int accessibility_custom_action_11 = 0x7f08000b;
	public static final int accessibility_custom_action_12 = 0x7f08000c;
	public static final int accessibility_custom_action_13 = 0x7f08000d;
	public static final int accessibility_custom_action_14 = 0x7f08000e;
	public static final int accessibility_custom_action_15 = 0x7f08000f;
	public static final int accessibility_custom_action_16 = 0x7f080010;
	public static final int accessibility_custom_action_17 = 0x7f080011;
	public static final int accessibility_custom_action_18 = 0x7f080012;
	public static final int accessibility_custom_action_19 = 0x7f080013;
	public static final int accessibility_custom_action_2 = 0x7f080014;
	public static final int accessibility_custom_action_20 = 0x7f080015;
	public static final int accessibility_custom_action_21 = 0x7f080016;
	public static final int accessibility_custom_action_22 = 0x7f080017;
	public static final int accessibility_custom_action_23 = 0x7f080018;
	public static final int accessibility_custom_action_24 = 0x7f080019;
	public static final int accessibility_custom_action_25 = 0x7f08001a;
	public static final int accessibility_custom_action_26 = 0x7f08001b;
	public static final int accessibility_custom_action_27 = 0x7f08001c;
	public static final int accessibility_custom_action_28 = 0x7f08001d;
	public static final int accessibility_custom_action_29 = 0x7f08001e;
	public static final int accessibility_custom_action_3 = 0x7f08001f;
	public static final int accessibility_custom_action_30 = 0x7f080020;
	public static final int accessibility_custom_action_31 = 0x7f080021;
	public static final int accessibility_custom_action_4 = 0x7f080022;
	public static final int accessibility_custom_action_5 = 0x7f080023;
	public static final int accessibility_custom_action_6 = 0x7f080024;
	public static final int accessibility_custom_action_7 = 0x7f080025;
	public static final int accessibility_custom_action_8 = 0x7f080026;
	public static final int accessibility_custom_action_9 = 0x7f080027;
	/**
	 * Each entry index equals the number of names that sort before it. action0 has low bits
	 * 0x0028, which is 40, matching the 40 constants declared above it. The 32 custom-action ids
	 * together span entries 0x0008 through 0x0027.
	 */
	public static final int action0 = 0x7f080028;
	public static final int action_bar = 0x7f080029;
	public static final int action_bar_activity_content = 0x7f08002a;
	public static final int action_bar_container = 0x7f08002b;
	public static final int action_bar_root = 0x7f08002c;
	public static final int action_bar_spinner = 0x7f08002d;
	public static final int action_bar_subtitle = 0x7f08002e;
	public static final int action_bar_title = 0x7f08002f;
	public static final int action_container = 0x7f080030;
	public static final int action_context_bar = 0x7f080031;
	public static final int action_divider = 0x7f080032;
	public static final int action_image = 0x7f080033;
	public static final int action_menu_divider = 0x7f080034;
	public static final int action_menu_presenter = 0x7f080035;
	public static final int action_mode_bar = 0x7f080036;
	public static final int action_mode_bar_stub = 0x7f080037;
	public static final int action_mode_close_button = 0x7f080038;
	public static final int action_text = 0x7f080039;
	public static final int actions = 0x7f08003a;
	public static final int activity_chooser_view_content = 0x7f08003b;
	public static final int add = 0x7f08003c;
	public static final int alertTitle = 0x7f08003d;
	public static final int all = 0x7f08003e;
	public static final int always = 0x7f08003f;
	public static final int async = 0x7f080040;
	public static final int auto = 0x7f080041;
	public static final int back = 0x7f080042;
	public static final int barrier = 0x7f080043;
	public static final int beginning = 0x7f080044;
	public static final int black_fanhui = 0x7f080045;
	public static final int blocking = 0x7f080046;
	public static final int bottom = 0x7f080047;
	public static final int btnQuShouQuan = 0x7f080048;
	public static final int btnWoZaiXiangXiang = 0x7f080049;
	public static final int btn_accept = 0x7f08004a;
	public static final int btn_add = 0x7f08004b;
	/**
	 * A name that extends another by a suffix sorts immediately after it, so btn_add at 0x004b is
	 * followed by btn_add_2 at 0x004c. The two are simply distinct ints, and nothing in the values
	 * ties a name to its _2 counterpart.
	 */
	public static final int btn_add_2 = 0x7f08004c;
	public static final int btn_buwanl = 0x7f08004d;
	public static final int btn_danmu = 0x7f08004e;
	public static final int btn_fayan = 0x7f08004f;
	public static final int btn_guihaun = 0x7f080050;
	public static final int btn_jixuguankan = 0x7f080051;
	public static final int btn_kaishiyouxi = 0x7f080052;
	public static final int btn_kuangzhan = 0x7f080053;
	public static final int btn_lijishouhui = 0x7f080054;
	public static final int btn_mouse_down = 0x7f080055;
	public static final int btn_mouse_left = 0x7f080056;
	public static final int btn_mouse_middle = 0x7f080057;
	public static final int btn_mouse_right = 0x7f080058;
	public static final int btn_mouse_up = 0x7f080059;
	public static final int btn_outtime = 0x7f08005a;
	public static final int btn_popup_close = 0x7f08005b;
	public static final int btn_popup_close_2 = 0x7f08005c;
	public static final int btn_queding = 0x7f08005d;
	public static final int btn_quxiao = 0x7f08005e;
	public static final int btn_refuse = 0x7f08005f;
	public static final int btn_renshu_di = 0x7f080060;
	public static final int btn_shangla = 0x7f080061;
	public static final int btn_shaohouzaishuo = 0x7f080062;
	public static final int btn_shouhui = 0x7f080063;
	public static final int btn_sousuo = 0x7f080064;
	public static final int btn_sub = 0x7f080065;
	public static final int btn_sub_2 = 0x7f080066;
	public static final int btn_tuichufangjian = 0x7f080067;
	public static final int btn_xiala = 0x7f080068;
	public static final int btn_xiugai = 0x7f080069;
	/**
	 * buttonPanel follows every btn_ name because the two prefixes first differ at the second
	 * character, where 't' (0x74) is below 'u' (0x75). Related names can therefore sit far apart,
	 * so any grouping by meaning has to be done by name, not by value range.
	 */
	public static final int buttonPanel = 0x7f08006a;
	public static final int button_lay = 0x7f08006b;
	public static final int cancel_action = 0x7f08006c;
	public static final int capture_imageview_back = 0x7f08006d;
	/**
	 * center, its _horizontal and _vertical forms, and plain-word names further down such as fill,
	 * wrap, spread or gone are stored here only as distinct ints. A constant by itself carries no
	 * layout or visibility behaviour; that belongs to whatever code reads the id.
	 */
	public static final int center = 0x7f08006e;
	public static final int center_horizontal = 0x7f08006f;
	public static final int center_vertical = 0x7f080070;
	public static final int chains = 0x7f080071;
	public static final int chat_game_msg = 0x7f080072;
	public static final int chat_message_input = 0x7f080073;
	public static final int chat_message_layout = 0x7f080074;
	public static final int chat_time_tv = 0x7f080075;
	public static final int chat_tips_tv = 0x7f080076;
	public static final int chatinputlayout = 0x7f080077;
	public static final int checkbox = 0x7f080078;
	public static final int checked = 0x7f080079;
	public static final int chronometer = 0x7f08007a;
	public static final int circle = 0x7f08007b;
	public static final int circle_bg = 0x7f08007c;
	public static final int clip_horizontal = 0x7f08007d;
	public static final int clip_vertical = 0x7f08007e;
	public static final int closego = 0x7f08007f;
	public static final int collapseActionView = 0x7f080080;
	public static final int container = 0x7f080081;
	public static final int content = 0x7f080082;
	public static final int contentPanel = 0x7f080083;
	public static final int control_layer = 0x7f080084;
	public static final int coordinator = 0x7f080085;
	/**
	 * Names are case-sensitive: ctrl here is entry 0x0086, while CTRL near the top is 0x0001.
	 * Picking the wrong spelling still compiles but points at a different resource, and
	 * View.findViewById returns null when no view in the searched tree carries that id.
	 */
	public static final int ctrl = 0x7f080086;
	public static final int cur_child_layout = 0x7f080087;
	public static final int cursor_main_layout = 0x7f080088;
	public static final int custom = 0x7f080089;
	public static final int customPanel = 0x7f08008a;
	public static final int customized_btn_id_3 = 0x7f08008b;
	public static final int customized_email = 0x7f08008c;
	public static final int customized_et_id_0 = 0x7f08008d;
	public static final int customized_et_id_1 = 0x7f08008e;
	public static final int customized_qq = 0x7f08008f;
	public static final int customized_view_id = 0x7f080090;
	public static final int customized_view_id_div = 0x7f080091;
	public static final int customized_view_id_div1 = 0x7f080092;
	public static final int customized_visitor = 0x7f080093;
	public static final int customized_wechat = 0x7f080094;
	public static final int dadi = 0x7f080095;
	public static final int danmu_popup = 0x7f080096;
	/**
	 * decode, decode_failed and decode_succeeded take consecutive entries 0x0097 to 0x0099.
	 * Because these fields are compile-time constants and no two values are equal, any of them can
	 * serve as case labels in one switch statement without a duplicate-label error.
	 */
	public static final int decode = 0x7f080097;
	public static final int decode_failed = 0x7f080098;
	public static final int decode_succeeded = 0x7f080099;
	public static final int decor_content_parent = 0x7f08009a;
	public static final int default_activity_button = 0x7f08009b;
	public static final int design_bottom_sheet = 0x7f08009c;
	public static final int design_menu_item_action_area = 0x7f08009d;
	public static final int design_menu_item_action_area_stub = 0x7f08009e;
	public static final int design_menu_item_text = 0x7f08009f;
	public static final int design_navigation_view = 0x7f0800a0;
	public static final int dialog_button = 0x7f0800a1;
	public static final int dialog_view = 0x7f0800a2;
	public static final int dimensions = 0x7f0800a3;
	public static final int direct = 0x7f0800a4;
	public static final int disableHome = 0x7f0800a5;
	public static final int duotiao = 0x7f0800a6;
	public static final int edit_query = 0x7f0800a7;
	public static final int end = 0x7f0800a8;
	public static final int end_padder = 0x7f0800a9;
	public static final int enterAlways = 0x7f0800aa;
	public static final int enterAlwaysCollapsed = 0x7f0800ab;
	public static final int exitUntilCollapsed = 0x7f0800ac;
	public static final int expand_activities_button = 0x7f0800ad;
	public static final int expand_view = 0x7f0800ae;
	public static final int expanded_menu = 0x7f0800af;
	public static final int fangzhushouhui_popup = 0x7f0800b0;
	public static final int fill = 0x7f0800b1;
	public static final int fill_horizontal = 0x7f0800b2;
	public static final int fill_vertical = 0x7f0800b3;
	public static final int filled = 0x7f0800b4;
	public static final int fixed = 0x7f0800b5;
	public static final int forever = 0x7f0800b6;
	public static final int frame_web_video = 0x7f0800b7;
	public static final int game_message_layout = 0x7f0800b8;
	public static final int game_other_layout = 0x7f0800b9;
	public static final int gamefull_info = 0x7f0800ba;
	public static final int ghost_view = 0x7f0800bb;
	public static final int gif_text = 0x7f0800bc;
	public static final int gift_bg = 0x7f0800bd;
	public static final int gift_img = 0x7f0800be;
	public static final int gift_landscape = 0x7f0800bf;
	public static final int gift_list = 0x7f0800c0;
	public static final int gift_name = 0x7f0800c1;
	public static final int gift_num = 0x7f0800c2;
	public static final int gift_num_2 = 0x7f0800c3;
	public static final int gift_numb = 0x7f0800c4;
	public static final int gift_portrait = 0x7f0800c5;
	public static final int gift_price = 0x7f0800c6;
	public static final int gift_selected = 0x7f0800c7;
	public static final int give_num = 0x7f0800c8;
	/**
	 * Ids like this one suit View.setTag(int, Object), which stores several objects on one view
	 * under int keys. The platform throws IllegalArgumentException for a key whose top byte is
	 * below 0x02. With 0x7f in that byte, every constant in this class passes the check, and their
	 * distinct values keep keys from overwriting one another.
	 */
	public static final int glide_custom_view_target_tag = 0x7f0800c9;
	public static final int go_game_layout = 0x7f0800ca;
	public static final int gone = 0x7f0800cb;
	public static final int group_divider = 0x7f0800cc;
	public static final int groups = 0x7f0800cd;
	public static final int guest_other_ctrl = 0x7f0800ce;
	public static final int guest_request_other_ctrl = 0x7f0800cf;
	public static final int guest_shenqing = 0x7f0800d0;
	public static final int guest_user_name = 0x7f0800d1;
	/**
	 * home takes entry 0x00d2. The two lines after it are listed in the opposite order of their
	 * values: homeAsUp is 0x00d3 and home_other_ctrl is 0x00d4, because after the shared prefix
	 * 'A' (0x41) sorts before '_' (0x5f). Declaration order has no effect on the values, so
	 * compare or sort these ids by value, never by position in this list.
	 */
	public static final int home = 0x7f0800d2;
	public static final int home_other_ctrl = 0x7f0800d4;
	public static final int homeAsUp = 0x7f0800d3;
	public static final int home_user_name = 0x7f0800d5;
	public static final int icon = 0x7f0800d6;
	public static final int icon_group = 0x7f0800d7;
	public static final int icon_reduce = 0x7f0800d8;
	public static final int icon_tab_tv = 0x7f0800d9;
	/**
	 * A capital inside a name follows the same rule, but it matters only where names still match.
	 * Here icon_tab_tv at 0x00d9 and this name already differ at 't' versus 'v', which places this
	 * entry at 0x00da.
	 */
	public static final int icon_video_play_Big = 0x7f0800da;
	public static final int ifRoom = 0x7f0800db;
	public static final int image = 0x7f0800dc;
	/**
	 * image at 0x00dc is a prefix of imageCursor (0x00dd) and imageView (0x00de). img then follows
	 * at 0x00df, since after "im" the 'a' of image is below 'g'.
	 */
	public static final int imageCursor = 0x7f0800dd;
	public static final int imageView = 0x7f0800de;
	public static final int img = 0x7f0800df;
	public static final int imgChatListen = 0x7f0800e0;
	public static final int imgChatListen_2 = 0x7f0800e1;
	public static final int imgChatTalk = 0x7f0800e2;
	public static final int imgChatTalk_2 = 0x7f0800e3;
	public static final int img_control = 0x7f0800e4;
	public static final int img_ctrl = 0x7f0800e5;
	public static final int img_drop_down = 0x7f0800e6;
	public static final int img_game = 0x7f0800e7;
	public static final int img_gift = 0x7f0800e8;
	public static final int img_head = 0x7f0800e9;
	public static final int img_head_frame = 0x7f0800ea;
	public static final int img_mogubi = 0x7f0800eb;
	public static final int img_mogubi_2 = 0x7f0800ec;
	public static final int img_recovery_control = 0x7f0800ed;
	public static final int img_speaking = 0x7f0800ee;
	public static final int img_title = 0x7f0800ef;
	public static final int img_user = 0x7f0800f0;
	public static final int img_user_frame = 0x7f0800f1;
	public static final int img_video_start = 0x7f0800f2;
	public static final int img_voice = 0x7f0800f3;
	public static final int img_zengsong = 0x7f0800f4;
	public static final int img_zengsong_2 = 0x7f0800f5;
	public static final int img_zuanshi = 0x7f0800f6;
	public static final int img_zuanshi_2 = 0x7f0800f7;
	public static final int info = 0x7f0800f8;
	public static final int invisible = 0x7f0800f9;
	public static final int italic = 0x7f0800fa;
	public static final int item_bottom_1 = 0x7f0800fb;
	public static final int item_bottom_2 = 0x7f0800fc;
	public static final int item_bottom_3 = 0x7f0800fd;
	public static final int item_touch_helper_previous_elevation = 0x7f0800fe;
	public static final int iv = 0x7f0800ff;
	public static final int la_operation_mask = 0x7f080100;
	/**
	 * la_operation_mask through la_superplayer_ll_replay sit at 0x0100 to 0x0103, ahead of labeled
	 * at 0x0104, because '_' (0x5f) is below 'b' (0x62). Names sharing a fragment are not
	 * necessarily near the ones they resemble further down, such as superplayer_iv_replay at
	 * 0x01c9.
	 */
	public static final int la_superplayer_iv_replay = 0x7f080101;
	public static final int la_superplayer_large_iv_water_mark = 0x7f080102;
	public static final int la_superplayer_ll_replay = 0x7f080103;
	public static final int labeled = 0x7f080104;
	public static final int largeLabel = 0x7f080105;
	public static final int launch_product_query = 0x7f080106;
	public static final int layout_img_head = 0x7f080107;
	public static final int left = 0x7f080108;
	public static final int left_user = 0x7f080109;
	public static final int left_user_icon_frame_view = 0x7f08010a;
	public static final int left_user_icon_view = 0x7f08010b;
	/**
	 * line1 and line3 take consecutive entries 0x010c and 0x010d; the digits in a name do not
	 * affect the spacing of values.
	 */
	public static final int line1 = 0x7f08010c;
	public static final int line3 = 0x7f08010d;
	public static final int listMode = 0x7f08010e;
	public static final int list_item = 0x7f08010f;
	public static final int live_controller_fullscreen = 0x7f080110;
	public static final int live_danmu = 0x7f080111;
	public static final int live_person_numb = 0x7f080112;
	public static final int live_root = 0x7f080113;
	public static final int liveover_popup = 0x7f080114;
	public static final int ll_gift = 0x7f080115;
	public static final int ll_iv_back = 0x7f080116;
	public static final int ll_playcontroller = 0x7f080117;
	public static final int loading_bg = 0x7f080118;
	public static final int maikefeng_shouquan_popup = 0x7f080119;
	public static final int main_layout = 0x7f08011a;
	public static final int masked = 0x7f08011b;
	public static final int media_actions = 0x7f08011c;
	public static final int message = 0x7f08011d;
	public static final int middle = 0x7f08011e;
	public static final int mini = 0x7f08011f;
	public static final int msg_body_tv = 0x7f080120;
	public static final int msg_content_fl = 0x7f080121;
	public static final int msg_content_ll = 0x7f080122;
	public static final int msg_show = 0x7f080123;
	public static final int mtrl_child_content_container = 0x7f080124;
	public static final int mtrl_internal_children_alpha_tag = 0x7f080125;
	public static final int multiply = 0x7f080126;
	/**
	 * A logged raw value such as 0x7f080127 can be mapped back to this name at runtime with
	 * Resources.getResourceEntryName, which returns the entry name alone, without package or type.
	 * That is usually the quickest way to read an unknown id met while debugging.
	 */
	public static final int name = 0x7f080127;
	public static final int name_text = 0x7f080128;
	public static final int navigation_header_container = 0x7f080129;
	public static final int never = 0x7f08012a;
	public static final int no_superplayer_ll_bottom = 0x7f08012b;
	public static final int no_voice_off = 0x7f08012c;
	/**
	 * no_superplayer_ll_bottom and no_voice_off come before nogo because '_' (0x5f) is below 'g'
	 * (0x67), while none and noquite follow it at 0x012e and 0x012f. All five still differ only in
	 * the low bits.
	 */
	public static final int nogo = 0x7f08012d;
	public static final int none = 0x7f08012e;
	public static final int noquite = 0x7f08012f;
	public static final int normal = 0x7f080130;
	public static final int notification_background = 0x7f080131;
	public static final int notification_large_icon1 = 0x7f080132;
	public static final int notification_large_icon2 = 0x7f080133;
	public static final int notification_main_column = 0x7f080134;
	public static final int notification_main_column_container = 0x7f080135;
	public static final int notification_text = 0x7f080136;
	public static final int notification_title = 0x7f080137;
	public static final int off = 0x7f080138;
	public static final int on = 0x7f080139;
	public static final int option = 0x7f08013a;
	public static final int other_poplayer = 0x7f08013b;
	public static final int other_request = 0x7f08013c;
	public static final int outline = 0x7f08013d;
	public static final int packed = 0x7f08013e;
	public static final int parallax = 0x7f08013f;
	public static final int parent = 0x7f080140;
	public static final int parentPanel = 0x7f080141;
	public static final int parent_matrix = 0x7f080142;
	public static final int percent = 0x7f080143;
	public static final int pin = 0x7f080144;
	public static final int player_name = 0x7f080145;
	public static final int preak_input = 0x7f080146;
	public static final int preak_layer = 0x7f080147;
	public static final int preview_view = 0x7f080148;
	public static final int profile_icon = 0x7f080149;
	public static final int profile_icon_group = 0x7f08014a;
	public static final int progress_circular = 0x7f08014b;
	public static final int progress_horizontal = 0x7f08014c;
	public static final int qosLayout = 0x7f08014d;
	public static final int qosTextView = 0x7f08014e;
	/**
	 * quit, quite and quite_teach_layout sit at 0x014f, 0x0150 and 0x0151, each name that extends
	 * the one before taking the next index. None equals another, so mixing up these spellings
	 * selects a different id with no compile error.
	 */
	public static final int quit = 0x7f08014f;
	public static final int quite = 0x7f080150;
	public static final int quite_teach_layout = 0x7f080151;
	public static final int radio = 0x7f080152;
	/**
	 * re_room_list and re_user_list come before renshu_layout because '_' is below 'n'.
	 * request_orien and restart_preview then follow, since 'q' is below 's'; the five ids fill
	 * 0x0153 to 0x0157.
	 */
	public static final int re_room_list = 0x7f080153;
	public static final int re_user_list = 0x7f080154;
	public static final int renshu_layout = 0x7f080155;
	public static final int request_orien = 0x7f080156;
	public static final int restart_preview = 0x7f080157;
	public static final int return_scan_result = 0x7f080158;
	public static final int right = 0x7f080159;
	public static final int right_icon = 0x7f08015a;
	public static final int right_side = 0x7f08015b;
	public static final int rl_game_name = 0x7f08015c;
	public static final int rl_img = 0x7f08015d;
	public static final int rl_one = 0x7f08015e;
	public static final int rl_re = 0x7f08015f;
	public static final int rl_recovery_control = 0x7f080160;
	public static final int rl_top = 0x7f080161;
	public static final int roomGorp = 0x7f080162;
	public static final int room_name = 0x7f080163;
	public static final int room_rl_top = 0x7f080164;
	public static final int room_top = 0x7f080165;
	public static final int room_top_title = 0x7f080166;
	public static final int room_video = 0x7f080167;
	public static final int rv_ctrl = 0x7f080168;
	public static final int rv_dashang = 0x7f080169;
	public static final int rv_game_request = 0x7f08016a;
	public static final int rv_gift = 0x7f08016b;
	public static final int rv_gift_2 = 0x7f08016c;
	public static final int rv_online = 0x7f08016d;
	public static final int rv_qingqiu_play = 0x7f08016e;
	public static final int rv_seat = 0x7f08016f;
	public static final int save_image_matrix = 0x7f080170;
	public static final int save_non_transition_alpha = 0x7f080171;
	public static final int save_scale_type = 0x7f080172;
	public static final int sbChatListen = 0x7f080173;
	public static final int sbChatListen_2 = 0x7f080174;
	public static final int sbChatTalk = 0x7f080175;
	public static final int sbChatTalk_2 = 0x7f080176;
	/**
	 * sbChatListen, sbChatListen_2, sbChatTalk, sbChatTalk_2, sbOpacity and sbTextSize run 0x0173
	 * to 0x0178. They are ordered by the capital at their third character, C then O then T, and
	 * within the Chat pair 'L' comes before 'T'.
	 */
	public static final int sbOpacity = 0x7f080177;
	public static final int sbTextSize = 0x7f080178;
	public static final int screen = 0x7f080179;
	public static final int scroll = 0x7f08017a;
	public static final int scrollIndicatorDown = 0x7f08017b;
	public static final int scrollIndicatorUp = 0x7f08017c;
	/**
	 * scrollIndicatorDown, scrollIndicatorUp and scrollView come before scrollable because the
	 * capitals I (0x49) and V (0x56) are below 'a' (0x61); these entries run 0x017b to 0x017e.
	 */
	public static final int scrollView = 0x7f08017d;
	public static final int scrollable = 0x7f08017e;
	public static final int search_badge = 0x7f08017f;
	public static final int search_bar = 0x7f080180;
	public static final int search_button = 0x7f080181;
	public static final int search_close_btn = 0x7f080182;
	public static final int search_edit_frame = 0x7f080183;
	public static final int search_go_btn = 0x7f080184;
	public static final int search_mag_icon = 0x7f080185;
	public static final int search_plate = 0x7f080186;
	public static final int search_src_text = 0x7f080187;
	public static final int search_voice_btn = 0x7f080188;
	/**
	 * '_' (0x5f) sorts below 'e' (0x65), so select_dialog_listview takes 0x0189 ahead of selected
	 * at 0x018a, even though selected is the shorter name.
	 */
	public static final int select_dialog_listview = 0x7f080189;
	public static final int selected = 0x7f08018a;
	public static final int send_btn = 0x7f08018b;
	public static final int sensors_analytics_debug_mode_cancel = 0x7f08018c;
	public static final int sensors_analytics_debug_mode_message = 0x7f08018d;
	public static final int sensors_analytics_debug_mode_only = 0x7f08018e;
	public static final int sensors_analytics_debug_mode_title = 0x7f08018f;
	public static final int sensors_analytics_debug_mode_track = 0x7f080190;
	/**
	 * Ten ids sharing the sensors_analytics_tag_view_ prefix occupy 0x0191 through 0x019a. A
	 * shared prefix keeps them adjacent only while no other name sorts between them, so code
	 * should name each constant rather than derive one from another by adding an offset.
	 */
	public static final int sensors_analytics_tag_view_activity = 0x7f080191;
	public static final int sensors_analytics_tag_view_fragment_name = 0x7f080192;
	public static final int sensors_analytics_tag_view_fragment_name2 = 0x7f080193;
	public static final int sensors_analytics_tag_view_id = 0x7f080194;
	public static final int sensors_analytics_tag_view_ignored = 0x7f080195;
	public static final int sensors_analytics_tag_view_onclick_timestamp = 0x7f080196;
	public static final int sensors_analytics_tag_view_properties = 0x7f080197;
	public static final int sensors_analytics_tag_view_value = 0x7f080198;
	public static final int sensors_analytics_tag_view_webview = 0x7f080199;
	public static final int sensors_analytics_tag_view_webview_visual = 0x7f08019a;
	public static final int shangla = 0x7f08019b;
	public static final int shortcut = 0x7f08019c;
	public static final int shouhui_popup = 0x7f08019d;
	public static final int showCustom = 0x7f08019e;
	public static final int showHome = 0x7f08019f;
	public static final int showTitle = 0x7f0801a0;
	public static final int smallLabel = 0x7f0801a1;
	public static final int snackbar_action = 0x7f0801a2;
	public static final int snackbar_text = 0x7f0801a3;
	public static final int snap = 0x7f0801a4;
	public static final int snapMargins = 0x7f0801a5;
	public static final int spacer = 0x7f0801a6;
	public static final int split_action_bar = 0x7f0801a7;
	public static final int spread = 0x7f0801a8;
	public static final int spread_inside = 0x7f0801a9;
	public static final int spreak_dasan = 0x7f0801aa;
	public static final int spreak_yinliang = 0x7f0801ab;
	public static final int src_atop = 0x7f0801ac;
	public static final int src_in = 0x7f0801ad;
	public static final int src_over = 0x7f0801ae;
	public static final int standard = 0x7f0801af;
	public static final int start = 0x7f0801b0;
	public static final int startgame = 0x7f0801b1;
	public static final int status_bar_latest_event_content = 0x7f0801b2;
	public static final int stopplay = 0x7f0801b3;
	public static final int stretch = 0x7f0801b4;
	public static final int submenuarrow = 0x7f0801b5;
	public static final int submit_area = 0x7f0801b6;
	public static final int superplayer_cloud_video_view = 0x7f0801b7;
	public static final int superplayer_controller_float = 0x7f0801b8;
	public static final int superplayer_controller_large = 0x7f0801b9;
	public static final int superplayer_controller_operation = 0x7f0801ba;
	public static final int superplayer_controller_small = 0x7f0801bb;
	public static final int superplayer_danmuku_view = 0x7f0801bc;
	public static final int superplayer_float_cloud_video_view = 0x7f0801bd;
	public static final int superplayer_gesture_progress = 0x7f0801be;
	public static final int superplayer_iv = 0x7f0801bf;
	public static final int superplayer_iv_back = 0x7f0801c0;
	public static final int superplayer_iv_center = 0x7f0801c1;
	public static final int superplayer_iv_close = 0x7f0801c2;
	public static final int superplayer_iv_exit = 0x7f0801c3;
	public static final int superplayer_iv_fullscreen = 0x7f0801c4;
	public static final int superplayer_iv_lock = 0x7f0801c5;
	public static final int superplayer_iv_more = 0x7f0801c6;
	public static final int superplayer_iv_pause = 0x7f0801c7;
	public static final int superplayer_iv_progress_thumbnail = 0x7f0801c8;
	public static final int superplayer_iv_replay = 0x7f0801c9;
	public static final int superplayer_iv_snap = 0x7f0801ca;
	public static final int superplayer_iv_snapshot = 0x7f0801cb;
	public static final int superplayer_large_iv_water_mark = 0x7f0801cc;
	public static final int superplayer_large_tv_vtt_text = 0x7f0801cd;
	public static final int superplayer_ll_bottom = 0x7f0801ce;
	public static final int superplayer_ll_enable_accelerate = 0x7f0801cf;
	public static final int superplayer_ll_mirror = 0x7f0801d0;
	public static final int superplayer_ll_progress_head = 0x7f0801d1;
	public static final int superplayer_ll_replay = 0x7f0801d2;
	public static final int superplayer_ll_speed = 0x7f0801d3;
	public static final int superplayer_lv_quality = 0x7f0801d4;
	public static final int superplayer_no_controller_small = 0x7f0801d5;
	public static final int superplayer_pb_live = 0x7f0801d6;
	public static final int superplayer_pb_progress_bar = 0x7f0801d7;
	/**
	 * Digits compare as characters, so the speed ids run speed1 0x01d8, speed125 0x01d9, speed15
	 * 0x01da and speed2 0x01db; 125 lands before 15 because '2' is below '5'. Value order
	 * therefore does not follow the numbers in the names and must not be used to rank them.
	 */
	public static final int superplayer_rb_speed1 = 0x7f0801d8;
	public static final int superplayer_rb_speed125 = 0x7f0801d9;
	public static final int superplayer_rb_speed15 = 0x7f0801da;
	public static final int superplayer_rb_speed2 = 0x7f0801db;
	public static final int superplayer_rg = 0x7f0801dc;
	public static final int superplayer_rl_top = 0x7f0801dd;
	public static final int superplayer_sb_audio = 0x7f0801de;
	public static final int superplayer_sb_light = 0x7f0801df;
	public static final int superplayer_seekbar_progress = 0x7f0801e0;
	public static final int superplayer_small_iv_background = 0x7f0801e1;
	public static final int superplayer_small_iv_water_mark = 0x7f0801e2;
	public static final int superplayer_switch_accelerate = 0x7f0801e3;
	public static final int superplayer_switch_mirror = 0x7f0801e4;
	/**
	 * superplayer_tv is a prefix of the five names after it, so it takes 0x01e5 and they follow
	 * from 0x01e6. superplayer_video_progress_layout comes after them all, because 'v' (0x76) is
	 * above 't' (0x74).
	 */
	public static final int superplayer_tv = 0x7f0801e5;
	public static final int superplayer_tv_back_to_live = 0x7f0801e6;
	public static final int superplayer_tv_current = 0x7f0801e7;
	public static final int superplayer_tv_duration = 0x7f0801e8;
	public static final int superplayer_tv_progress_time = 0x7f0801e9;
	public static final int superplayer_tv_quality = 0x7f0801ea;
	public static final int superplayer_tv_title = 0x7f0801eb;
	public static final int superplayer_video_progress_layout = 0x7f0801ec;
	public static final int superplayer_vod_more = 0x7f0801ed;
	public static final int superplayer_vod_quality = 0x7f0801ee;
	/**
	 * swipe_refresh and swipe_together precede the switch_ names because 'p' (0x70) is below 't'
	 * (0x74) at the fourth character. The four switch_ ids then fill 0x01f1 to 0x01f4.
	 */
	public static final int swipe_refresh = 0x7f0801ef;
	public static final int swipe_together = 0x7f0801f0;
	public static final int switch_dsanimate = 0x7f0801f1;
	public static final int switch_dsnotify = 0x7f0801f2;
	public static final int switch_jfnotify = 0x7f0801f3;
	public static final int switch_oc = 0x7f0801f4;
	public static final int tabMode = 0x7f0801f5;
	public static final int tab_title = 0x7f0801f6;
	/**
	 * Ids with a tag_ prefix occupy 0x01f7 through 0x01ff, including tag_gameName at 0x01fb. Used
	 * as setTag keys, each addresses its own slot on a view, and getTag with the same constant
	 * reads that slot back.
	 */
	public static final int tag_accessibility_actions = 0x7f0801f7;
	public static final int tag_accessibility_clickable_spans = 0x7f0801f8;
	public static final int tag_accessibility_heading = 0x7f0801f9;
	public static final int tag_accessibility_pane_title = 0x7f0801fa;
	public static final int tag_gameName = 0x7f0801fb;
	public static final int tag_screen_reader_focusable = 0x7f0801fc;
	public static final int tag_transition_group = 0x7f0801fd;
	public static final int tag_unhandled_key_event_manager = 0x7f0801fe;
	public static final int tag_unhandled_key_listeners = 0x7f0801ff;
	public static final int text = 0x7f080200;
	/**
	 * text, text2 and textSpacerNoButtons run 0x0200 to 0x0202, because text is a prefix of the
	 * others and '2' (0x32) is below 'S' (0x53). text_input_password_toggle follows textStart
	 * because 'S' is below '_', and textinput_counter follows it because '_' is below 'i'.
	 */
	public static final int text2 = 0x7f080201;
	public static final int textSpacerNoButtons = 0x7f080202;
	public static final int textSpacerNoTitle = 0x7f080203;
	public static final int textStart = 0x7f080204;
	public static final int text_input_password_toggle = 0x7f080205;
	public static final int textinput_counter = 0x7f080206;
	public static final int textinput_error = 0x7f080207;
	public static final int textinput_helper_text = 0x7f080208;
	public static final int tiaoyintai_landscape = 0x7f080209;
	public static final int tiaoyintai_popup = 0x7f08020a;
	public static final int tiaoyintai_portrait = 0x7f08020b;
	public static final int time = 0x7f08020c;
	public static final int timeProcess = 0x7f08020d;
	public static final int timeline = 0x7f08020e;
	public static final int tipTextView = 0x7f08020f;
	public static final int title = 0x7f080210;
	public static final int titleBar = 0x7f080211;
	public static final int titleDividerNoCustom = 0x7f080212;
	public static final int titleNar = 0x7f080213;
	public static final int title_template = 0x7f080214;
	public static final int top = 0x7f080215;
	public static final int topPanel = 0x7f080216;
	public static final int top_rightLayout = 0x7f080217;
	public static final int touch_outside = 0x7f080218;
	public static final int touch_view = 0x7f080219;
	public static final int transition_current_scene = 0x7f08021a;
	public static final int transition_layout_save = 0x7f08021b;
	public static final int transition_position = 0x7f08021c;
	public static final int transition_scene_layoutid_cache = 0x7f08021d;
	public static final int transition_transform = 0x7f08021e;
	public static final int tv_barrage_information = 0x7f08021f;
	public static final int tv_control_user_name = 0x7f080220;
	public static final int tv_game_id = 0x7f080221;
	public static final int tv_gift_num = 0x7f080222;
	public static final int tv_join_room = 0x7f080223;
	public static final int tv_name = 0x7f080224;
	public static final int tv_record = 0x7f080225;
	public static final int tv_room_name = 0x7f080226;
	public static final int tv_room_user_num = 0x7f080227;
	public static final int tv_title = 0x7f080228;
	public static final int tv_title_mixer = 0x7f080229;
	public static final int tv_wait_game = 0x7f08022a;
	/**
	 * tx_live_video (0x022b) precedes txtOpacity (0x022c) because '_' (0x5f) is below 't' (0x74).
	 * Within the txt group, txtOpacity and txtTextSize come before txt_1 because capitals are
	 * below '_', and txt_1 and txt_2 come before the lettered txt_ names.
	 */
	public static final int tx_live_video = 0x7f08022b;
	public static final int txtOpacity = 0x7f08022c;
	public static final int txtTextSize = 0x7f08022d;
	public static final int txt_1 = 0x7f08022e;
	public static final int txt_2 = 0x7f08022f;
	public static final int txt_guankan = 0x7f080230;
	public static final int txt_mogubi = 0x7f080231;
	public static final int txt_mogubi2 = 0x7f080232;
	public static final int txt_num = 0x7f080233;
	public static final int txt_shangmai = 0x7f080234;
	public static final int txt_tag = 0x7f080235;
	public static final int txt_time = 0x7f080236;
	public static final int txt_zuanshi = 0x7f080237;
	public static final int txt_zuanshi2 = 0x7f080238;
	public static final int unchecked = 0x7f080239;
	public static final int uniform = 0x7f08023a;
	public static final int unlabeled = 0x7f08023b;
	public static final int up = 0x7f08023c;
	public static final int upush_notification1 = 0x7f08023d;
	public static final int upush_notification2 = 0x7f08023e;
	/**
	 * useLogo, userName and user_name take 0x023f, 0x0240 and 0x0241, because 'L' (0x4c) is below
	 * 'r' and 'N' (0x4e) is below '_'. userName and user_name differ only by case and an
	 * underscore, yet they are separate ids, so the exact spelling decides which view a lookup
	 * finds.
	 */
	public static final int useLogo = 0x7f08023f;
	public static final int userName = 0x7f080240;
	public static final int user_name = 0x7f080241;
	public static final int user_name_tv = 0x7f080242;
	public static final int user_vip_img = 0x7f080243;
	public static final int video_render = 0x7f080244;
	public static final int video_render_legacy = 0x7f080245;
	public static final int video_renderer_layout = 0x7f080246;
	public static final int video_view = 0x7f080247;
	public static final int view_offset_helper = 0x7f080248;
	public static final int viewfinder_view = 0x7f080249;
	public static final int visible = 0x7f08024a;
	public static final int voice = 0x7f08024b;
	public static final int voice_off = 0x7f08024c;
	public static final int vp_video = 0x7f08024d;
	public static final int webView1 = 0x7f08024e;
	public static final int web_filechooser = 0x7f08024f;
	public static final int withText = 0x7f080250;
	public static final int wrap = 0x7f080251;
	public static final int wrap_content = 0x7f080252;
	public static final int xiala = 0x7f080253;
	public static final int xiaodi = 0x7f080254;
	public static final int yesgo = 0x7f080255;
	public static final int yesquite = 0x7f080256;
	public static final int yitiao = 0x7f080257;
	/**
	 * Last entry, 0x0258, which is 600, so the indices cover 0 to 600 across 601 fields, each
	 * value used once. Because each index equals the count of names sorting before it, one more
	 * name placed earlier under this ordering would move every later index up by one. Raw values
	 * therefore match only within the same build and should not be saved and read back elsewhere.
	 */
	public static final int zhezhao = 0x7f080258;
}
