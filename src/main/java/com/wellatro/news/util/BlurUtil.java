package com.wellatro.news.util;

import android.graphics.Bitmap;

/**
 * 图片模糊: shrinks the bitmap by scaleRatio (1 keeps its size) and blurs the small copy with
 * radius pixels; a smaller copy blurs faster and wider.
 */
public final class BlurUtil {

    private BlurUtil() {
    }

    public static Bitmap doBlur(Bitmap source, int scaleRatio, int radius) {
        if (source == null) {
            return null;
        }
        int ratio = Math.max(1, scaleRatio);
        int width = Math.max(1, source.getWidth() / ratio);
        int height = Math.max(1, source.getHeight() / ratio);
        Bitmap scaled = ratio == 1 ? source : Bitmap.createScaledBitmap(source, width, height, true);
        return BitmapUtils.fastblur(null, scaled, radius);
    }
}
