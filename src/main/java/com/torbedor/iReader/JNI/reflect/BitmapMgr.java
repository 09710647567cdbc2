/*
 * Provides static bitmap helpers for the reader. Background bitmaps are built by BitmapUtil2,
 * either from a file or from border settings. The book's left and right side images are stretched
 * onto a caller's canvas. A plain bitmap can be created without throwing when memory runs out.
 */
package com.torbedor.iReader.JNI.reflect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.RectF;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.BitmapUtil2;

public class BitmapMgr {
    public final static String suff = "/res/raw/";

    public BitmapMgr() {

    }

    /**
     * Overload that builds the background from a file; the other overload takes a border color and
     * border rectangle instead.
     */
    public static Bitmap getBitmapWH_BgGL(int w, int h, String file, int cornerColor,
            RectF src, RectF dst, RectF gLeftFilter) {
        return BitmapUtil2.createBgBitmap(w, h, file, cornerColor, src, dst, gLeftFilter);
    }

    public static Bitmap getBitmapWH_BgGL(int w, int h, int cornerColor,
                                          int borderColor, RectF src, RectF dst, RectF borderDst) {
        return BitmapUtil2.createBgBitmap(w, h, cornerColor, borderColor,
                src, dst, borderDst);
    }

    /**
     * Each side image is drawn as a nine-patch, so its stretchable regions fill the given
     * rectangle.
     */
    public static void drawBookSideToBitmap(Canvas canvas, RectF dstLeft, RectF dstRight) {
        Bitmap mLeft = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.left_side);
        NinePatch np = new NinePatch(mLeft, mLeft.getNinePatchChunk(), null);
        np.draw(canvas, dstLeft);
        Bitmap mRight = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.right_side);
        NinePatch np1 = new NinePatch(mRight, mRight.getNinePatchChunk(), null);
        np1.draw(canvas, dstRight);
    }

    /**
     * OutOfMemoryError is swallowed, so callers must check for a null result.
     */
    public static Bitmap getBitmapWH(int w, int h, Bitmap.Config bc) {
        Bitmap bmp = null;
        try{
            bmp = Bitmap.createBitmap(w, h, bc);
        }catch (OutOfMemoryError e) {
            // out of memory: return null
        }
        return bmp;
    }
}
