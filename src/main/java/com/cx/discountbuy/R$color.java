/*
 * Holds the app's color resource IDs as compile-time int constants, one per named color, each with
 * package byte 0x7f and type byte 0x06 ahead of a 16-bit entry index. The constants are declared
 * alphabetically, but the IDs fall in groups. The pickerview_ entries take the bottom, then come
 * the com_facebook_ and umeng_socialize_ blocks, then app colors and a long run mostly of standard
 * color names. Several _selector entries sit near the top. Only IDs live here; the color values
 * are in the resource table these IDs index.
 */
package com.cx.discountbuy;

/**
 * Every field is a static final int with a constant initializer, so javac copies the value into
 * each class that reads it. A changed ID therefore reaches callers only after they are recompiled.
 * The same rule lets these fields serve as switch case labels.
 */
public final class R$color {
    /**
     * Worked split: 0x7f0600fa is package 0x7f, type 0x06, entry 0x00fa, which is 250 in decimal.
     */
    public static final int address_yellow = 0x7f0600fa;
    public static final int advice_submit_none_red = 0x7f0600f8;
    /**
     * Standard color names are not numbered in name order: aliceblue is entry 0x80, while
     * antiquewhite on the next line is 0x76. Neighbors in this list need not be neighbors in the
     * table.
     */
    public static final int aliceblue = 0x7f060080;
    public static final int antiquewhite = 0x7f060076;
    public static final int aqua = 0x7f0600d6;
    public static final int aquamarine = 0x7f0600b7;
    public static final int azure = 0x7f06007e;
    public static final int background_color = 0x7f060039;
    /**
     * The base_download_ entries form one run, 0x10a to 0x10e: left and right first, then bgc, bg,
     * and this one last.
     */
    public static final int base_download_cannel_bg = 0x7f06010e;
    public static final int base_download_progress_bg = 0x7f06010d;
    public static final int base_download_progress_bgc = 0x7f06010c;
    public static final int base_download_progress_left = 0x7f06010a;
    public static final int base_download_progress_right = 0x7f06010b;
    /**
     * This entry and the positive selector hold 0x120 and 0x121. That starts the block ending at
     * w_red_bg_btn_color_selector, 0x128, the highest color entry in this class.
     */
    public static final int base_textcolor_negative_selector = 0x7f060120;
    public static final int base_textcolor_positive_selector = 0x7f060121;
    /**
     * The base_update_ IDs interleave: ok 0x106, cancel 0x107, ok_sel 0x108, cancel_sel 0x109.
     * Each _sel entry sits two above its plain partner.
     */
    public static final int base_update_cancel = 0x7f060107;
    public static final int base_update_cancel_sel = 0x7f060109;
    public static final int base_update_ok = 0x7f060106;
    public static final int base_update_ok_sel = 0x7f060108;
    public static final int beige = 0x7f06007b;
    public static final int bg = 0x7f06002b;
    public static final int bg1 = 0x7f06002c;
    /**
     * bgColor_overlay and translucent take entries 0x04 and 0x05. They sit between the pickerview_
     * group at 0x00 to 0x03 and the com_facebook_ group that starts at 0x06.
     */
    public static final int bgColor_overlay = 0x7f060004;
    /**
     * bg_cf_tc, bg_confirm_tc and bg_tc are 0x111, 0x110 and 0x10f, the reverse of their
     * alphabetical order.
     */
    public static final int bg_cf_tc = 0x7f060111;
    public static final int bg_confirm_tc = 0x7f060110;
    public static final int bg_tc = 0x7f06010f;
    public static final int bisque = 0x7f060060;
    public static final int black = 0x7f0600e5;
    public static final int blanchedalmond = 0x7f06005e;
    public static final int blue = 0x7f0600e1;
    public static final int blue_my_font = 0x7f0600f1;
    public static final int blueviolet = 0x7f0600af;
    public static final int brown = 0x7f0600a4;
    public static final int btn_red_normal = 0x7f060114;
    public static final int btn_red_press = 0x7f060115;
    public static final int burlywood = 0x7f060088;
    public static final int button_text = 0x7f060122;
    public static final int button_text_color_selector = 0x7f060123;
    public static final int cadetblue = 0x7f0600c5;
    public static final int cal_detailed_text_color_selector = 0x7f060124;
    public static final int chartreuse = 0x7f0600b8;
    public static final int chocolate = 0x7f060093;
    public static final int circle_pink = 0x7f0600fd;
    /**
     * color1 to color3 are the consecutive entries 0x22, 0x23 and 0x24, directly after color_tj at
     * 0x21.
     */
    public static final int color1 = 0x7f060022;
    public static final int color2 = 0x7f060023;
    public static final int color3 = 0x7f060024;
    public static final int color_hei_8 = 0x7f060027;
    public static final int color_tj = 0x7f060021;
    /**
     * The 13 com_facebook_ colors fill 0x06 to 0x12 without gaps, starting with this one. The
     * button_ entries take 0x0b to 0x12.
     */
    public static final int com_facebook_blue = 0x7f060006;
    public static final int com_facebook_button_background_color = 0x7f06000b;
    public static final int com_facebook_button_background_color_disabled = 0x7f06000c;
    public static final int com_facebook_button_background_color_pressed = 0x7f06000d;
    public static final int com_facebook_button_like_background_color_selected = 0x7f06000e;
    public static final int com_facebook_button_login_silver_background_color = 0x7f06000f;
    public static final int com_facebook_button_login_silver_background_color_pressed = 0x7f060010;
    public static final int com_facebook_button_send_background_color = 0x7f060011;
    public static final int com_facebook_button_send_background_color_pressed = 0x7f060012;
    public static final int com_facebook_likeboxcountview_border_color = 0x7f060008;
    public static final int com_facebook_likeboxcountview_text_color = 0x7f060009;
    public static final int com_facebook_likeview_text_color = 0x7f060007;
    public static final int com_facebook_share_button_text_color = 0x7f06000a;
    public static final int cooperation_radio_textcolor_selector = 0x7f060125;
    public static final int coral = 0x7f06006a;
    public static final int cornflowerblue = 0x7f0600c4;
    public static final int cornsilk = 0x7f06005a;
    public static final int crimson = 0x7f06008b;
    public static final int cyan = 0x7f0600d7;
    public static final int dark_dot_color = 0x7f0600fe;
    public static final int darkblue = 0x7f0600e3;
    public static final int darkcyan = 0x7f0600dd;
    public static final int darkgoldenrod = 0x7f06009b;
    /**
     * darkgray (0xa2) and darkgrey (0xa3) are separate entries with separate IDs, as are the other
     * gray/grey pairs such as gray 0xb2 and grey 0xb3. Switching one spelling for the other
     * changes which table entry is read. Whether both resolve to the same color is not visible
     * here.
     */
    public static final int darkgray = 0x7f0600a2;
    public static final int darkgreen = 0x7f0600e0;
    public static final int darkgrey = 0x7f0600a3;
    public static final int darkkhaki = 0x7f060098;
    public static final int darkmagenta = 0x7f0600ad;
    public static final int darkolivegreen = 0x7f0600c6;
    public static final int darkorange = 0x7f060069;
    public static final int darkorchid = 0x7f0600a6;
    public static final int darkred = 0x7f0600ae;
    public static final int darksalmon = 0x7f060085;
    public static final int darkseagreen = 0x7f0600ab;
    public static final int darkslateblue = 0x7f0600c9;
    public static final int darkslategray = 0x7f0600cf;
    public static final int darkslategrey = 0x7f0600d0;
    public static final int darkturquoise = 0x7f0600db;
    public static final int darkviolet = 0x7f0600a8;
    public static final int deeppink = 0x7f06006e;
    public static final int deepskyblue = 0x7f0600dc;
    public static final int dimgray = 0x7f0600c1;
    public static final int dimgrey = 0x7f0600c2;
    public static final int divider_line_color = 0x7f060103;
    public static final int dodgerblue = 0x7f0600d4;
    public static final int download_progress_bg_color = 0x7f060100;
    public static final int download_progress_color = 0x7f060105;
    public static final int firebrick = 0x7f06009c;
    public static final int floralwhite = 0x7f060058;
    public static final int forestgreen = 0x7f0600d2;
    public static final int fuchsia = 0x7f06006f;
    public static final int gainsboro = 0x7f06008a;
    /**
     * gary_my_bg and gary_my_font are 0xeb and 0xec. They fall in the run from red_my at 0xe7 to
     * blue_my_font at 0xf1, which also holds orange_my, title_red and title_black.
     */
    public static final int gary_my_bg = 0x7f0600eb;
    public static final int gary_my_font = 0x7f0600ec;
    public static final int gesture_background = 0x7f060026;
    public static final int ghostwhite = 0x7f060078;
    public static final int gold = 0x7f060064;
    public static final int goldenrod = 0x7f06008d;
    public static final int gray = 0x7f0600b2;
    /**
     * gray_1 to gray_3 take 0x33, 0x34 and 0x35 in name order.
     */
    public static final int gray_1 = 0x7f060033;
    public static final int gray_2 = 0x7f060034;
    public static final int gray_3 = 0x7f060035;
    public static final int green = 0x7f0600df;
    public static final int greenn = 0x7f06004d;
    public static final int greens = 0x7f06004e;
    public static final int greenyellow = 0x7f0600a0;
    public static final int grey = 0x7f0600b3;
    public static final int grey_light = 0x7f060104;
    public static final int honeydew = 0x7f06007f;
    /**
     * hot1 to hot4 run 0x3f to 0x42, while hot_title and hot_title_bg sit apart at 0x2e and 0x2f.
     */
    public static final int hot1 = 0x7f06003f;
    public static final int hot2 = 0x7f060040;
    public static final int hot3 = 0x7f060041;
    public static final int hot4 = 0x7f060042;
    public static final int hot_title = 0x7f06002e;
    public static final int hot_title_bg = 0x7f06002f;
    public static final int hotpink = 0x7f06006b;
    public static final int indianred = 0x7f060095;
    public static final int indigo = 0x7f0600c7;
    public static final int info_font_light_orange = 0x7f060045;
    /**
     * itemno is 0x52, one above itemsle at 0x51, whereas liveno (0x4f) sits one below livesle
     * (0x50).
     */
    public static final int itemno = 0x7f060052;
    public static final int itemsle = 0x7f060051;
    public static final int ivory = 0x7f060054;
    public static final int join_result_copou_arr_bg = 0x7f06011c;
    public static final int khaki = 0x7f060081;
    public static final int lavender = 0x7f060086;
    public static final int lavenderblush = 0x7f06005c;
    public static final int lawngreen = 0x7f0600b9;
    public static final int lemonchiffon = 0x7f060059;
    /**
     * light_blue (0x20) and lightblue (0xa1) differ only by an underscore, yet they name entries
     * far apart in the table.
     */
    public static final int light_blue = 0x7f060020;
    public static final int lightblue = 0x7f0600a1;
    public static final int lightcoral = 0x7f060082;
    public static final int lightcyan = 0x7f060087;
    public static final int lightgoldenrodyellow = 0x7f060074;
    public static final int lightgray = 0x7f060090;
    public static final int lightgreen = 0x7f0600aa;
    public static final int lightgrey = 0x7f060091;
    public static final int lightpink = 0x7f060066;
    public static final int lightsalmon = 0x7f060068;
    public static final int lightseagreen = 0x7f0600d3;
    public static final int lightskyblue = 0x7f0600b0;
    public static final int lightslategray = 0x7f0600bb;
    public static final int lightslategrey = 0x7f0600bc;
    public static final int lightsteelblue = 0x7f06009e;
    public static final int lightyellow = 0x7f060055;
    public static final int lime = 0x7f0600d9;
    public static final int limegreen = 0x7f0600ce;
    public static final int line_color = 0x7f060031;
    public static final int linen = 0x7f060075;
    public static final int list_view_bg_color = 0x7f060036;
    public static final int liveno = 0x7f06004f;
    public static final int livesle = 0x7f060050;
    public static final int magenta = 0x7f060070;
    public static final int main_content_color = 0x7f060032;
    public static final int maroon = 0x7f0600b6;
    public static final int mediumaquamarine = 0x7f0600c3;
    public static final int mediumblue = 0x7f0600e2;
    public static final int mediumorchid = 0x7f06009a;
    public static final int mediumpurple = 0x7f0600a9;
    public static final int mediumseagreen = 0x7f0600cd;
    public static final int mediumslateblue = 0x7f0600ba;
    public static final int mediumspringgreen = 0x7f0600da;
    public static final int mediumturquoise = 0x7f0600c8;
    public static final int mediumvioletred = 0x7f060096;
    public static final int midnightblue = 0x7f0600d5;
    public static final int mintcream = 0x7f060079;
    public static final int mistyrose = 0x7f06005f;
    public static final int moccasin = 0x7f060061;
    public static final int my_black_font = 0x7f0600f3;
    public static final int navajowhite = 0x7f060062;
    public static final int navy = 0x7f0600e4;
    public static final int newred = 0x7f0600e6;
    public static final int not_click_color = 0x7f0600fc;
    public static final int oldlace = 0x7f060073;
    public static final int olive = 0x7f0600b4;
    public static final int olivedrab = 0x7f0600bf;
    public static final int orange = 0x7f060067;
    public static final int orange_my = 0x7f0600ed;
    public static final int orangered = 0x7f06006d;
    public static final int orchid = 0x7f06008e;
    public static final int palegoldenrod = 0x7f060083;
    public static final int palegreen = 0x7f0600a7;
    public static final int paleturquoise = 0x7f06009f;
    public static final int palevioletred = 0x7f06008c;
    public static final int papayawhip = 0x7f06005d;
    public static final int peachpuff = 0x7f060063;
    public static final int peru = 0x7f060094;
    /**
     * The four pickerview_ entries own the lowest IDs, 0x00 to 0x03, with timebtn_nor at
     * 0x7f060000 as the first color entry.
     */
    public static final int pickerview_bg_topbar = 0x7f060002;
    public static final int pickerview_timebtn_nor = 0x7f060000;
    public static final int pickerview_timebtn_pre = 0x7f060001;
    public static final int pickerview_topbar_title = 0x7f060003;
    public static final int pink = 0x7f060065;
    public static final int pink_bg = 0x7f06011e;
    public static final int plum = 0x7f060089;
    /**
     * viewfinder_frame, viewfinder_laser, viewfinder_mask, result_view and this entry form one
     * run, 0x46 to 0x4a.
     */
    public static final int possible_result_points = 0x7f06004a;
    public static final int powderblue = 0x7f06009d;
    public static final int pro_detailed_coupou_bg = 0x7f06011d;
    public static final int pro_detailed_font = 0x7f060116;
    public static final int pro_number_choose = 0x7f06011b;
    public static final int purple = 0x7f0600b5;
    public static final int recharge_recode_yellow = 0x7f0600f9;
    public static final int red = 0x7f060071;
    public static final int red_line = 0x7f0600f2;
    /**
     * red_my (0xe7) is followed by red_my_disable 0xe8, red_my_press 0xe9 and red_my_50 0xea,
     * while red_my_bg sits apart at 0xf0.
     */
    public static final int red_my = 0x7f0600e7;
    public static final int red_my_50 = 0x7f0600ea;
    public static final int red_my_bg = 0x7f0600f0;
    public static final int red_my_disable = 0x7f0600e8;
    public static final int red_my_press = 0x7f0600e9;
    public static final int red_shallow = 0x7f060072;
    /**
     * reds 0x4b, redn 0x4c, greenn 0x4d and greens 0x4e are adjacent, with the s/n order flipped
     * between the red pair and the green pair.
     */
    public static final int redn = 0x7f06004c;
    public static final int reds = 0x7f06004b;
    public static final int refresh_bg = 0x7f060113;
    public static final int refresh_font = 0x7f060112;
    public static final int result_view = 0x7f060049;
    public static final int rise_number_text_color_red = 0x7f06011f;
    public static final int rosybrown = 0x7f060099;
    public static final int royalblue = 0x7f0600cb;
    public static final int saddlebrown = 0x7f0600ac;
    public static final int salmon = 0x7f060077;
    public static final int sandybrown = 0x7f06007d;
    public static final int seagreen = 0x7f0600d1;
    public static final int seashell = 0x7f06005b;
    public static final int setting_content_color = 0x7f060102;
    public static final int share_order_gray_font = 0x7f060118;
    public static final int share_order_line = 0x7f060117;
    public static final int sienna = 0x7f0600a5;
    public static final int silver = 0x7f060097;
    public static final int skyblue = 0x7f0600b1;
    public static final int slateblue = 0x7f0600c0;
    public static final int slategray = 0x7f0600bd;
    public static final int slategrey = 0x7f0600be;
    public static final int snow = 0x7f060057;
    /**
     * splash_notification_bg is 0x37, one below splash_color at 0x38.
     */
    public static final int splash_color = 0x7f060038;
    public static final int splash_notification_bg = 0x7f060037;
    public static final int springgreen = 0x7f0600d8;
    public static final int steelblue = 0x7f0600ca;
    /**
     * The tab_ text entries take 0x3a to 0x3e, from tab_text_color up to tab_app_num.
     * tab_selector_tv_color is the exception at 0x126.
     */
    public static final int tab_app_num = 0x7f06003e;
    public static final int tab_font_black = 0x7f06003b;
    public static final int tab_selector_tv_color = 0x7f060126;
    public static final int tab_text_color = 0x7f06003a;
    public static final int tab_text_gray = 0x7f06003c;
    public static final int tab_text_gray1 = 0x7f06003d;
    public static final int tan = 0x7f060092;
    public static final int task_num_color = 0x7f060119;
    public static final int task_share_reward_color = 0x7f06011a;
    public static final int teal = 0x7f0600de;
    public static final int text_color_grey = 0x7f060030;
    public static final int text_dark_gray = 0x7f060044;
    public static final int textcolor = 0x7f060028;
    public static final int textgray = 0x7f060029;
    public static final int thistle = 0x7f06008f;
    public static final int title_black = 0x7f0600ef;
    public static final int title_red = 0x7f0600ee;
    public static final int tomato = 0x7f06006c;
    public static final int translucent = 0x7f060005;
    /**
     * transparent (0x2d), transparent_background (0x2a) and transparents (0x25) are three separate
     * entries despite their similar names.
     */
    public static final int transparent = 0x7f06002d;
    public static final int transparent_background = 0x7f06002a;
    public static final int transparents = 0x7f060025;
    public static final int turquoise = 0x7f0600cc;
    /**
     * The 13 umeng_socialize_ colors fill 0x13 to 0x1f without gaps, directly after the
     * com_facebook_ block.
     */
    public static final int umeng_socialize_color_group = 0x7f060014;
    public static final int umeng_socialize_comments_bg = 0x7f060013;
    public static final int umeng_socialize_divider = 0x7f060017;
    public static final int umeng_socialize_edit_bg = 0x7f06001e;
    public static final int umeng_socialize_grid_divider_line = 0x7f06001f;
    public static final int umeng_socialize_list_item_bgcolor = 0x7f060016;
    public static final int umeng_socialize_list_item_textcolor = 0x7f060015;
    public static final int umeng_socialize_text_friends_list = 0x7f06001a;
    public static final int umeng_socialize_text_share_content = 0x7f06001b;
    public static final int umeng_socialize_text_time = 0x7f060018;
    public static final int umeng_socialize_text_title = 0x7f060019;
    public static final int umeng_socialize_text_ucenter = 0x7f06001d;
    public static final int umeng_socialize_ucenter_bg = 0x7f06001c;
    public static final int vertical_splitter_color = 0x7f060043;
    public static final int viewfinder_frame = 0x7f060046;
    public static final int viewfinder_laser = 0x7f060047;
    public static final int viewfinder_mask = 0x7f060048;
    public static final int violet = 0x7f060084;
    public static final int vip_circle_gray = 0x7f0600fb;
    public static final int vip_dot_process_gray = 0x7f0600f7;
    public static final int vip_dot_process_yellow = 0x7f0600f6;
    /**
     * The vip_ process colors run 0xf4 to 0xf7: process_yellow, text_yellow, dot_process_yellow,
     * then dot_process_gray. vip_circle_gray sits apart at 0xfb.
     */
    public static final int vip_process_yellow = 0x7f0600f4;
    public static final int vip_text_yellow = 0x7f0600f5;
    public static final int w_orange_text_bg_selector = 0x7f060127;
    public static final int w_red_bg_btn_color_selector = 0x7f060128;
    /**
     * The run 0x100 to 0x105 holds, in order: download_progress_bg_color, this entry,
     * setting_content_color, divider_line_color, grey_light and download_progress_color.
     */
    public static final int webview_progress_color = 0x7f060101;
    public static final int wheat = 0x7f06007c;
    /**
     * white at 0x53 begins a run made mostly of standard color names that reaches black at 0xe5.
     * red_shallow (0x72) appears inside it, and within the run the order is not alphabetical.
     */
    public static final int white = 0x7f060053;
    public static final int white_dot_color = 0x7f0600ff;
    public static final int whitesmoke = 0x7f06007a;
    /**
     * yellow comes last only by alphabetical order. Its ID 0x56 sits near the start of the
     * standard-name run, one above lightyellow at 0x55.
     */
    public static final int yellow = 0x7f060056;
}
