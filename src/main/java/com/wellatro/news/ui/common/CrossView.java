/*
 * Custom view that draws a filled and outlined square with rounded corners, with a cross centred
 * on it, either upright like a plus sign or turned as an X. Sizes, stroke widths, cap and rotation
 * come from XML attributes through the setters, which clamp negatives to zero and recompute the
 * cached rectangles and radii. Colours come from a theme attribute when one is given, otherwise
 * from the plain colour attribute, and setTheme re-resolves the theme-based ones. onMeasure sizes
 * the view to the larger shape plus padding, and onDraw paints the square first, then the cross
 * over it.
 */
package com.wellatro.news.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.news.R;
import com.wellatro.nightmode.util.ViewAttributeUtil;
import com.wellatro.nightmode.widget.YdView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CrossView extends YdView {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CROSS_STROKE_CAP_BUTT, CROSS_STROKE_CAP_ROUND})
    public @interface CrossStrokeCap {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CROSS_ROTATE_0, CROSS_ROTATE_90})
    public @interface CrossRotate {
    }

    /**
     * Defaults are opaque black for the cross and fully transparent for the square's fill and
     * outline, so the square shows nothing unless a colour is set.
     */
    private static final int DEFAULT_CROSS_COLOR = 0xFF000000;
    private static final int DEFAULT_RECT_SOLID_COLOR = 0x00000000;
    private static final int DEFAULT_RECT_STROKE_COLOR = 0x00000000;

    /**
     * 0 draws the cross as horizontal and vertical lines; 90, the XML default, draws it as two
     * diagonals.
     */
    public static final int CROSS_ROTATE_0 = 0;
    public static final int CROSS_ROTATE_90 = 90;
    public static final int CROSS_STROKE_CAP_BUTT = 0;
    public static final int CROSS_STROKE_CAP_ROUND = 1;

    private final Paint mCrossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCrossSide;
    private float mCrossStrokeWidth;
    private Paint.Cap mCrossStrokeCap;
    private @ColorInt int mCrossColor;
    private @CrossRotate int mCrossRotate;

    private final Paint mRectFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRectStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectFillRectF = new RectF();
    private final RectF mRectStrokeRectF = new RectF();
    private @ColorInt int mRectSolidColor;
    private @ColorInt int mRectStrokeColor;

    private float mRectStrokeWidth;
    private float mRectSide;
    /**
     * Holds the requested radius, so that size or stroke changes can recompute the derived fill
     * and stroke radii below.
     */
    private float mRectCornerRadius;
    private float mRectFillCornerRadius;
    private float mRectStrokeCornerRadius;

    /**
     * Theme attribute ids for the colours, -1 when none; a value other than -1 makes that colour
     * follow the theme in setTheme.
     */
    private int mAttrCrossColor;
    private int mAttrRectSolidColor;
    private int mAttrRectStrokeColor;


    public CrossView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrossView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrossView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyle) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CrossView);

        int crossSide = ta.getDimensionPixelSize(R.styleable.CrossView_crossSide, 0);
        setCrossSide(crossSide);
        int crossStrokeWidth = ta.getDimensionPixelSize(R.styleable.CrossView_crossStrokeWidth, 0);
        setCrossStrokeWidth(crossStrokeWidth);
        setCrossStrokeCap(ta.getInt(R.styleable.CrossView_crossStrokeCap, CROSS_STROKE_CAP_ROUND));
        setCrossRotate(ta.getInt(R.styleable.CrossView_crossRotate, CROSS_ROTATE_90));

        // Side and stroke width are set before the corner radius because computeCornerRadius reads
        // the rectangles they produce. The default radius of -1 selects fully rounded ends.
        int rectSide = ta.getDimensionPixelSize(R.styleable.CrossView_rectSide, 0);
        setRectSide(rectSide);
        int rectStrokeWidth = ta.getDimensionPixelSize(R.styleable.CrossView_rectStrokeWidth, 0);
        setRectStrokeWidth(rectStrokeWidth);
        int rectCornerRadius = ta.getDimensionPixelSize(R.styleable.CrossView_rectCornerRadius, -1);
        setRectCornerRadius(rectCornerRadius);

        initThemeAttr(context, attrs);
        // A theme attribute, when present, wins over the plain colour attribute.
        setCrossColor(mAttrCrossColor != -1 ?
                resolveAttrColor(mAttrCrossColor, DEFAULT_CROSS_COLOR) : ta.getColor(R.styleable.CrossView_crossColor, DEFAULT_CROSS_COLOR));
        setRectSolidColor(mAttrRectSolidColor != -1 ?
                resolveAttrColor(mAttrRectSolidColor, DEFAULT_RECT_SOLID_COLOR) : ta.getColor(R.styleable.CrossView_rectSolidColor, DEFAULT_RECT_SOLID_COLOR));
        setRectStrokeColor(mAttrRectStrokeColor != -1 ?
                resolveAttrColor(mAttrRectStrokeColor, DEFAULT_RECT_STROKE_COLOR) : ta.getColor(R.styleable.CrossView_rectStrokeColor, DEFAULT_RECT_STROKE_COLOR));

        ta.recycle();
        initPaint();
    }

    private void initThemeAttr(Context context, AttributeSet attrs) {
        mAttrCrossColor = ViewAttributeUtil.getAttributeValue(context, attrs, R.attr.crossColor);
        mAttrRectSolidColor = ViewAttributeUtil.getAttributeValue(context, attrs, R.attr.rectSolidColor);
        mAttrRectStrokeColor = ViewAttributeUtil.getAttributeValue(context, attrs, R.attr.rectStrokeColor);
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        super.setTheme(themeId);
        if (this.mAttrCrossColor != -1) {
            setCrossColor(resolveAttrColor(mAttrCrossColor, DEFAULT_CROSS_COLOR));
        }
        if (this.mAttrRectSolidColor != -1) {
            setRectSolidColor(resolveAttrColor(mAttrRectSolidColor, DEFAULT_RECT_SOLID_COLOR));
        }
        if (this.mAttrRectStrokeColor != -1) {
            setRectStrokeColor(resolveAttrColor(mAttrRectStrokeColor, DEFAULT_RECT_STROKE_COLOR));
        }
    }

    public void setCrossColorAttr(@AttrRes int crossColorAttr) {
        this.mAttrCrossColor = crossColorAttr;
        setCrossColor(resolveAttrColor(crossColorAttr, DEFAULT_CROSS_COLOR));
    }

    public void setRectSolidColorAttr(@AttrRes int rectSolidColorAttr) {
        this.mAttrRectSolidColor = rectSolidColorAttr;
        setRectSolidColor(resolveAttrColor(rectSolidColorAttr, DEFAULT_RECT_SOLID_COLOR));
    }

    public void setRectStrokeColorAttr(@AttrRes int rectStrokeColorAttr) {
        this.mAttrRectStrokeColor = rectStrokeColorAttr;
        setRectStrokeColor(resolveAttrColor(rectStrokeColorAttr, DEFAULT_RECT_STROKE_COLOR));
    }

    @ColorInt
    private int resolveAttrColor(@AttrRes int attr, @ColorInt int defaultColor) {
        // Looks the attribute up in the context's current theme; -1, or an attribute that does not
        // resolve to a colour, gives defaultColor.
        int configColor = defaultColor;
        if (attr != -1) {
            Resources.Theme theme = getContext().getTheme();
            final TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
            configColor = ta.getColor(0, defaultColor);
            ta.recycle();
        }
        return configColor;
    }

    private void computeRectF() {
        // The outline stroke is centred on its path, so the stroke rectangle is inset by half the
        // width and the fill by the full width to stay inside the outline. For side 20 and width 2
        // this gives fill (2, 2, 18, 18) and stroke (1, 1, 19, 19).
        mRectFillRectF.set(mRectStrokeWidth, mRectStrokeWidth,
                mRectSide - mRectStrokeWidth, mRectSide - mRectStrokeWidth);
        mRectStrokeRectF.set(mRectStrokeWidth / 2, mRectStrokeWidth / 2,
                mRectSide - mRectStrokeWidth / 2, mRectSide - mRectStrokeWidth / 2);
    }

    private void computeCornerRadius(float rectCornerRadius) {
        mRectCornerRadius = rectCornerRadius;
        // A negative radius means half the rectangle height, which gives semicircular ends; with
        // side 20 and width 2 that is 8 for the fill and 9 for the stroke. Otherwise each radius
        // shrinks by its own inset, so radius 6 and width 2 give 4 and 5.
        if (rectCornerRadius < 0) {
            mRectFillCornerRadius = mRectFillRectF.height() / 2.0f;
            mRectStrokeCornerRadius = mRectStrokeRectF.height() / 2.0f;
        } else {
            mRectFillCornerRadius = rectCornerRadius - mRectStrokeWidth;
            mRectStrokeCornerRadius = rectCornerRadius - mRectStrokeWidth / 2;
        }
    }

    private void initPaint(){
        // The fill paint keeps the default FILL style; only the cross and the outline are stroked.
        mCrossPaint.setStyle(Paint.Style.STROKE);
        mRectStrokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setCrossSide(float crossSide) {
        if (crossSide < 0) {
            mCrossSide = 0;
        } else {
            mCrossSide = crossSide;
        }
        // Layout is requested because the side feeds onMeasure; cap, colour and rotation changes
        // only need a redraw.
        requestLayout();
        invalidate();
    }

    public void setCrossStrokeWidth(float crossStrokeWidth) {
        if (crossStrokeWidth < 0) {
            mCrossStrokeWidth = 0;
        } else {
            mCrossStrokeWidth = crossStrokeWidth;
        }
        mCrossPaint.setStrokeWidth(mCrossStrokeWidth);
        invalidate();
    }

    public void setCrossStrokeCap(@CrossStrokeCap int crossStrokeCap) {
        // Any value other than BUTT gives a round cap.
        mCrossStrokeCap = crossStrokeCap == CROSS_STROKE_CAP_BUTT ? Paint.Cap.BUTT : Paint.Cap.ROUND;
        mCrossPaint.setStrokeCap(mCrossStrokeCap);
        invalidate();
    }

    public void setCrossColor(@ColorInt int crossColor) {
        mCrossColor = crossColor;
        mCrossPaint.setColor(mCrossColor);
        invalidate();
    }

    public void setCrossRotate(@CrossRotate int crossRotate) {
        mCrossRotate = crossRotate;
        invalidate();
    }

    public void setRectSide(float rectSide) {
        if (rectSide < 0) {
            mRectSide = 0;
        } else {
            mRectSide = rectSide;
        }
        computeRectF();
        computeCornerRadius(mRectCornerRadius);
        requestLayout();
        invalidate();
    }

    public void setRectSolidColor(@ColorInt int rectSolidColor) {
        mRectSolidColor = rectSolidColor;
        mRectFillPaint.setColor(mRectSolidColor);
        invalidate();
    }

    public void setRectStrokeWidth(float rectStrokeWidth) {
        if (rectStrokeWidth < 0) {
            mRectStrokeWidth = 0;
        } else {
            mRectStrokeWidth = rectStrokeWidth;
        }
        computeRectF();
        computeCornerRadius(mRectCornerRadius);
        mRectStrokePaint.setStrokeWidth(mRectStrokeWidth);
        requestLayout();
        invalidate();
    }

    public void setRectStrokeColor(@ColorInt int rectStrokeColor) {
        mRectStrokeColor = rectStrokeColor;
        mRectStrokePaint.setColor(mRectStrokeColor);
        invalidate();
    }

    public void setRectCornerRadius(float rectCornerRadius) {
        computeCornerRadius(rectCornerRadius);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // this will ensure CrossView show fully
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Content size is the larger shape plus padding. Cross 24, square 32 and padding 4 on
        // every side give 40 by 40; an AT_MOST limit of 36 cuts that to 36, and EXACTLY uses the
        // given size outright.
        int width = (int) Math.max(mCrossSide, mRectSide) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.max(mCrossSide, mRectSide) + getPaddingTop() + getPaddingBottom();

        //measure width
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }

        //measure height
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        drawRect(canvas);
        drawCross(canvas);
        canvas.restore();
    }

    private void drawRect(Canvas canvas) {
        float dx = 0, dy = 0;
        // When the cross is larger, the square is shifted to sit centred under it; cross 40 and
        // square 30 give an offset of 5 on both axes.
        if (mCrossSide - mRectSide > 0) {
            dx = dy = (mCrossSide - mRectSide) / 2;
        }
        canvas.save();
        canvas.translate(dx, dy);
        canvas.drawRoundRect(mRectFillRectF, mRectFillCornerRadius, mRectFillCornerRadius, mRectFillPaint);
        canvas.drawRoundRect(mRectStrokeRectF, mRectStrokeCornerRadius, mRectStrokeCornerRadius, mRectStrokePaint);
        canvas.restore();
    }

    private void drawCross(Canvas canvas) {
        canvas.save();

        // Moves the origin to the centre of the larger shape, so the line ends can be written as
        // plus or minus half the cross side.
        float dx = mCrossSide > mRectSide ? mCrossSide / 2 : mRectSide / 2;
        float dy = dx;
        canvas.translate(dx, dy);

        if (mCrossRotate == CROSS_ROTATE_90) {
            float startX;
            float startY;
            // Ends are pulled in so the stroke stays within the cross side. A round cap reaches
            // half the stroke width past the end along the line. On a diagonal, the corners of a
            // butt end stick out by half the width times cos 45° on each axis, which is sqrt(w² /
            // 8); for width 4 that is about 1.41.
            if (mCrossStrokeCap == Paint.Cap.BUTT) {
                startX = (float) Math.sqrt(mCrossStrokeWidth * mCrossStrokeWidth / 8);
                startY = startX;
            } else {
                startX = mCrossStrokeWidth / 2;
                startY = mCrossStrokeWidth / 2;
            }
            startX = mCrossSide / 2 - startX;
            // With cross side 20 and a round cap of width 2, the end point is 9, so the diagonals
            // run from (-9, 9) to (9, -9) and from (-9, -9) to (9, 9).
            startY = mCrossSide / 2 - startY;

            float stopX = -startX;
            float stopY = -startY;

            canvas.drawLine(stopX, startY, startX, stopY, mCrossPaint);
            canvas.drawLine(stopX, stopY, startX, startY, mCrossPaint);
        } else {
            float startX;
            float startY;
            if (mCrossStrokeCap == Paint.Cap.BUTT) {
                // Upright butt ends add nothing along the line, so they need no inset.
                startX = 0;
                startY = 0;
            } else {
                startX = mCrossStrokeWidth / 2;
                startY = mCrossStrokeWidth / 2;
            }
            startX = mCrossSide / 2 - startX;
            startY = mCrossSide / 2 - startY;

            float stopX = -startX;
            float stopY = -startY;

            canvas.drawLine(0, startY, 0, stopY, mCrossPaint);
            canvas.drawLine(stopX, 0, startX, 0, mCrossPaint);
        }

        canvas.restore();
    }
}
