/*
 * Holds the app's dimension resource IDs as int constants, with package byte 0x7f and type byte
 * 0x07. The sizes themselves live in the resource table, not here. The 58 constants use every
 * entry from 0x00 to 0x39 exactly once, declared by name but numbered in a different order.
 */
package com.cx.discountbuy;

public final class R$dimen {
    /**
     * Example: 0x7f070005 is package 0x7f, type 0x07, entry 5. That puts
     * activity_horizontal_margin just after the five pickerview_ entries at 0x00 to 0x04, while
     * activity_vertical_margin is far off at 0x26.
     */
    public static final int activity_horizontal_margin = 0x7f070005;
    public static final int activity_vertical_margin = 0x7f070026;
    public static final int albumitem_content_height = 0x7f07001d;
    public static final int albumitem_height = 0x7f07001c;
    public static final int albumitem_image_height = 0x7f07001e;
    public static final int alphabet_size = 0x7f070019;
    public static final int checkbox_height = 0x7f07001f;
    public static final int collection_photo_toolbar_height = 0x7f070025;
    /**
     * The com_facebook_ dimensions fill 0x06 to 0x18 in one block. Within it, caret_width (0x09)
     * precedes caret_height (0x0a), and the three preset sizes run small, normal, large as 0x0f to
     * 0x11.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 0x7f07000b;
    public static final int com_facebook_likeboxcountview_border_width = 0x7f07000c;
    public static final int com_facebook_likeboxcountview_caret_height = 0x7f07000a;
    public static final int com_facebook_likeboxcountview_caret_width = 0x7f070009;
    public static final int com_facebook_likeboxcountview_text_padding = 0x7f07000e;
    public static final int com_facebook_likeboxcountview_text_size = 0x7f07000d;
    public static final int com_facebook_likeview_edge_padding = 0x7f070007;
    public static final int com_facebook_likeview_internal_padding = 0x7f070008;
    public static final int com_facebook_likeview_text_size = 0x7f070006;
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f070011;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f070010;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f07000f;
    public static final int com_facebook_share_button_compound_drawable_padding = 0x7f070012;
    public static final int com_facebook_share_button_padding_bottom = 0x7f070013;
    public static final int com_facebook_share_button_padding_left = 0x7f070014;
    public static final int com_facebook_share_button_padding_right = 0x7f070015;
    public static final int com_facebook_share_button_padding_top = 0x7f070016;
    public static final int com_facebook_share_button_text_size = 0x7f070017;
    public static final int com_facebook_tooltip_horizontal_padding = 0x7f070018;
    /**
     * The cxbtn_ entries run 0x2a to 0x2d with textsize first. The cxdialog_btn_ entries repeat
     * that pattern at 0x2e to 0x31.
     */
    public static final int cxbtn_margin = 0x7f07002b;
    public static final int cxbtn_paddingLR = 0x7f07002c;
    public static final int cxbtn_paddingTB = 0x7f07002d;
    public static final int cxbtn_textsize = 0x7f07002a;
    public static final int cxdialog_btn_margin = 0x7f07002f;
    public static final int cxdialog_btn_paddingLR = 0x7f070030;
    public static final int cxdialog_btn_paddingTB = 0x7f070031;
    public static final int cxdialog_btn_textsize = 0x7f07002e;
    /**
     * The three dialog_ distances are numbered top, lf, center as 0x33, 0x34, 0x35, the reverse of
     * their declaration order here.
     */
    public static final int dialog_center_distance = 0x7f070035;
    public static final int dialog_lf_distance = 0x7f070034;
    public static final int dialog_top_distance = 0x7f070033;
    public static final int layout_title_content_heigh = 0x7f070021;
    public static final int layout_title_heigh = 0x7f070020;
    public static final int layout_title_mini_textsize = 0x7f070022;
    public static final int pickerview_topbar_btn_textsize = 0x7f070003;
    public static final int pickerview_topbar_height = 0x7f070000;
    public static final int pickerview_topbar_paddingleft = 0x7f070001;
    public static final int pickerview_topbar_paddingright = 0x7f070002;
    public static final int pickerview_topbar_title_textsize = 0x7f070004;
    public static final int public_divider_line_height = 0x7f070029;
    public static final int setting_content_size = 0x7f070028;
    public static final int sticky_item_horizontalSpacing = 0x7f070023;
    public static final int sticky_item_verticalSpacing = 0x7f070024;
    public static final int task_num_size = 0x7f070036;
    public static final int task_share_reward_size = 0x7f070037;
    /**
     * title_head_height (0x27) is separate from title_text_size (0x38) and title_right_text_size
     * (0x39), the last two entries of this type.
     */
    public static final int title_head_height = 0x7f070027;
    public static final int title_right_text_size = 0x7f070039;
    public static final int title_text_size = 0x7f070038;
    public static final int umeng_socialize_pad_window_height = 0x7f07001a;
    public static final int umeng_socialize_pad_window_width = 0x7f07001b;
    public static final int w_dialog_content_min_height = 0x7f070032;
}
