// Stand-in for libwebp's JNI binding (com.google.webp.libwebpJNI): WebP images are decoded with
// Android's own decoder (BitmapFactory), which reads WebP.
package com.google.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class libwebpJNI {

    /** Puts the image's width and height in w[0] and h[0]; 1 when the header was read, else 0. */
    public static int webPGetInfo(byte[] data, long len, int[] width, int[] height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, (int) len, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 0;
        }
        width[0] = options.outWidth;
        height[0] = options.outHeight;
        return 1;
    }

    /** Decodes the image into the given bitmap; false when it can't be decoded. */
    public static boolean webPDecodeRGB565ToBitmap(byte[] data, long len, int[] width, int[] height, Bitmap bitmap) {
        Bitmap decoded = decode(data, len, width, height);
        if (decoded == null || bitmap == null || !bitmap.isMutable()) {
            return false;
        }
        new Canvas(bitmap).drawBitmap(decoded, 0, 0, null);
        decoded.recycle();
        return true;
    }

    /** The image's pixels as ARGB colours, row by row; null when it can't be decoded. */
    public static int[] webPDecodeRGBA(byte[] data, long len, int[] width, int[] height) {
        Bitmap decoded = decode(data, len, width, height);
        if (decoded == null) {
            return null;
        }
        int[] colors = new int[decoded.getWidth() * decoded.getHeight()];
        decoded.getPixels(colors, 0, decoded.getWidth(), 0, 0, decoded.getWidth(), decoded.getHeight());
        decoded.recycle();
        return colors;
    }

    private static Bitmap decode(byte[] data, long len, int[] width, int[] height) {
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, (int) len);
        if (decoded != null) {
            width[0] = decoded.getWidth();
            height[0] = decoded.getHeight();
        }
        return decoded;
    }
}
