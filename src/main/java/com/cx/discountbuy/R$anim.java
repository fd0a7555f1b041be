/*
 * Holds the app's animation resource IDs as int constants. Each ID is in Android's 0xPPTTEEEE
 * layout: package byte 0x7f for the app's own package, type byte 0x04 for anim, and a 16-bit entry
 * index. The class holds only these values and runs no code.
 */
package com.cx.discountbuy;

public final class R$anim {
    /**
     * The 26 entries run without gaps from index 0x0000 here to 0x0019 at
     * umeng_socialize_slide_out_from_bottom, and their ID order matches their alphabetical name
     * order.
     */
    public static final int activity_alpha_action_in = 0x7f040000;
    public static final int base_dialog_warning_enter = 0x7f040001;
    public static final int base_dialog_warning_exit = 0x7f040002;
    public static final int bind_view_enter = 0x7f040003;
    public static final int bind_view_out = 0x7f040004;
    public static final int pb_default = 0x7f040005;
    public static final int receive_area_activity_close = 0x7f040006;
    public static final int recieve_area_activity_open = 0x7f040007;
    /**
     * Worked split: 0x7f040008 is package 0x7f, type 0x04, entry 8.
     */
    public static final int reverse_anim = 0x7f040008;
    public static final int rotating = 0x7f040009;
    public static final int slide_in_bottom = 0x7f04000a;
    public static final int slide_out_bottom = 0x7f04000b;
    public static final int switcher_in = 0x7f04000c;
    public static final int switcher_out = 0x7f04000d;
    public static final int text_switcher_in = 0x7f04000e;
    public static final int text_switcher_out = 0x7f04000f;
    public static final int translate_down = 0x7f040010;
    public static final int translate_down_current = 0x7f040011;
    public static final int translate_up = 0x7f040012;
    public static final int translate_up_current = 0x7f040013;
    public static final int umeng_socialize_fade_in = 0x7f040014;
    public static final int umeng_socialize_fade_out = 0x7f040015;
    public static final int umeng_socialize_shareboard_animation_in = 0x7f040016;
    public static final int umeng_socialize_shareboard_animation_out = 0x7f040017;
    public static final int umeng_socialize_slide_in_from_bottom = 0x7f040018;
    public static final int umeng_socialize_slide_out_from_bottom = 0x7f040019;
}
