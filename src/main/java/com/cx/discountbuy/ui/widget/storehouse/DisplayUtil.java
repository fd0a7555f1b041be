/*
 * Reads the pixel width and density of the context's display once, when of is called. A new
 * instance is needed to pick up later changes.
 */
package com.cx.discountbuy.ui.widget.storehouse;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen width and dp to px conversion for one context.
 */
public class DisplayUtil {
    public final int screenWidth;
    private final float density;

    private DisplayUtil(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        density = metrics.density;
    }

    public static DisplayUtil of(Context context) {
        return new DisplayUtil(context);
    }

    public int toPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 5.
        return (int) (dp * density + 0.5f);
    }
}
