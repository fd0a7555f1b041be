/*
 * Converts dp to pixels, adding 0.5 before truncating to round: 10 dp at density 2.75 gives 28.
 */
package com.cx.discountbuy.util;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
