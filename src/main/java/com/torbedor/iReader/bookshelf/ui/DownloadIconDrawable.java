package com.torbedor.iReader.bookshelf.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The round mark drawn over a cover's top-right corner in the shelf's edit mode.
 *
 * {@link #STATE_EDIT} draws an empty ring on a white disc (the book can be selected),
 * {@link #STATE_SELECTED} a filled disc with a white tick. The colour filter set on the drawable
 * tints the ring and the filled disc only; the white parts stay white. Any other state draws
 * nothing.
 *
 * The drawable starts with bounds of {@link #SIZE_WIDTH} x {@link #SIZE_HEIGHT} at the origin, so
 * a caller may scale around the current bounds before the first setBounds.
 */
public class DownloadIconDrawable extends Drawable {

    public static final int STATE_EDIT = 0;
    public static final int STATE_SELECTED = 1;

    /** Icon size: 22dp square. */
    public static final int SIZE_WIDTH = dp(22);
    public static final int SIZE_HEIGHT = SIZE_WIDTH;

    private static final int DEFAULT_COLOR = 0xFFBE5BCC;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();
    private int mState = STATE_EDIT;
    private int mAlpha = 255;
    private ColorFilter mColorFilter;

    public DownloadIconDrawable() {
        mFillPaint.setStyle(Paint.Style.FILL);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeCap(Paint.Cap.ROUND);
        mTickPaint.setStrokeJoin(Paint.Join.ROUND);
        mTickPaint.setColor(Color.WHITE);
        setBounds(0, 0, SIZE_WIDTH, SIZE_HEIGHT);
    }

    private static int dp(float value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }

    public int getIconState() {
        return mState;
    }

    /** Sets the state used by {@link #draw(Canvas)}; an unknown state draws nothing. */
    public void setIconState(int state) {
        if (mState != state) {
            mState = state;
            invalidateSelf();
        }
    }

    /** Draws the icon for the given state without changing the stored one. */
    public void drawState(Canvas canvas, int state) {
        Rect b = getBounds();
        if (b.isEmpty() || (state != STATE_EDIT && state != STATE_SELECTED)) {
            return;
        }
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float radius = Math.min(b.width(), b.height()) / 2f;
        float stroke = Math.max(1f, radius / 7f);

        if (state == STATE_EDIT) {
            mFillPaint.setColor(Color.WHITE);
            mFillPaint.setColorFilter(null);
            mFillPaint.setAlpha(mAlpha);
            canvas.drawCircle(cx, cy, radius - stroke / 2f, mFillPaint);

            mRingPaint.setColor(mColorFilter == null ? DEFAULT_COLOR : Color.WHITE);
            mRingPaint.setColorFilter(mColorFilter);
            mRingPaint.setAlpha(mAlpha);
            mRingPaint.setStrokeWidth(stroke);
            canvas.drawCircle(cx, cy, radius - stroke / 2f, mRingPaint);
            return;
        }

        mFillPaint.setColor(mColorFilter == null ? DEFAULT_COLOR : Color.WHITE);
        mFillPaint.setColorFilter(mColorFilter);
        mFillPaint.setAlpha(mAlpha);
        canvas.drawCircle(cx, cy, radius, mFillPaint);

        // Tick through (0.28,0.52) -> (0.44,0.68) -> (0.73,0.36) of the box.
        float left = b.left;
        float top = b.top;
        float w = b.width();
        float h = b.height();
        mTickPath.reset();
        mTickPath.moveTo(left + w * 0.28f, top + h * 0.52f);
        mTickPath.lineTo(left + w * 0.44f, top + h * 0.68f);
        mTickPath.lineTo(left + w * 0.73f, top + h * 0.36f);
        mTickPaint.setStrokeWidth(stroke * 1.2f);
        mTickPaint.setAlpha(mAlpha);
        canvas.drawPath(mTickPath, mTickPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        drawState(canvas, mState);
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mColorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public ColorFilter getColorFilter() {
        return mColorFilter;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return SIZE_WIDTH;
    }

    @Override
    public int getIntrinsicHeight() {
        return SIZE_HEIGHT;
    }
}
