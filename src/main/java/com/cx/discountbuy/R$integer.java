/*
 * Holds the single integer resource ID, with type byte 0x08.
 */
package com.cx.discountbuy;

public final class R$integer {
    public static final int animation_default_duration = 0x7f080000;
}
