/*
 * Holds the app's attribute resource IDs as int constants, each with package byte 0x7f and type
 * byte 0x01 ahead of a 16-bit attribute index.
 */
package com.cx.discountbuy;

public final class R$attr {
    /**
     * The names are declared alphabetically, but the IDs are not in that order. gravity below is
     * entry 0x0000, and civ_border_width (0x000d) sits under civ_border_color (0x000e). References
     * resolve by name, so declaration order carries no meaning. The 26 values cover 0x0000 to
     * 0x0019, each used once.
     */
    public static final int civ_border_color = 0x7f01000e;
    public static final int civ_border_overlay = 0x7f01000f;
    public static final int civ_border_width = 0x7f01000d;
    public static final int civ_fill_color = 0x7f010010;
    public static final int com_facebook_auxiliary_view_position = 0x7f01000b;
    public static final int com_facebook_confirm_logout = 0x7f010001;
    public static final int com_facebook_foreground_color = 0x7f010007;
    public static final int com_facebook_horizontal_alignment = 0x7f01000c;
    public static final int com_facebook_is_cropped = 0x7f010006;
    public static final int com_facebook_login_text = 0x7f010002;
    public static final int com_facebook_logout_text = 0x7f010003;
    public static final int com_facebook_object_id = 0x7f010008;
    public static final int com_facebook_object_type = 0x7f010009;
    public static final int com_facebook_preset_size = 0x7f010005;
    public static final int com_facebook_style = 0x7f01000a;
    public static final int com_facebook_tooltip_mode = 0x7f010004;
    public static final int cpb_border_bg_width = 0x7f010011;
    public static final int degree = 0x7f010012;
    public static final int diglog_btn_cancel_bg = 0x7f010018;
    public static final int diglog_btn_cancel_tc = 0x7f010019;
    public static final int diglog_btn_confirm_bg = 0x7f010016;
    public static final int diglog_btn_confirm_tc = 0x7f010017;
    public static final int diglog_title_bg = 0x7f010013;
    public static final int diglog_title_tc = 0x7f010014;
    public static final int diglog_title_visibility = 0x7f010015;
    public static final int gravity = 0x7f010000;
}
