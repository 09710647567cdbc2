/*
 * Paints a book cover: a default cover bitmap, with the book title word-wrapped inside it and a
 * book-type icon near its bottom, and a real cover bitmap faded in on top. Each constructor stores
 * the bitmaps and calls initLayout. initLayout sizes the cover rectangle from fixed dimensions or
 * the default bitmap and precomputes the icon and title geometry. setCoverAnim starts
 * CoverAnimation on a host view, whose applyTransformation drives coverAlpha from 0 to 1 over 500
 * ms and invalidates this drawable; draw blends the layers by coverAlpha. resetAnim returns to the
 * empty state, and detachFromWindow jumps a running fade to fully shown.
 */
package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.BitmapUtil2;
import com.torbedor.iReader.tools.Util;

public class DrawableCover extends BitmapDrawable {
    private Bitmap defaultCover;
    private BitmapDrawable coverDrawable;
    private Paint paint;
    private Rect coverRect;
    private CoverAnimation coverAnimation;
    /**
     * Fade progress of the real cover, 0 to 1. Below 1, the default cover (and, unless
     * drawTitleAlways, the title and icon) is drawn underneath. It starts at 1 when a cover is
     * supplied at construction.
     */
    private float coverAlpha;
    private Context context;
    private Rect iconSrcRect;
    private Rect iconDstRect;
    /**
     * Horizontal center of coverRect; the title is drawn center-aligned and the icon centered on
     * it.
     */
    private int centerX;
    private int titleTop;
    private int maxTitleWidth;
    private TextPaint textPaint;
    private Bitmap bookTypeIcon;
    private int titlePadding;
    private int titleSize;
    /**
     * True from setCoverAnim until resetAnim or detachFromWindow clears it.
     */
    boolean animating = false;
    public String mName;
    public int mBookType;
    public String mCoverPath;
    /**
     * Set only by setCoverAnim; getCoverBitmap returns it, not a bitmap installed through
     * setCover.
     */
    private Bitmap animatedCover;
    /**
     * Zero on either axis means that axis takes the default bitmap's size.
     */
    private int coverWidth, coverHeight;
    private ColorFilter colorFilter;

    /**
     * Set only by the text-color constructor; the title is then drawn last on every frame, even
     * over a fully shown cover.
     */
    private boolean drawTitleAlways;

    public DrawableCover(Context context, String name, Bitmap defaultCoverBitmap, Bitmap bitmap) {
        this.context = context;
        this.defaultCover = defaultCoverBitmap;
        mName = name;
        if (bitmap != null && !bitmap.isRecycled()) {
            coverDrawable = new BitmapDrawable(bitmap);
        }
        // initTextPaint maps only 0 to its built-in color; -1 as an int is 0xFFFFFFFF, which it
        // uses as given.
        initLayout(-1);
    }

    public DrawableCover(Context context, String name, Bitmap defaultCoverBitmap, Bitmap bitmap,
                         int bookType) {
        this.defaultCover = defaultCoverBitmap;
        this.context = context;
        mBookType = bookType;
        mName = name;
        if (bitmap != null && !bitmap.isRecycled()) {
            coverDrawable = new BitmapDrawable(bitmap);
        }
        initLayout(-1);
    }

    public DrawableCover(Context context, String name, Bitmap defaultCoverBitmap, Bitmap bitmap,
                         int bookType, int textColor) {
        this.defaultCover = defaultCoverBitmap;
        this.context = context;
        mBookType = bookType;
        mName = name;
        if (bitmap != null && !bitmap.isRecycled()) {
            coverDrawable = new BitmapDrawable(bitmap);
        }
        drawTitleAlways = true;
        initLayout(textColor);
    }

    public DrawableCover(Context context, String name, Bitmap defaultCoverBitmap, Bitmap bitmap,
                         int bookType, int fixedWidth, int fixedHeight) {
        this.defaultCover = defaultCoverBitmap;
        this.context = context;
        mBookType = bookType;
        coverWidth = fixedWidth;
        coverHeight = fixedHeight;
        mName = name;
        if (bitmap != null && !bitmap.isRecycled()) {
            coverDrawable = new BitmapDrawable(bitmap);
        }
        initLayout(-1);
    }

    public void resetDefaultBitmap(Bitmap defaultBitmap) {
        this.defaultCover = defaultBitmap;
    }

    private void initLayout(int color) {
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        // defaultCover must be non-null here. Fixed sizes override per axis: coverWidth 0 with
        // coverHeight 200 takes the width from the bitmap.
        coverRect = new Rect(0, 0, coverWidth == 0 ? defaultCover.getWidth() : coverWidth,
                coverHeight == 0 ? defaultCover.getHeight() : coverHeight);
        // Halved by shift: a width of 121 gives 60.
        centerX = coverRect.right >> 1;
        bookTypeIcon = BitmapUtil2.getBookTypeIcon(mBookType);
        if (!BitmapUtil2.isInvalidBitmap(bookTypeIcon)) {
            iconSrcRect = new Rect(0, 0, bookTypeIcon.getWidth(), bookTypeIcon.getHeight());
            int startX = centerX - (iconSrcRect.right >> 1);
            // Centers the icon horizontally with its bottom 10dp above the cover bottom. Example:
            // cover 120 wide, icon 40×20 gives startX 60-20=40 and startY = bottom - 20 - 10dp.
            int startY = coverRect.bottom - iconSrcRect.bottom - Util.dipToPixel(context, 10);
            iconDstRect = new Rect(startX, startY, startX + iconSrcRect.right, startY
                    + iconSrcRect.bottom);
        }

        initTextPaint(color);

        coverAnimation = new CoverAnimation();
        if (coverDrawable != null) {
            coverAlpha = 1;
        }
    }

    private void initTextPaint(int color) {
        titleSize = Util.dipToPixel2(IreaderApplication.getInstance(), 18);
        titlePadding = Util.dipToPixel2(context, 10);
        titleTop = Util.dipToPixel2(context, 35);
        // The title box is the cover width minus titlePadding on both sides.
        maxTitleWidth = coverRect.right - (titlePadding << 1);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color == 0 ? 0xff743e23 : color);
        textPaint.setTextSize(titleSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCover(Bitmap bitmap) {
        if (!BitmapUtil2.isInvalidBitmap(bitmap)) {
            // With no fade running, the cover shows at once at full opacity; during a fade, the
            // animation keeps control of coverAlpha.
            if (!animating) {
                animating = false;
                coverAlpha = 1;
            }
            coverDrawable = new BitmapDrawable(bitmap);
            invalidateSelf();
        } else {
            // An invalid bitmap drops the cover without invalidating, so the change appears on the
            // next draw.
            coverDrawable = null;
        }
    }

    public void setCoverAnim(Bitmap bitmap, View view) {
        // Same bitmap already installed: the fade is not restarted.
        if (coverDrawable != null && coverDrawable.getBitmap() == bitmap)
            return;

        if (!BitmapUtil2.isInvalidBitmap(bitmap)) {
            animating = true;
            coverDrawable = new BitmapDrawable(bitmap);
            animatedCover = bitmap;
            // The animation runs on the host view, and its transformation callbacks update this
            // drawable's coverAlpha.
            view.startAnimation(coverAnimation);
            invalidateSelf();
        } else {
            coverDrawable = null;
        }

    }

    public Bitmap getCoverBitmap() {
        return animatedCover;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // The default cover is the base layer whenever there is no usable cover or the fade is not
        // complete.
        if (coverDrawable == null || (BitmapUtil2.isInvalidBitmap(coverDrawable.getBitmap())) || coverAlpha < 1)
            canvas.drawBitmap(defaultCover, null, getBounds(), paint);

        // Title and icon go over the default cover only while coverAlpha is below 1, so a fully
        // shown cover hides them.
        if (!drawTitleAlways && coverAlpha < 1) {
            drawTitle(canvas);
            if (!BitmapUtil2.isInvalidBitmap(bookTypeIcon))
                canvas.drawBitmap(bookTypeIcon, iconSrcRect, iconDstRect, null);
        }

        if (coverDrawable != null && !BitmapUtil2.isInvalidBitmap(coverDrawable.getBitmap())) {
            coverDrawable.setColorFilter(colorFilter);
            coverDrawable.setBounds(getBounds());
            // If the animation's time has passed its duration (or it never ran), the cover is
            // drawn opaque; during the fade, alpha is 255 × coverAlpha, so 0.4 gives 102.
            if (AnimationUtils.currentAnimationTimeMillis() - coverAnimation.getStartTime() > coverAnimation
                    .getDuration())
                coverDrawable.setAlpha(255);
            else
                coverDrawable.setAlpha((int) (255 * coverAlpha));
            coverDrawable.draw(canvas);
        }

        if (drawTitleAlways) {
            drawTitle(canvas);
        }

    }

    private void drawTitle(Canvas canvas) {
        // Outside always-title mode, a fully shown cover suppresses the title.
        if (coverDrawable != null && coverAlpha == 1 && !drawTitleAlways)
            return;
        if (TextUtils.isEmpty(mName))
            return;
        StringBuilder builder = new StringBuilder(mName);
        int len = builder.length();

        float[] widths = new float[len];
        textPaint.getTextWidths(mName, widths);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // One line of text takes the full font top-to-bottom height.
        int verticalSize = fontMetrics.bottom - fontMetrics.top;
        int charStart = 0;
        float textWidth = 0;
        char charater;
        int spaceStart = -1;

        int startX = centerX;
        int startY = titleTop;
        // Lines must also stop titleTop above the bottom, less one line height, so the margins
        // above and below are symmetric.
        int bottomY = coverRect.bottom - titleTop - verticalSize;

        int i = 0;
        // Adds character widths until a line overflows; then it either ends the title with dots,
        // wraps at the last space, or breaks at the current character.
        for (; i < widths.length && startY < bottomY; i++) {
            charater = builder.charAt(i);
            textWidth += widths[i];
            // On overflow, character i does not fit and is not part of the line drawn by the wrap
            // branches.
            if (textWidth > maxTitleWidth) {
                int nextY = startY + verticalSize;
                // With no room for another line, characters i and i+1 become dots and the line is
                // drawn through i+1. Example: charStart 10, i 16 draws 10 to 17 with dots at 16
                // and 17; when i is the last character a dot is appended instead. startY then
                // passes bottomY, which ends the loop.
                if (nextY > bottomY) {
                    // last line that fits: end it with two dots
                    int dotIndex = i + 1;
                    builder.setCharAt(i, '.');
                    int charEnd = dotIndex + 1;
                    if (len < charEnd)
                        builder.append('.');
                    else
                        builder.setCharAt(dotIndex, '.');
                    canvas.drawText(builder, charStart, charEnd, startX, startY, textPaint);
                    i = dotIndex;
                } else if (charater != ' ' && spaceStart >= 0) {
                    // wrap at the last word boundary
                    if (spaceStart > charStart) {
                        // Draws up to the position after the last space, then rescans from there
                        // so the next line begins with the next word.
                        canvas.drawText(builder, charStart, spaceStart, startX, startY,
                                textPaint);
                        i = spaceStart;
                    } else {
                        charater = builder.charAt(charStart);
                        i = charStart;
                    }
                } else {
                    // No break point recorded: this is a hard break before character i.
                    canvas.drawText(builder, charStart, i, startX, startY, textPaint);
                }
                startY = nextY;
                spaceStart = -1;
                charStart = i;
                textWidth = 0;
            }
            // A space records a break point just after it; characters above 255 clear it, so such
            // text wraps per character rather than back at an earlier space.
            if (charater == ' ')
                spaceStart = i + 1;
            else if (charater > 255)
                spaceStart = -1;
        }
        // Draws the last partial line if it still lies above bottomY.
        if (charStart < i && startY < bottomY) {
            canvas.drawText(builder, charStart, i, startX, startY, textPaint);
        }
    }

    class CoverAnimation extends Animation {

        private CoverAnimation() {
        }

        DrawableCover getCover() {
            return DrawableCover.this;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Duration and listener are set when the host view initializes the animation;
            // CoverAnimationListener is given this animation.
            setDuration(500);
            setAnimationListener(new CoverAnimationListener(this));
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The fade follows the interpolated time directly, so with the default interpolator
            // alpha tracks elapsed time.
            coverAlpha = interpolatedTime;
            invalidateSelf();
        }

    }

    /**
     * Ignored: the cover's opacity is driven only by coverAlpha.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

        // The filter reaches the default cover through paint, and the real cover gets it in draw.
        colorFilter = cf;
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getIntrinsicWidth() {

        // Intrinsic size comes from the default bitmap, or 0 without one; fixed cover dimensions
        // do not change it.
        if (defaultCover == null)
            return 0;

        return defaultCover.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {

        if (defaultCover == null)
            return 0;

        return defaultCover.getHeight();
    }

    @Override
    public int getMinimumWidth() {

        if (defaultCover == null)
            return 0;

        return defaultCover.getWidth();
    }

    @Override
    public int getMinimumHeight() {

        if (defaultCover == null)
            return 0;

        return defaultCover.getHeight();
    }

    public void resetAnim(View view) {
        animating = false;
        view.clearAnimation();
        // Drops the cover and zeroes coverAlpha, so the next draw shows only the default cover,
        // title and icon.
        coverAlpha = 0;
        coverDrawable = null;
        invalidateSelf();
    }

    public BitmapDrawable getCoverDrawable() {
        return coverDrawable;
    }

    public void detachFromWindow() {
        // Cancelling a running fade jumps straight to fully shown; it does nothing if no fade is
        // running.
        if (animating) {
            coverAnimation.cancel();
            coverAlpha = 1;
            animating = false;
            invalidateSelf();
        }
    }

    public Bitmap getBackground() {
        return defaultCover;
    }
}
