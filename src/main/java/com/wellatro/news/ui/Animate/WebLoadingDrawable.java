/*
 * Draws a loading indicator centred on the screen: two translucent filled circles in the group's
 * colour that grow and fade around a round icon. A repeating one-second linear Animation runs on
 * the parent view and passes its progress to setScale. setScale stores mScale and invalidates both
 * the drawable and the parent. The parent's onDraw then calls draw, which paints the outer circle,
 * the phase-shifted inner circle and the icon, in that order. setGroup picks the colour and icon,
 * falling back to the default colour and share logo when the group, its colour or its cached image
 * can't be used.
 */
package com.wellatro.news.ui.Animate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.wellatro.news.R;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.Group;
import com.wellatro.news.glide.cache.FileCacheUtil;
import com.wellatro.news.ui.offline.BlockedImageDownloadApi;
import com.wellatro.news.util.BitmapUtils;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.share2.YdShare;

import java.io.File;

class WebLoadingDrawable extends Drawable implements Animatable {
    private static final int ANIMATION_DURATION = 1000;
    /**
     * Turns scale (0 to 1) into extra radius in pixels, so the circles grow from 70 px to 170 px
     * over one cycle.
     */
    private static final float SCALE_RATIO = 100;

    /**
     * Taken from the full display metrics rather than the view's bounds, and shifted up by
     * topMargin.
     */
    private final float centerX, centerY;
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    private final View mParent;
    private Animation mAnimation;

    private final Matrix mMatrix;
    private final Paint mPaint = new Paint();//用于设置画笔

    private Bitmap mIcon;//频道的图标
    private float mScale;//缩放比例，影响着圆圈的半径

    private int mColor;
    private Group mGroup;
    private static final int DEFAULT_BG_COLOR = R.color.top_search_bg;

    WebLoadingDrawable(Context context, View parent, Group group, int topMargin) {
        mPaint.setAntiAlias(true);//消除锯齿
        mPaint.setStrokeWidth(1);//设置画笔的宽度
        mMatrix = new Matrix();
        mParent = parent;
        setGroup(group);
        mPaint.setStyle(Paint.Style.FILL);//设置画笔风格 画圈

        WindowManager wmg = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wmg.getDefaultDisplay().getMetrics(dm);
        // This is integer division before widening to float, so an odd width of 1081 gives 540.
        centerX = dm.widthPixels / 2;
        centerY = dm.heightPixels / 2 - topMargin;

        setupAnimation();
    }

    public void setGroup(Group group) {
        Bitmap bitmap = null;
        // With no group, the default colour and the share logo are used, and mGroup keeps whatever
        // value it had before.
        if (null == group) {
            mColor = ResourceUtil.getColor(DEFAULT_BG_COLOR);
            setPaintColor(mColor);
            bitmap = BitmapFactory.decodeResource(ResourceUtil.getResources(), YdShare.getInstance().getConfiguration().getShareLogo());
        } else {
            mGroup = group;
            try {
                // An empty colour string or the literal "null" gives the default colour; a
                // malformed string makes Color.parseColor throw, and the catch falls back to the
                // default too.
                mColor = TextUtils.isEmpty(mGroup.bgColor) || "null".equalsIgnoreCase(mGroup.bgColor) ?
                        ResourceUtil.getColor(DEFAULT_BG_COLOR) : Color.parseColor(mGroup.bgColor);
            } catch (Exception e) {
                mColor = ResourceUtil.getColor(DEFAULT_BG_COLOR);
                e.printStackTrace();
            }
            setPaintColor(mColor);
            StorageUtil.getImageDigestName(mGroup.image, 0, null);
            // Only an image already in the file cache is decoded now; otherwise a download is
            // started and the logo is shown for this call.
            boolean imageLocalExists = FileCacheUtil.isImageCached(mGroup.image, 0, null);
            if (imageLocalExists) {
                File file = FileCacheUtil.getCacheFile(mGroup.image, 0, null);

                String filepath = file.getAbsolutePath();

                try {
                    bitmap = BitmapFactory.decodeFile(filepath);
                    // decodeFile returns null for an unreadable file instead of throwing, so the
                    // null is turned into an exception to reach the same fallback.
                    if (null == bitmap) throw new IllegalStateException("Cannot decode " + filepath);
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = ((BitmapDrawable) ResourceUtil.getDrawable(YdShare.getInstance().getConfiguration().getShareLogo())).getBitmap();
                    // Falling back to the logo also resets the paint to the default colour,
                    // replacing the group's parsed colour.
                    setPaintColor(ResourceUtil.getColor(DEFAULT_BG_COLOR));
                }

            } else {
                if (!TextUtils.isEmpty(group.image)) {
                    String fileName = StorageUtil.getCacheFileName(group.image, 3, null);
                    File f = new File(fileName);
                    // A download starts only when no file exists under this cache name;
                    // asyncDownloadImage doesn't block, so the logo below is still used now.
                    if (!f.exists()) {
                        BlockedImageDownloadApi api = new BlockedImageDownloadApi();
                        api.asyncDownloadImage(group.image, fileName, false);
                    }
                }
                bitmap = ((BitmapDrawable) ResourceUtil.getDrawable(YdShare.getInstance().getConfiguration().getShareLogo())).getBitmap();
                setPaintColor(ResourceUtil.getColor(DEFAULT_BG_COLOR));
            }
        }
        // Crops to a circle; drawIcon then scales the result into a 150 px square.
        mIcon = BitmapUtils.toRoundBitmap(bitmap);//转成圆形图标
        invalidateSelf();
        // The parent view does the actual drawing, so it must be invalidated to show the new
        // colour and icon.
        mParent.invalidate();
    }

    private void setPaintColor(int color) {
        try {
            mPaint.setColor(color);
        } catch (Exception e) {
            mPaint.setColor(ResourceUtil.getColor(DEFAULT_BG_COLOR));
        }
    }

    @Override
    public void start() {
        mAnimation.reset();
        // reset rewinds to time zero, so each start begins with the smallest circles.
        mParent.startAnimation(mAnimation);
    }

    @Override
    public void stop() {
        mParent.clearAnimation();
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The circles are drawn before the icon so the icon sits on top of them.
        drawBgCircle1(canvas);
        drawBgCircle2(canvas);
        drawIcon(canvas);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    private void drawIcon(Canvas canvas) {
        mMatrix.reset();
        if (null != mIcon) {
            // With a null source rect, the whole bitmap is scaled into a fixed 150 by 150 square,
            // 75 px each side of the centre.
            canvas.drawBitmap(mIcon, null,
                    new RectF(centerX - (70 + 5), centerY - (70 + 5),
                            centerX + (70 + 5), centerY + (70 + 5)), null);
        }
    }

    private void drawBgCircle1(Canvas canvas) {
        mMatrix.reset();
        // Opacity falls linearly from 0.6 at scale 0 to 0 at scale 0.6 and stays 0 after that; for
        // example, scale 0.25 gives alpha round(0.35*255)=89 and radius 95.
        float alpha = 0.6f - mScale > 0 ? 0.6f - mScale : 0;
        mPaint.setAlpha(Math.round(alpha * 255));
        //计算得出外圆半径，最小为70
        final float RADIUS = 70 + mScale * SCALE_RATIO;
        canvas.drawCircle(centerX, centerY, RADIUS, mPaint);
    }

    private void drawBgCircle2(Canvas canvas) {
        mMatrix.reset();
        // The inner ring runs 0.3 of a cycle behind the outer one. Scale 0.5 maps to 0.2, giving
        // radius 90 and alpha 102. Scale 0.1 wraps to 0.8, which is fully transparent.
        float scale = mScale > 0.3 ? mScale - 0.3f : mScale + 0.7f;
        float alpha = 0.6f - scale > 0 ? 0.6f - scale : 0;
        mPaint.setAlpha(Math.round(alpha * 255));
        //计算得出内圆半径，最小为70
        final float RADIUS = 70 + scale * SCALE_RATIO;
        canvas.drawCircle(centerX, centerY, RADIUS, mPaint);
    }

    public void setPercent(float percent) {
        setScale(percent);
    }

    /**
     * Called on every animation frame with interpolatedTime between 0 and 1.
     */
    public void setScale(float scale) {
        mScale = scale;//0 至 1之间变化
        mParent.invalidate();
        invalidateSelf();
    }

    private void setupAnimation() {
        mAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                setScale(interpolatedTime);
            }
        };
        // With infinite RESTART, the scale jumps from 1 back to 0 every 1000 ms, so the rings keep
        // pulsing until stop clears the parent's animation.
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setDuration(ANIMATION_DURATION);
        mAnimation.setInterpolator(LINEAR_INTERPOLATOR);
    }

    public void destroy() {
        if (null != mAnimation) {
            // mAnimation is null after this, so start must not be called once the drawable is
            // destroyed.
            mAnimation.cancel();
            mAnimation = null;
        }
    }
}
