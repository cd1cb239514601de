/*
 * Holds the integer IDs that the Android resource system uses to find each drawable resource
 * packaged with the app, one public constant per resource name. Callers pass these constants to
 * calls such as Resources.getDrawable, ContextCompat.getDrawable or ImageView.setImageResource
 * instead of writing raw numbers. Every value follows the 0xPPTTEEEE layout: 0x7f is the package
 * byte, 0x07 is the type byte shared by all fields here, and the low 16 bits are the entry index.
 * Fields appear in lexical order of their names, and the entry index rises by exactly one per
 * field, from 0x0006 to 0x01d7, 466 fields in all. The class keeps no mutable state and needs no
 * call order, because every member is a constant.
 */
package com.tordedex.cloud.platform;

/**
 * Final with only static constants, so it is never subclassed and instances carry nothing. Every
 * field is a compile-time constant, so javac copies its value into each class that reads it. A
 * value changed here reaches callers only after they are recompiled as well. If a stale number no
 * longer matches the packaged resource table, a lookup returns a different drawable or fails with
 * Resources.NotFoundException. The '$' is an ordinary legal identifier character, so callers write
 * R$drawable.name.
 */
public final class R$drawable {
    /**
     * Worked decode: 0x7f070006 is 0x7f × 2^24 + 0x07 × 2^16 + 6 = 2130706432 + 458752 + 6 =
     * 2131165190. The top byte 0x7f is below 0x80, so every value here is a positive int, and
     * sorting or hashing these IDs meets no sign issues. Android treats 0 as "no resource", and no
     * field here uses it.
     */
    public static final int a001_img = 0x7f070006;
    /**
     * Entry 7 directly follows entry 6. The digit '0' (0x30) sorts before 'b' (0x62), so both
     * a001_ names come before the whole abc_ block.
     */
    public static final int a001_logo = 0x7f070007;
    /**
     * The abc_ block runs from entry 0x0008 here to abc_vector_test at 0x005d, so 0x5d − 0x08 + 1
     * = 86 consecutive fields share this prefix.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070008;
    public static final int abc_action_bar_item_background_material = 0x7f070009;
    public static final int abc_btn_borderless_material = 0x7f07000a;
    public static final int abc_btn_check_material = 0x7f07000b;
    public static final int abc_btn_check_material_anim = 0x7f07000c;
    /**
     * The numeric suffixes _000 and _015 are zero-padded to the same width. Lexical order
     * therefore matches numeric order, and 0x7f07000d comes before 0x7f07000e.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000d;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000e;
    public static final int abc_btn_colored_material = 0x7f07000f;
    public static final int abc_btn_default_mtrl_shape = 0x7f070010;
    public static final int abc_btn_radio_material = 0x7f070011;
    public static final int abc_btn_radio_material_anim = 0x7f070012;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070013;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070014;
    /**
     * The same zero padding applies to _00001 and _00012, so 00001 sorts before 00012 and takes
     * the lower value 0x7f070015.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070015;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070016;
    public static final int abc_cab_background_internal_bg = 0x7f070017;
    public static final int abc_cab_background_top_material = 0x7f070018;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070019;
    public static final int abc_control_background_material = 0x7f07001a;
    public static final int abc_dialog_material_background = 0x7f07001b;
    public static final int abc_edit_text_material = 0x7f07001c;
    public static final int abc_ic_ab_back_material = 0x7f07001d;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001e;
    public static final int abc_ic_clear_material = 0x7f07001f;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070020;
    public static final int abc_ic_go_search_api_material = 0x7f070021;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070022;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070023;
    public static final int abc_ic_menu_overflow_material = 0x7f070024;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070025;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070026;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070027;
    public static final int abc_ic_search_api_material = 0x7f070028;
    public static final int abc_ic_star_black_16dp = 0x7f070029;
    public static final int abc_ic_star_black_36dp = 0x7f07002a;
    public static final int abc_ic_star_black_48dp = 0x7f07002b;
    public static final int abc_ic_star_half_black_16dp = 0x7f07002c;
    public static final int abc_ic_star_half_black_36dp = 0x7f07002d;
    public static final int abc_ic_star_half_black_48dp = 0x7f07002e;
    public static final int abc_ic_voice_search_api_material = 0x7f07002f;
    public static final int abc_item_background_holo_dark = 0x7f070030;
    public static final int abc_item_background_holo_light = 0x7f070031;
    public static final int abc_list_divider_material = 0x7f070032;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070033;
    public static final int abc_list_focused_holo = 0x7f070034;
    public static final int abc_list_longpressed_holo = 0x7f070035;
    public static final int abc_list_pressed_holo_dark = 0x7f070036;
    public static final int abc_list_pressed_holo_light = 0x7f070037;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070038;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070039;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f07003a;
    public static final int abc_list_selector_disabled_holo_light = 0x7f07003b;
    public static final int abc_list_selector_holo_dark = 0x7f07003c;
    public static final int abc_list_selector_holo_light = 0x7f07003d;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003e;
    public static final int abc_popup_background_mtrl_mult = 0x7f07003f;
    public static final int abc_ratingbar_indicator_material = 0x7f070040;
    public static final int abc_ratingbar_material = 0x7f070041;
    public static final int abc_ratingbar_small_material = 0x7f070042;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070043;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070044;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070045;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070046;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070047;
    public static final int abc_seekbar_thumb_material = 0x7f070048;
    public static final int abc_seekbar_tick_mark_material = 0x7f070049;
    public static final int abc_seekbar_track_material = 0x7f07004a;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f07004b;
    public static final int abc_spinner_textfield_background_material = 0x7f07004c;
    public static final int abc_switch_thumb_material = 0x7f07004d;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07004e;
    public static final int abc_tab_indicator_material = 0x7f07004f;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f070050;
    public static final int abc_text_cursor_material = 0x7f070051;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070052;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070053;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070054;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070055;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070056;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070057;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070058;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070059;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f07005a;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f07005b;
    public static final int abc_textfield_search_material = 0x7f07005c;
    public static final int abc_vector_test = 0x7f07005d;
    public static final int avator_big = 0x7f07005e;
    /**
     * Within the avd_ pair, 'h' sorts before 's', so avd_hide_password gets 0x5f and
     * avd_show_password gets 0x60. Both follow avator_big, because "avd" comes after "ava".
     */
    public static final int avd_hide_password = 0x7f07005f;
    public static final int avd_show_password = 0x7f070060;
    public static final int background_bitmap = 0x7f070061;
    public static final int bg_bar = 0x7f070062;
    public static final int bg_danmu0 = 0x7f070063;
    public static final int black_fanhui = 0x7f070064;
    /**
     * "bnt" sorts before "btn" because 'n' < 't', so this single name sits between black_fanhui
     * and the btn_ block. IDs are handed out in this sorted sequence, so adding, removing or
     * renaming any drawable that sorts earlier shifts every later value by one after a rebuild.
     * For that reason, IDs stored outside the build, such as in preferences or on a server, do not
     * survive such a change.
     */
    public static final int bnt_shouhuicaokong = 0x7f070065;
    /**
     * The _normal and _press variants sit next to each other because 'n' < 'p'. A selector that
     * switches between them still refers to each by name, never by adding one to the other.
     */
    public static final int btn_back_normal = 0x7f070066;
    public static final int btn_back_press = 0x7f070067;
    public static final int btn_baomai = 0x7f070068;
    public static final int btn_buwanl = 0x7f070069;
    public static final int btn_caokongquanshengqiangzhong = 0x7f07006a;
    /**
     * The four btn_checkbox_ entries sort as checked, checked_to_unchecked, unchecked,
     * unchecked_to_checked. A shorter name always precedes a longer name that starts with it,
     * which gives 0x6b through 0x6e in that order.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f07006b;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07006c;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f07006d;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07006e;
    public static final int btn_danmu = 0x7f07006f;
    public static final int btn_dashangjilu = 0x7f070070;
    public static final int btn_di = 0x7f070071;
    public static final int btn_di_w = 0x7f070072;
    public static final int btn_dujiaoshou = 0x7f070073;
    public static final int btn_fanhui = 0x7f070074;
    public static final int btn_fasong = 0x7f070075;
    public static final int btn_fayan = 0x7f070076;
    public static final int btn_feiji = 0x7f070077;
    public static final int btn_fengmai = 0x7f070078;
    public static final int btn_fou = 0x7f070079;
    public static final int btn_guihaun = 0x7f07007a;
    public static final int btn_guihuancaokongquan = 0x7f07007b;
    public static final int btn_hebing = 0x7f07007c;
    public static final int btn_huojian = 0x7f07007d;
    public static final int btn_jia = 0x7f07007e;
    /**
     * btn_jia precedes btn_jia_2 because a name that is a prefix of another sorts first. btn_jian
     * then follows at 0x80, because '_' (0x5f) sorts before 'n' (0x6e).
     */
    public static final int btn_jia_2 = 0x7f07007f;
    public static final int btn_jian = 0x7f070080;
    public static final int btn_jian_2 = 0x7f070081;
    public static final int btn_jieshou = 0x7f070082;
    /**
     * Worked ordering: btn_jindutiao_1 (0x83), btn_jindutiao_2 (0x84) and btn_jindutiao_yuan
     * (0x85) all come before btn_jindutiaoanjian (0x86), because after the shared prefix '_'
     * (0x5f) sorts below 'a' (0x61).
     */
    public static final int btn_jindutiao_1 = 0x7f070083;
    public static final int btn_jindutiao_2 = 0x7f070084;
    public static final int btn_jindutiao_yuan = 0x7f070085;
    public static final int btn_jindutiaoanjian = 0x7f070086;
    public static final int btn_jinyan = 0x7f070087;
    public static final int btn_jixuejiaoxue = 0x7f070088;
    public static final int btn_jixuguankan = 0x7f070089;
    public static final int btn_jujue = 0x7f07008a;
    public static final int btn_kaishiyouxi = 0x7f07008b;
    public static final int btn_kuangzhan = 0x7f07008c;
    public static final int btn_laba = 0x7f07008d;
    public static final int btn_laba_r = 0x7f07008e;
    public static final int btn_lahei = 0x7f07008f;
    public static final int btn_lijishouhui = 0x7f070090;
    public static final int btn_liwu = 0x7f070091;
    public static final int btn_maikefeng_r = 0x7f070092;
    public static final int btn_mofabang = 0x7f070093;
    public static final int btn_mofazhiyi = 0x7f070094;
    public static final int btn_popup_close = 0x7f070095;
    public static final int btn_qidong = 0x7f070096;
    public static final int btn_qingdengdai = 0x7f070097;
    public static final int btn_queding = 0x7f070098;
    /**
     * btn_queding11 directly follows btn_queding, with 0x99 after 0x98. The same prefix rule
     * places btn_quxiao11 right after btn_quxiao at 0x9c.
     */
    public static final int btn_queding11 = 0x7f070099;
    public static final int btn_qushouquan = 0x7f07009a;
    public static final int btn_quxiao = 0x7f07009b;
    public static final int btn_quxiao11 = 0x7f07009c;
    public static final int btn_quxiaofengmai = 0x7f07009d;
    public static final int btn_quxiaojinyan = 0x7f07009e;
    /**
     * The four btn_radio_ entries follow the same pattern as the checkbox group: off, off_to_on,
     * on, on_to_off, numbered 0x9f to 0xa2.
     */
    public static final int btn_radio_off_mtrl = 0x7f07009f;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700a0;
    public static final int btn_radio_on_mtrl = 0x7f0700a1;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700a2;
    public static final int btn_renshu = 0x7f0700a3;
    public static final int btn_renshu_di = 0x7f0700a4;
    public static final int btn_sahngmai = 0x7f0700a5;
    public static final int btn_sahngmaihudong = 0x7f0700a6;
    public static final int btn_shangla = 0x7f0700a7;
    public static final int btn_shangsuo = 0x7f0700a8;
    public static final int btn_shaohouaishuo_shouhui = 0x7f0700a9;
    public static final int btn_shaohouzaishuo = 0x7f0700aa;
    public static final int btn_shengqingbeiju = 0x7f0700ab;
    public static final int btn_shengqingcaokong = 0x7f0700ac;
    public static final int btn_shenqingkongzhi = 0x7f0700ad;
    public static final int btn_shenqingzhong = 0x7f0700ae;
    public static final int btn_shi = 0x7f0700af;
    public static final int btn_shouhuicaokong = 0x7f0700b0;
    public static final int btn_shouhuikongzhiquan = 0x7f0700b1;
    public static final int btn_shuijingqiu = 0x7f0700b2;
    public static final int btn_sousuo = 0x7f0700b3;
    public static final int btn_tiaoyintai = 0x7f0700b4;
    public static final int btn_tichu = 0x7f0700b5;
    public static final int btn_tuichu = 0x7f0700b6;
    public static final int btn_tuichufangjian = 0x7f0700b7;
    public static final int btn_tuichujiaocheng = 0x7f0700b8;
    public static final int btn_voice = 0x7f0700b9;
    public static final int btn_voice_r = 0x7f0700ba;
    public static final int btn_wozaixiangxiang = 0x7f0700bb;
    public static final int btn_xiala = 0x7f0700bc;
    public static final int btn_xiamai = 0x7f0700bd;
    public static final int btn_xiamai3fen = 0x7f0700be;
    public static final int btn_xiaoguaishou = 0x7f0700bf;
    public static final int btn_xiugai = 0x7f0700c0;
    public static final int btn_xuanzeqita = 0x7f0700c1;
    public static final int btn_yiguoqi = 0x7f0700c2;
    public static final int btn_yinliang = 0x7f0700c3;
    public static final int btn_zengsong = 0x7f0700c4;
    public static final int btn_zhnegzaiyyouxizhong = 0x7f0700c5;
    public static final int btn_zhuanyi = 0x7f0700c6;
    public static final int btn_zhuanyicaokong = 0x7f0700c7;
    /**
     * The button_ names come after every btn_ name because 'u' > 't' at the second letter. The
     * last btn_ entry is 0xc7, so button_bg starts at 0xc8.
     */
    public static final int button_bg = 0x7f0700c8;
    public static final int button_bg_normal = 0x7f0700c9;
    public static final int button_bg_press = 0x7f0700ca;
    public static final int button_connect = 0x7f0700cb;
    public static final int button_down = 0x7f0700cc;
    public static final int button_left = 0x7f0700cd;
    public static final int button_right = 0x7f0700ce;
    public static final int button_up = 0x7f0700cf;
    public static final int chat_other_bg = 0x7f0700d0;
    public static final int check_nor = 0x7f0700d1;
    /**
     * Sorting is by characters, not numbers, so circle_1 is 0xd2 and circle_10 through circle_16
     * follow as 0xd3 to 0xd8. circle_2 only comes at 0xda, and circle_9 is last at 0xe1. Code that
     * walks these frames must list the fields in the intended order, not assume that circle_1 + n
     * gives frame n + 1.
     */
    public static final int circle_1 = 0x7f0700d2;
    public static final int circle_10 = 0x7f0700d3;
    public static final int circle_11 = 0x7f0700d4;
    public static final int circle_12 = 0x7f0700d5;
    public static final int circle_13 = 0x7f0700d6;
    public static final int circle_14 = 0x7f0700d7;
    public static final int circle_15 = 0x7f0700d8;
    public static final int circle_16 = 0x7f0700d9;
    public static final int circle_2 = 0x7f0700da;
    public static final int circle_3 = 0x7f0700db;
    public static final int circle_4 = 0x7f0700dc;
    public static final int circle_5 = 0x7f0700dd;
    public static final int circle_6 = 0x7f0700de;
    public static final int circle_7 = 0x7f0700df;
    public static final int circle_8 = 0x7f0700e0;
    public static final int circle_9 = 0x7f0700e1;
    public static final int color_progressbar = 0x7f0700e2;
    public static final int corners_5 = 0x7f0700e3;
    public static final int cricle_anim_list = 0x7f0700e4;
    public static final int cursor = 0x7f0700e5;
    public static final int cursor_null = 0x7f0700e6;
    public static final int danmu_setting_di = 0x7f0700e7;
    public static final int dashang_item_di = 0x7f0700e8;
    public static final int default_head = 0x7f0700e9;
    public static final int default_user_icon = 0x7f0700ea;
    /**
     * The design_ entries run from 0xeb to 0xf0, and each ID resolves only to its own resource.
     * Two names never share a value, because every field takes the next free index.
     */
    public static final int design_bottom_navigation_item_background = 0x7f0700eb;
    public static final int design_fab_background = 0x7f0700ec;
    public static final int design_ic_visibility = 0x7f0700ed;
    public static final int design_ic_visibility_off = 0x7f0700ee;
    public static final int design_password_eye = 0x7f0700ef;
    public static final int design_snackbar_background = 0x7f0700f0;
    public static final int dialog_bg = 0x7f0700f1;
    public static final int dialog_custom_bg = 0x7f0700f2;
    public static final int dialog_white_bg = 0x7f0700f3;
    public static final int error = 0x7f0700f4;
    public static final int fangjiandi = 0x7f0700f5;
    public static final int fayan_xiaodi = 0x7f0700f6;
    public static final int fenggexian = 0x7f0700f7;
    public static final int game_info_di = 0x7f0700f8;
    public static final int game_shangla = 0x7f0700f9;
    public static final int game_xiala = 0x7f0700fa;
    public static final int gift_img_di = 0x7f0700fb;
    public static final int gray_radius20 = 0x7f0700fc;
    /**
     * The handle_button_ entries sort as a, b, back, lb, lt, rb, rt, start, x, y. "b" precedes
     * "back" and "lb" precedes "lt", so the ID order does not follow any physical button layout.
     */
    public static final int handle_button_a = 0x7f0700fd;
    public static final int handle_button_b = 0x7f0700fe;
    public static final int handle_button_back = 0x7f0700ff;
    public static final int handle_button_lb = 0x7f070100;
    public static final int handle_button_lt = 0x7f070101;
    public static final int handle_button_rb = 0x7f070102;
    public static final int handle_button_rt = 0x7f070103;
    public static final int handle_button_start = 0x7f070104;
    public static final int handle_button_x = 0x7f070105;
    public static final int handle_button_y = 0x7f070106;
    public static final int handle_check_box = 0x7f070107;
    /**
     * ic_launcher precedes ic_launcher_background by the prefix rule. An icon reference that uses
     * either one gets the value assigned in this build.
     */
    public static final int ic_launcher = 0x7f070108;
    public static final int ic_launcher_background = 0x7f070109;
    public static final int ic_mixer_title = 0x7f07010a;
    public static final int ic_mtrl_chip_checked_black = 0x7f07010b;
    public static final int ic_mtrl_chip_checked_circle = 0x7f07010c;
    public static final int ic_mtrl_chip_close_circle = 0x7f07010d;
    public static final int icon_close_white = 0x7f07010e;
    public static final int icon_fullscreen = 0x7f07010f;
    public static final int icon_reduce = 0x7f070110;
    public static final int icon_video_pause = 0x7f070111;
    public static final int icon_video_pause_small = 0x7f070112;
    public static final int icon_video_play = 0x7f070113;
    public static final int icon_video_play_small = 0x7f070114;
    /**
     * The bare name img (0x115) comes before every img_ name because it is a prefix of all of
     * them. img_caokongqaun then follows at 0x116.
     */
    public static final int img = 0x7f070115;
    public static final int img_caokongqaun = 0x7f070116;
    public static final int img_daohanglan_zhezhao = 0x7f070117;
    public static final int img_default = 0x7f070118;
    public static final int img_di_fangzhushouhui = 0x7f070119;
    public static final int img_di_guihuankongzhiquan = 0x7f07011a;
    public static final int img_di_info = 0x7f07011b;
    public static final int img_di_kongzhiquanguini = 0x7f07011c;
    public static final int img_di_shouhui = 0x7f07011d;
    public static final int img_di_xiamai = 0x7f07011e;
    public static final int img_hengpingliwu_di = 0x7f07011f;
    public static final int img_hengpingliwu_di_p = 0x7f070120;
    public static final int img_huangguang = 0x7f070121;
    public static final int img_liaotiankuang = 0x7f070122;
    public static final int img_liwudi = 0x7f070123;
    public static final int img_lvsemaikefen = 0x7f070124;
    public static final int img_maikefeng = 0x7f070125;
    public static final int img_shengqing_di = 0x7f070126;
    public static final int img_shipingjieshu_di = 0x7f070127;
    public static final int img_shuliangkuang = 0x7f070128;
    public static final int img_shurukuang = 0x7f070129;
    public static final int img_shurukuang_dazi = 0x7f07012a;
    public static final int img_tiaoyintai_di = 0x7f07012b;
    public static final int img_tuichujiaocheng_di = 0x7f07012c;
    /**
     * img_video_bar_1 and _2 are adjacent (0x12d, 0x12e), and img_video_circle follows, since '_'
     * sorts before 'c'.
     */
    public static final int img_video_bar_1 = 0x7f07012d;
    public static final int img_video_bar_2 = 0x7f07012e;
    public static final int img_video_circle = 0x7f07012f;
    /**
     * The three img_xingyao_ entries are 0x130, 0x131 and 0x132. Arithmetic such as img_xingyao_1
     * + 2 = img_xingyao_3 holds only while no other name sorts between them, so referring to each
     * field by name is the form that keeps working.
     */
    public static final int img_xingyao_1 = 0x7f070130;
    public static final int img_xingyao_2 = 0x7f070131;
    public static final int img_xingyao_3 = 0x7f070132;
    public static final int img_zhezhao = 0x7f070133;
    public static final int img_zhezhao22 = 0x7f070134;
    public static final int img_zijiwan = 0x7f070135;
    public static final int img_zuanshi = 0x7f070136;
    public static final int indeterminate_drawable = 0x7f070137;
    public static final int joystick = 0x7f070138;
    public static final int joystick_round = 0x7f070139;
    public static final int kongzhiquan_btn_kaishiyouxi = 0x7f07013a;
    public static final int liveover_banner = 0x7f07013b;
    public static final int liveover_dashangjilu_di = 0x7f07013c;
    public static final int liveover_di = 0x7f07013d;
    public static final int liveover_zhibojilu_di = 0x7f07013e;
    public static final int maikefeng_img_di = 0x7f07013f;
    public static final int mogubi_2 = 0x7f070140;
    /**
     * The mouse_ entries sort left, middle, right, wheel_down, wheel_up, at 0x141 to 0x145, which
     * is alphabetical and unrelated to button numbering.
     */
    public static final int mouse_left_label = 0x7f070141;
    public static final int mouse_middle_label = 0x7f070142;
    public static final int mouse_right_label = 0x7f070143;
    public static final int mouse_wheel_down_label = 0x7f070144;
    public static final int mouse_wheel_up_label = 0x7f070145;
    public static final int msg_editor_border = 0x7f070146;
    public static final int mtrl_snackbar_background = 0x7f070147;
    public static final int mtrl_tabs_default_indicator = 0x7f070148;
    public static final int my_cursor = 0x7f070149;
    public static final int navigation_empty_icon = 0x7f07014a;
    /**
     * The notification_ block spans 0x14b to 0x155. Within it, notification_bg precedes
     * notification_bg_low and its _normal and _pressed variants, again by the prefix rule.
     */
    public static final int notification_action_background = 0x7f07014b;
    public static final int notification_bg = 0x7f07014c;
    public static final int notification_bg_low = 0x7f07014d;
    public static final int notification_bg_low_normal = 0x7f07014e;
    public static final int notification_bg_low_pressed = 0x7f07014f;
    public static final int notification_bg_normal = 0x7f070150;
    public static final int notification_bg_normal_pressed = 0x7f070151;
    public static final int notification_icon_background = 0x7f070152;
    public static final int notification_template_icon_bg = 0x7f070153;
    public static final int notification_template_icon_low_bg = 0x7f070154;
    public static final int notification_tile_bg = 0x7f070155;
    public static final int notify_panel_notification_icon_bg = 0x7f070156;
    public static final int onekeybg = 0x7f070157;
    public static final int online_room_user_bg = 0x7f070158;
    public static final int operation_mask = 0x7f070159;
    public static final int profile_icon_set = 0x7f07015a;
    public static final int scan_light = 0x7f07015b;
    public static final int sec_verify_demo_customized_checkbox_selector = 0x7f07015c;
    public static final int seekbar_bg = 0x7f07015d;
    public static final int seekbar_progress = 0x7f07015e;
    public static final int select_tab = 0x7f07015f;
    public static final int selector_capture_back = 0x7f070160;
    public static final int selector_main_button = 0x7f070161;
    public static final int setting = 0x7f070162;
    public static final int setting_icon = 0x7f070163;
    /**
     * The bare name shape (0x164) precedes all shape_ names. shape_bt_send follows at 0x165, and
     * the block ends with shape_video at 0x174.
     */
    public static final int shape = 0x7f070164;
    public static final int shape_bt_send = 0x7f070165;
    public static final int shape_game_name_bg = 0x7f070166;
    public static final int shape_gift_num_bg = 0x7f070167;
    public static final int shape_give_bg = 0x7f070168;
    public static final int shape_input_box_bg = 0x7f070169;
    public static final int shape_join_room = 0x7f07016a;
    public static final int shape_main_button = 0x7f07016b;
    public static final int shape_main_edit = 0x7f07016c;
    public static final int shape_main_imageview = 0x7f07016d;
    public static final int shape_main_title = 0x7f07016e;
    public static final int shape_mixer_bg = 0x7f07016f;
    public static final int shape_recovery_control = 0x7f070170;
    public static final int shape_reward_record_bg = 0x7f070171;
    public static final int shape_tab_select = 0x7f070172;
    public static final int shape_tab_unchecked = 0x7f070173;
    public static final int shape_video = 0x7f070174;
    /**
     * In each shoubing_ pair, the _1_t form comes first because '1' (0x31) sorts below 't' (0x74).
     * For example, shoubing_a_1_t is 0x175 and shoubing_a_t is 0x176.
     */
    public static final int shoubing_a_1_t = 0x7f070175;
    public static final int shoubing_a_t = 0x7f070176;
    public static final int shoubing_b_1_t = 0x7f070177;
    public static final int shoubing_b_t = 0x7f070178;
    public static final int shoubing_back_1_t = 0x7f070179;
    public static final int shoubing_back_t = 0x7f07017a;
    /**
     * shoubing_fangxiang_dizuo_t sorts before the direction names because 'd' is lowest. Each
     * direction then appears as its _1_t and _t pair, giving 0x17b to 0x183.
     */
    public static final int shoubing_fangxiang_dizuo_t = 0x7f07017b;
    public static final int shoubing_fangxiang_shang_1_t = 0x7f07017c;
    public static final int shoubing_fangxiang_shang_t = 0x7f07017d;
    public static final int shoubing_fangxiang_xia_1_t = 0x7f07017e;
    public static final int shoubing_fangxiang_xia_t = 0x7f07017f;
    public static final int shoubing_fangxiang_you_1_t = 0x7f070180;
    public static final int shoubing_fangxiang_you_t = 0x7f070181;
    public static final int shoubing_fangxiang_zuo_1_t = 0x7f070182;
    public static final int shoubing_fangxiang_zuo_t = 0x7f070183;
    public static final int shoubing_lb_1_t = 0x7f070184;
    public static final int shoubing_lb_t = 0x7f070185;
    public static final int shoubing_lt_1_t = 0x7f070186;
    public static final int shoubing_lt_t = 0x7f070187;
    public static final int shoubing_rb_1_t = 0x7f070188;
    public static final int shoubing_rb_t = 0x7f070189;
    public static final int shoubing_rt_1_t = 0x7f07018a;
    public static final int shoubing_rt_t = 0x7f07018b;
    public static final int shoubing_start_1_t = 0x7f07018c;
    public static final int shoubing_start_t = 0x7f07018d;
    public static final int shoubing_x_1_t = 0x7f07018e;
    public static final int shoubing_x_t = 0x7f07018f;
    public static final int shoubing_y_1_t = 0x7f070190;
    public static final int shoubing_y_t = 0x7f070191;
    public static final int shoubing_yaogan_dizuo_t = 0x7f070192;
    public static final int shoubing_yaogan_t = 0x7f070193;
    public static final int shurukuang = 0x7f070194;
    public static final int spacer_medium = 0x7f070195;
    /**
     * The superplayer_ block runs from 0x196 to 0x1b5, so 0x1b5 − 0x196 + 1 = 32 fields. Inside
     * it, superplayer_thumb and superplayer_track sort after superplayer_shape_ and the _top_
     * name, just as plain letters require.
     */
    public static final int superplayer_biz_video_progressbar = 0x7f070196;
    public static final int superplayer_bottom_shadow = 0x7f070197;
    public static final int superplayer_btn_back_play = 0x7f070198;
    public static final int superplayer_gray_thumb = 0x7f070199;
    public static final int superplayer_gray_track = 0x7f07019a;
    public static final int superplayer_green_thumb = 0x7f07019b;
    public static final int superplayer_green_track = 0x7f07019c;
    public static final int superplayer_ic_danmuku_off = 0x7f07019d;
    public static final int superplayer_ic_danmuku_on = 0x7f07019e;
    public static final int superplayer_ic_float_close = 0x7f07019f;
    public static final int superplayer_ic_light_max = 0x7f0701a0;
    public static final int superplayer_ic_light_min = 0x7f0701a1;
    public static final int superplayer_ic_play = 0x7f0701a2;
    public static final int superplayer_ic_player_lock = 0x7f0701a3;
    public static final int superplayer_ic_player_unlock = 0x7f0701a4;
    public static final int superplayer_ic_replay = 0x7f0701a5;
    public static final int superplayer_ic_vod_cover_top = 0x7f0701a6;
    public static final int superplayer_ic_vod_fullscreen = 0x7f0701a7;
    public static final int superplayer_ic_vod_more_normal = 0x7f0701a8;
    public static final int superplayer_ic_vod_pause_normal = 0x7f0701a9;
    public static final int superplayer_ic_vod_play_normal = 0x7f0701aa;
    public static final int superplayer_ic_vod_snapshot_normal = 0x7f0701ab;
    public static final int superplayer_ic_vod_thumb = 0x7f0701ac;
    public static final int superplayer_ic_volume_max = 0x7f0701ad;
    public static final int superplayer_ic_volume_min = 0x7f0701ae;
    public static final int superplayer_layer_list_progress_bar = 0x7f0701af;
    public static final int superplayer_laylist_vod_video_progress = 0x7f0701b0;
    public static final int superplayer_shape_round_bg = 0x7f0701b1;
    public static final int superplayer_shape_vtt_text_bg = 0x7f0701b2;
    public static final int superplayer_thumb = 0x7f0701b3;
    public static final int superplayer_top_shadow = 0x7f0701b4;
    public static final int superplayer_track = 0x7f0701b5;
    public static final int tab_select = 0x7f0701b6;
    /**
     * The trailing digits in the theme_ names are part of the names, not indices. They do not
     * change the sequential value assignment, which still moves from 0x1b7 to 0x1bb.
     */
    public static final int theme_menu_btn_quit_fg_normal0 = 0x7f0701b7;
    public static final int theme_toolbar_btn_back_fg_normal0 = 0x7f0701b8;
    public static final int theme_toolbar_btn_forward_fg_normal0 = 0x7f0701b9;
    public static final int theme_toolbar_btn_home_fg_normal2 = 0x7f0701ba;
    public static final int theme_toolbar_btn_menu_fg_normal = 0x7f0701bb;
    public static final int thumb_bar = 0x7f0701bc;
    public static final int tiaoyintai_bg = 0x7f0701bd;
    public static final int tooltip_frame_dark = 0x7f0701be;
    public static final int tooltip_frame_light = 0x7f0701bf;
    public static final int trtcvoiceroom_ic_head_mute = 0x7f0701c0;
    public static final int trtcvoiceroom_ic_mute_seat = 0x7f0701c1;
    /**
     * The umcsdk_ block spans 0x1c2 to 0x1d3. Variants such as _normal, _press and _unable sit
     * next to each other in alphabetical order, not grouped by state.
     */
    public static final int umcsdk_check_image = 0x7f0701c2;
    public static final int umcsdk_exception_bg = 0x7f0701c3;
    public static final int umcsdk_exception_icon = 0x7f0701c4;
    public static final int umcsdk_get_smscode_btn_bg = 0x7f0701c5;
    public static final int umcsdk_load_complete_w = 0x7f0701c6;
    public static final int umcsdk_load_dot_white = 0x7f0701c7;
    public static final int umcsdk_login_btn_bg = 0x7f0701c8;
    public static final int umcsdk_login_btn_normal = 0x7f0701c9;
    public static final int umcsdk_login_btn_press = 0x7f0701ca;
    public static final int umcsdk_login_btn_unable = 0x7f0701cb;
    public static final int umcsdk_mobile_logo = 0x7f0701cc;
    public static final int umcsdk_return_bg = 0x7f0701cd;
    public static final int umcsdk_shape_input = 0x7f0701ce;
    public static final int umcsdk_sms_normal = 0x7f0701cf;
    public static final int umcsdk_sms_press = 0x7f0701d0;
    public static final int umcsdk_sms_unable = 0x7f0701d1;
    public static final int umcsdk_toast_bg = 0x7f0701d2;
    public static final int umcsdk_uncheck_image = 0x7f0701d3;
    public static final int voice_off = 0x7f0701d4;
    public static final int voice_on = 0x7f0701d5;
    public static final int xuanzhong = 0x7f0701d6;
    /**
     * The highest entry index in this table is 0x01d7 = 471. A new drawable whose name sorts after
     * xz_xz would take 0x7f0701d8, while one sorting earlier would renumber every field from its
     * position onward.
     */
    public static final int xz_xz = 0x7f0701d7;
}
