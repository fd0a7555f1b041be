/*
 * Encodes the bitmap in the given format and loops until the output fits maxBytes, lowering
 * quality first and then shrinking the image, and returns the bytes or null.
 */
package com.cx.tools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 把图片压缩到不超过 maxBytes 字节：先降质量(PNG 不支持)，再按 0.8 倍缩小。缩到 1 像素仍超出时返回 null.
 */
public class BitmapCompressor {
    public static byte[] compress(Bitmap bitmap, int maxBytes, Bitmap.CompressFormat format) {
        int quality = 100;
        Bitmap current = bitmap;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            current.compress(format, quality, out);
            if (out.size() <= maxBytes) {
                return out.toByteArray();
            }
            // For JPEG or WEBP, quality drops 100, 90, …, 10, which gives nine cheaper encodings
            // before any scaling. PNG ignores quality, so it goes straight to scaling. Quality is
            // not reset afterwards, so every scaled pass encodes at 10.
            if (format != Bitmap.CompressFormat.PNG && quality > 10) {
                quality -= 10;
            } else if (current.getWidth() > 1 && current.getHeight() > 1) {
                // Each side shrinks to 80% and is truncated to an int, so 100x50 becomes 80x40 and
                // then 64x32. A side of 1 stops the loop with null.
                current = Bitmap.createScaledBitmap(current, (int) (current.getWidth() * 0.8f),
                        (int) (current.getHeight() * 0.8f), true);
            } else {
                return null;
            }
        }
    }
}
