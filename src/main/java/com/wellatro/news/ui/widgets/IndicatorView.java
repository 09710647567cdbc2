/*
 * Draws a row of page indicators, one per item, as rectangles or stroked circles, with the current
 * index in a highlight color. All sizes are held in pixels: init turns the dp defaults into
 * density-scaled values, and every size setter multiplies its dp argument by the same density.
 * onDraw centers the row horizontally, or pins it to the right edge with a margin, and centers
 * each mark vertically. Only index and count changes request a redraw; geometry and color setters
 * take effect on the next draw.
 */
package com.wellatro.news.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    public static final int RECT = 0;
    public static final int CIRCLE = 1;
    private final Paint mPaint;

    private int mCount;
    private int mIndex;

    /**
     * Default mark width, height and gap in dp; init converts them, so they hold pixels
     * afterwards.
     */
    private int indicateWidth = 7;
    private int indicateHeight = 3;
    private int indicatePadding = 7;
    private int indicateRightPadding;
    private int mShape = RECT;
    /**
     * Display density after init; the value 2 applies only until then.
     */
    private float scale = 2;

    private int mHighLighColor = Color.rgb(18, 154, 238);
    private int mNormalColor = Color.argb(128, 255, 255, 255);
    float mSpace;
    private boolean mAlignRight;
    private int mStrokeColor;
    private int innerCircleRadius;
    private int mDotRadius;

    public IndicatorView(Context context) {
        super(context);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        init(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        init(context);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        init(context);
    }

    /**
     * set the colors of normal and current state.
     */
    public void setColors(int HighHighColor, int normalColor) {
        this.mHighLighColor = HighHighColor;
        this.mNormalColor = normalColor;
    }

    /**
     * set the colors of normal and current state, and the stroke color.
     */
    public void setColors(int HighHighColor, int normalColor, int strockColor) {
        this.mHighLighColor = HighHighColor;
        this.mNormalColor = normalColor;
        this.mStrokeColor = strockColor;
    }

    /**
     * set the inner circle radius from the given height.
     */
    public void setInnerCircleHeight(int height) {
        // Example: height 2 at density 2 becomes 4 px, and the radius is sqrt(4*4*2) = 5 after
        // truncation, which is the height times root two.
        height = (int) (height * scale);
        innerCircleRadius = (int) Math.sqrt(height * height * 2);

    }

    /**
     * set indicator width and height
     */
    public void setSize(int width, int height) {
        indicateWidth = (int) (width * scale);
        // The gap is reset to the new width, overriding any earlier setPadding.
        indicatePadding = indicateWidth;
        indicateHeight = (int) (height * scale);
    }

    /**
     * @param shape RECT 0 or CIRCLE 1
     */
    public void setShape(int shape) {
        mShape = shape;
        if (shape == CIRCLE) {
            // The dot size is the diagonal of the current mark box, so setSize must come first;
            // for 21 x 9 px it is sqrt(441 + 81) = 22.
            mDotRadius = (int) Math.sqrt(indicateHeight * indicateHeight + indicateWidth * indicateWidth);
        }
    }

    /**
     * @param padding   padding for each
     */
    public void setCircle(int DotRadius, int padding) {
        // onDraw uses mDotRadius as a diameter, so each dot spans DotRadius dp and the step
        // between dots is DotRadius plus padding dp.
        mShape = CIRCLE;
        indicateWidth = (int) (scale * DotRadius);
        indicateHeight = (int) (scale * DotRadius);
        indicatePadding = (int) (padding * scale);
        mDotRadius = (int) (DotRadius * scale);
    }

    /**
     * @param space padding for each
     */
    public void setPadding(int space) {
        indicatePadding = (int) (space * scale);
    }

    public void setAlignRight(boolean alignRight) {
        mAlignRight = alignRight;
        // The right margin is twice the gap at call time, so this should follow setSize or
        // setPadding.
        indicateRightPadding = indicatePadding * 2;
    }

    public void setAlignRight(boolean alignRight, int rightSpace) {
        mAlignRight = alignRight;
        indicateRightPadding = (int) (rightSpace * scale);
    }


    private void init(Context c) {
        // Runs after the field initializers, so the defaults 7, 3 and 7 dp become 21, 9 and 21 px
        // at density 3.
        scale = c.getResources().getDisplayMetrics().density;
        indicateWidth = (int) (indicateWidth * scale);
        indicateHeight = (int) (indicateHeight * scale);
        indicatePadding = indicateWidth;
    }

    /**
     * set current index
     *
     * @param index current
     */
    public void setCurrentIndex(int index) {
        mIndex = index;
        invalidate();
    }

    /**
     * set total count
     *
     * @param count total
     */
    public void setTotalCount(int count) {
        mCount = count;
        invalidate();
    }

    /**
     * show next index item.
     */
    public void showNextIndex() {
        // Moves the index down by one; at 0 it stays at 0 and returns without a redraw.
        --mIndex;

        if (mIndex < 0) {
            mIndex = 0;
            return;
        }

        invalidate();
    }

    /**
     * show previous index item.
     */
    public void showPreviousIndex() {
        // Moves the index up by one, clamped to the last item without a redraw.
        ++mIndex;

        if (mIndex > mCount - 1) {
            mIndex = mCount - 1;
            return;
        }

        invalidate();
    }

    /**
     * get current index
     */
    public int getCurrentIndex() {
        return mIndex;
    }

    /**
     * get total count
     */
    public int getTotalCount() {
        return mCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        /* shouldn't draw invisible view. */
        if (mCount < 1) {
            return;
        }

        /* mIndex is invalid. */
        if (mIndex > 0 && mIndex >= mCount - 1) {
            // A positive index past the end is pulled back to the last mark; negative indexes are
            // left as they are and match no mark.
            mIndex = mCount - 1;
        }

        int startX;
        if (mAlignRight) {
            // Example: width 300, three 21 px marks, gap 21, giving a row 63 + 42 = 105 wide.
            // Right-aligned with a 42 px margin it starts at 153; centered it starts at (300 -
            // 105) / 2 = 97.
            startX = getMeasuredWidth() - mCount * indicateWidth
                    - ((mCount - 1) * indicatePadding) - indicateRightPadding;
        } else {
            startX = (getMeasuredWidth() - mCount * indicateWidth
                    - ((mCount - 1) * indicatePadding)) / 2;
        }
        int startY = getMeasuredHeight();
        for (int i = 0; i < mCount; i++) {

            if (mShape == CIRCLE) {
                mPaint.setColor(i == mIndex ? mHighLighColor : mNormalColor);
                mPaint.setStyle(Paint.Style.FILL);
                // Fills the dot, then strokes the same circle at 1 px in mStrokeColor, which stays
                // 0 (fully transparent) unless the three-argument setColors set it.
                canvas.drawCircle(startX + mDotRadius / 2.0f, startY / 2.0f + 1, mDotRadius / 2.0f, mPaint);
                mPaint.setColor(mStrokeColor);
                mPaint.setStrokeWidth(1);
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(startX + mDotRadius / 2.0f, startY / 2.0f + 1, mDotRadius / 2.0f, mPaint);

            } else {
                mPaint.setColor(i == mIndex ? mHighLighColor : mNormalColor);
                // Centered vertically, with the top at (H - h) / 2 and the bottom at (H + h) / 2
                // of the measured height H.
                canvas.drawRect(startX, (startY - indicateHeight) / 2.0f, startX + indicateWidth, (startY + indicateHeight) / 2.0f, mPaint);


            }
            // Each step is mark width plus gap, for circles as well as rectangles.
            startX += (indicateWidth + indicatePadding);
        }
    }
}
