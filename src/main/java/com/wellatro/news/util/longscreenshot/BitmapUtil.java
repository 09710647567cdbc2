/*
 * Builds a long screenshot image and saves it as a JPEG. mergeBitmap stacks screen captures
 * vertically on a white canvas, then adds a footer with a dashed divider, the app logo, a QR code
 * for the url and the wrapped title, and passes the result to compressImage. compressImage first
 * downsamples by a power of two until the bitmap fits the given bounds, then lowers JPEG quality
 * until the bytes fit the threshold, and writes them to cache.jpg at the external storage root.
 * decodeBitmapFromPath samples a file down and scales it to an exact size.
 */
package com.wellatro.news.util.longscreenshot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.plugin.QrUtils;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BitmapUtil {

    /**
     * Returns the absolute path of the written file, or null when decoding fails, storage is not
     * mounted or writing throws.
     */
    public static String compressImage(Bitmap bitmap, int width, int height, long threshold){
        bitmap = compressImageSizeIfNeeded(bitmap, width, height);
        return compressImageQualityIfNeeded(bitmap, threshold);
    }

    /**
     * 压缩图片大小
     * @param bitmap 图片
     * @param rqsW 最大宽
     * @param rqsH 最大高
     */
    private static Bitmap compressImageSizeIfNeeded(Bitmap bitmap, int rqsW, int rqsH){
        // The bitmap is encoded once as a full-quality JPEG and those bytes are read twice, first
        // for bounds only and then for the sampled decode, which needs a fresh stream because the
        // first one has been read through.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBm, null, options);
        options.inJustDecodeBounds = false;
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        // Sampling happens only when rqsW is positive and a side exceeds its limit. Example:
        // 2000x1000 with limits 500x250 gives halves 1000x500; at 2 the half height 500/2=250 is
        // still >= 250, so it doubles to 4, where both quotients are below, and the decode comes
        // out 500x250.
        if (rqsW > 0 && (width > rqsW || height > rqsH)) {
            final int halfWidth = width / 2;
            final int halfHeight = height / 2;
            inSampleSize = 2;
            while ((halfHeight / inSampleSize) >= rqsH || (halfWidth / inSampleSize) >= rqsW) {
                inSampleSize <<= 1;
            }
        }
        options.inSampleSize = inSampleSize;

        isBm = new ByteArrayInputStream(baos.toByteArray());

        return BitmapFactory.decodeStream(isBm, null, options);
    }

    /**
     * 对图片质量进行压缩
     */
    private static String compressImageQualityIfNeeded(Bitmap bitmap, long threshold) {
        if(bitmap == null){
            Log.e("Bitmap", "Can not decode bitmap!");
            return null;
        }
        String fileName = null;
        int quality = 100;
        ByteArrayOutputStream baos = null;
        ByteArrayInputStream isBm = null;
        FileOutputStream fos = null;
        try {
            baos = new ByteArrayOutputStream();
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, quality, baos);
            // Quality drops by 10 down to 10, then halves (5, 2, 1, 0), so the loop also ends at
            // quality 0 even if the bytes are still over the threshold.
            while (baos.toByteArray().length > threshold && quality > 0) {
                baos.reset();
                if (quality > 10) quality -= 10;
                else quality /= 2;
                bitmap.compress(format, quality, baos);
            }

            // The threshold applies to these in-memory bytes. The file below is written from these
            // same bytes once they decode.
            isBm = new ByteArrayInputStream(baos.toByteArray());
            Bitmap b = BitmapFactory.decodeStream(isBm, null, null);

            String state = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                return null;
            }
            fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cache.jpg";
            File bmFile = new File(fileName);
            fos = new FileOutputStream(bmFile);
            if(b != null){
                baos.writeTo(fos);
            }else{
                return null;
            }
        } catch (IOException e) {
            // If DebugException.throwIt returns, null is returned; the finally block closes all
            // three streams in every case.
            DebugException.throwIt(e.getMessage());
            return null;
        } finally {
            YdUtil.close(isBm);
            YdUtil.close(baos);
            YdUtil.close(fos);
        }
        return new File(fileName).getAbsolutePath();
    }

    /**
     * Returns the saved path, or an empty string when width or height is not positive or
     * compression yields no file. Each input bitmap is recycled after it is drawn, and the footer
     * starts at y = height.
     */
    public static String  mergeBitmap(List<Bitmap> bitmaps, int width, int height, int lastHeight, String docTitle, String url){
         if(width <=0 || height <=0){
            return "";
        }

        int titleMaginLeft = DensityUtil.dp2px(12);

        int logoMarginRight = DensityUtil.dp2px(12);
        int logoMarginButtom = DensityUtil.dp2px(20);
        int qrMarginRight = DensityUtil.dp2px(16);

        int titleSize = DensityUtil.dp2px(17);
        int titleLine1Y = DensityUtil.dp2px(12);

        int mergeBottomHeight = DensityUtil.dp2px(57);

        int marginBetweenLogoAndQrCode = DensityUtil.dp2px(1);

        Drawable drawable = ResourceUtil.getDrawable(R.drawable.app_full_logo);

        int logoW = drawable.getIntrinsicWidth();
        int logoH = drawable.getIntrinsicHeight();
        // The QR code side is the logo width in dp minus 10dp, converted back to pixels, so it is
        // square and slightly narrower than the logo.
        int logoQrCodeW = DensityUtil.dp2px( DensityUtil.px2dp(logoW) - 10);
        int logoQrCodeH = logoQrCodeW;

        // From the top, the footer holds 57dp, the QR code, a 1dp gap, the logo and a 20dp bottom
        // margin.
        int bottomHeight = mergeBottomHeight+logoQrCodeH+marginBetweenLogoAndQrCode+logoH+logoMarginButtom;

        int totalHeight = height+bottomHeight;
        Bitmap newBitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        int top = 0;
        for (int i=0,size = bitmaps.size(); i<size; i++) {
            Bitmap bitmap = bitmaps.get(i);
            Rect src = null;
            RectF des = null;
            // Only the last capture, and only when lastHeight is positive, is cropped to its
            // bottom lastHeight rows; for a 1920-pixel capture with lastHeight 600 that copies
            // rows 1320 to 1920.
            if(i==size-1 && lastHeight >0){
                src = new Rect(0, bitmap.getHeight()-lastHeight, width, bitmap.getHeight());
                des = new RectF(0, top, width, top+lastHeight);
            }else{
                src = new Rect(0, 0, width, bitmap.getHeight());
                des = new RectF(0, top, width, bitmap.getHeight()+top);
            }
            canvas.drawBitmap(bitmap, src, des, paint);
            top += bitmap.getHeight();

            if(!bitmap.isRecycled()){
                bitmap.recycle();//释放图片所占用的内存
            }
        }

        Paint bgPaint = new Paint();
        bgPaint.reset();
        bgPaint.setStyle(Paint.Style.FILL);//设置填满
        bgPaint.setAntiAlias(true);//抗锯齿
        bgPaint.setColor(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode() ? R.color.panel_bg_nt : R.color.panel_bg));
        //绘制背景
        canvas.drawRect(new Rect(0, height, width, height+DensityUtil.dp2px(45)), bgPaint);

        bgPaint.reset(); //重置重画线
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);//抗锯齿
        bgPaint.setStrokeWidth(1);
        bgPaint.setColor(ResourceUtil.getColor(R.color.black_000000));
        float intervals[] = new float[]{DensityUtil.dp2px(3), DensityUtil.dp2px(4)};
        DashPathEffect effect = new DashPathEffect(intervals,0);
        bgPaint.setPathEffect(effect);
        Path path = new Path();
        // This y equals height + 45dp, since 57dp minus 12dp leaves 45dp and the other terms
        // cancel, so the dashed line runs along the bottom edge of the panel band, inset 12dp on
        // each side.
        path.moveTo(titleMaginLeft, totalHeight -(titleLine1Y+logoQrCodeH+marginBetweenLogoAndQrCode+logoH+logoMarginButtom));
        path.lineTo(width-titleMaginLeft, totalHeight - (titleLine1Y+logoQrCodeH+marginBetweenLogoAndQrCode+logoH+logoMarginButtom));
        canvas.drawPath(path, bgPaint);

        // The logo box ends 12dp from the right and 20dp from the bottom, and its bounds are inset
        // 4.5dp horizontally and 1.5dp vertically.
        int rl = width - logoMarginRight;
        int ll = rl-logoW+DensityUtil.dp2px(4.5F);

        int rb = totalHeight - logoMarginButtom;

        int lt = rb - logoH + DensityUtil.dp2px(1.5F);

        int rr = rl-DensityUtil.dp2px(4.5F);
        int rt = rb-DensityUtil.dp2px(1.5F);

        drawable.setBounds(ll, lt, rr, rt);
        drawable.draw(canvas);

        Paint qrcodePaint = new Paint();
        qrcodePaint.setColor(ResourceUtil.getColor(R.color.black_222222));

        Bitmap qrcodeBitmap = null;
        if(!TextUtils.isEmpty(url)){
            try {
                qrcodeBitmap = QrUtils.encode(url, logoQrCodeW);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(qrcodeBitmap != null){
            // The QR code sits 16dp from the right edge with its bottom 1dp above the logo box;
            // with an empty url or a failed encode that spot stays blank.
            canvas.drawBitmap(qrcodeBitmap, width-qrMarginRight-logoQrCodeW, totalHeight-logoH-marginBetweenLogoAndQrCode-logoMarginButtom-logoQrCodeH, qrcodePaint);
        }

        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setColor(ResourceUtil.getColor(R.color.black_222222));
        textPaint.setTextSize(titleSize);

        // The width subtracts the 12dp left margin, a 14dp gap, the logo width and its 12dp right
        // margin, so the title wraps before the logo column.
        int maxWidth = width-titleMaginLeft-DensityUtil.dp2px(14)-logoW-logoMarginRight;
        StaticLayout layout = new StaticLayout(docTitle, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.4f, 1.0f, false);
        canvas.save();
        // With D the distance from the dashed line to the bottom, this is totalHeight - (D +
        // layout height)/2, which centres the wrapped title between the dashed line and the bottom
        // edge.
        int line1Y = totalHeight - (titleLine1Y +logoQrCodeH+marginBetweenLogoAndQrCode+logoH+logoMarginButtom+layout.getHeight())/2;
        canvas.translate(titleMaginLeft,line1Y );
        layout.draw(canvas);
        canvas.restore();//恢复

        bgPaint.reset(); //重置重画线
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);//抗锯齿
        bgPaint.setStrokeWidth(0.5F);

        bgPaint.setColor(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode() ? R.color.gray_404040 : R.color.white_e4e4e4));
        canvas.drawRect(new Rect(0, 0, width, totalHeight), bgPaint);
        // For any width of 2 or more, width exceeds width/2, so the size step samples by 2 and the
        // saved image is half the canvas in each dimension, then capped at 800*1024 bytes.
        String file = compressImage(newBitmap, width/2, totalHeight/2, 800*1024);
        if(TextUtils.isEmpty(file)){
            file = "";
        }

        return file;
    }

    /**
     * Returns a bitmap of exactly ww x wh, or null if the file cannot be decoded. Example: 400x300
     * with target 100x100 gives halves 200x150; at 2, 200/2=100 is still >= 100, so it doubles to
     * 4, decodes 100x75 and stretches that to 100x100 without keeping the aspect ratio.
     */
    public static Bitmap decodeBitmapFromPath(String bitmapPath, int ww, int wh){

        //加载大图
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmapPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (width >= 2*ww || height >= 2* wh) {
            int halfWidth = width/2;
            int halfHeight = height/2;
            inSampleSize=2;
            // Double inSampleSize until both halved dimensions fall below the requested size.
            while ((halfHeight / inSampleSize) >= wh
                    || (halfWidth / inSampleSize) >= ww) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap mBitmap1 = BitmapFactory.decodeFile(bitmapPath, options);
        if(mBitmap1 == null){
            return null;
        }
        return Bitmap.createScaledBitmap(mBitmap1, ww, wh, false);
    }

}
