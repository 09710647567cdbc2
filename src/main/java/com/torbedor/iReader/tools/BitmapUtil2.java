package com.torbedor.iReader.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Bitmap checks, the plain default covers, and the page backgrounds the layout core asks for.
 */
public class BitmapUtil2 {

    public static final int COVER_WIDTH = 180;
    public static final int COVER_HEIGHT = 240;
    private static Bitmap sDefaultCover;

    public static boolean isInvalid(Bitmap b) {
        return b == null || b.isRecycled();
    }

    public static boolean isInvalidBitmap(Bitmap b) {
        return isInvalid(b);
    }

    public static boolean isBitmapInvalid(Bitmap b) {
        return isInvalid(b);
    }

    public static boolean isRecycled(Bitmap b) {
        return isInvalid(b);
    }

    public static boolean isEmpty(Bitmap b) {
        return isInvalid(b) || b.getWidth() == 0 || b.getHeight() == 0;
    }

    public static boolean isBitmapEmpty(Bitmap b) {
        return isEmpty(b);
    }

    public static boolean isValid(Bitmap b) {
        return !isEmpty(b);
    }

    /** The cover a book shows while it has none of its own: one plain colour. */
    public static synchronized Bitmap getDefaultCover(int bookType) {
        if (isInvalid(sDefaultCover)) {
            sDefaultCover = Bitmap.createBitmap(COVER_WIDTH, COVER_HEIGHT, Bitmap.Config.ARGB_8888);
            sDefaultCover.eraseColor(Color.rgb(0x8D, 0xA3, 0xB8));
        }
        return sDefaultCover;
    }

    /** Book types have no icon of their own on the cover. */
    public static Bitmap getBookTypeIcon(int bookType) {
        return null;
    }

    /** The text written on a default cover: the author. */
    public static String buildTypeText(int bookType, String author) {
        return author == null ? "" : author;
    }

    /** A page background: the image file's src part drawn into dst over the corner colour. */
    public static Bitmap createBgBitmap(int w, int h, String file, int cornerColor, RectF src, RectF dst, RectF filter) {
        Bitmap out = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        out.eraseColor(cornerColor);
        Bitmap img = FILE.isExist(file) ? BitmapFactory.decodeFile(file) : null;
        if (img != null) {
            Canvas canvas = new Canvas(out);
            canvas.drawBitmap(img, src == null ? null : new android.graphics.Rect((int) src.left, (int) src.top, (int) src.right, (int) src.bottom), dst == null ? new RectF(0, 0, w, h) : dst, new Paint(Paint.FILTER_BITMAP_FLAG));
            img.recycle();
        }
        return out;
    }

    /** A page background of one colour with a border colour drawn round borderDst. */
    public static Bitmap createBgBitmap(int w, int h, int cornerColor, int borderColor, RectF src, RectF dst, RectF borderDst) {
        Bitmap out = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        out.eraseColor(cornerColor);
        if (borderDst != null) {
            Paint p = new Paint();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(borderColor);
            new Canvas(out).drawRect(borderDst, p);
        }
        return out;
    }
}
