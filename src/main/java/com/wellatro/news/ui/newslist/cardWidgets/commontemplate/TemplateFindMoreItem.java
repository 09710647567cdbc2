/*
 * Draws the background of a "find more" tile by filling a shape inside its own bounds. The shape
 * is a body rectangle inset moveDistance px from the left edge, rounded per corner on Lollipop and
 * later, plus a curved bulge joining it on the left. The fill color comes from a theme color
 * resource or setColor, and corner radii come from styled attributes or setCorner.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import com.wellatro.news.R;
import com.wellatro.nightmode.widget.YdView;

public class TemplateFindMoreItem extends YdView {

    private final Paint paint = new Paint();
    private final Path path = new Path();
    private boolean useRoundRect;
    private int leftTopCorner;
    private int leftBottomCorner;
    private int rightTopCorner;
    private int rightBottomCorner;
    private int moveDistance;


    public TemplateFindMoreItem(Context context) {
        super(context);
        initPaint();
        // Clearing will-not-draw makes the framework call onDraw for this view.
        setWillNotDraw(false);
    }

    public TemplateFindMoreItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);

        initPaint();
        setWillNotDraw(false);
    }

    /**
     * Unlike setColor and setCorner this does not invalidate, so the new distance shows only on
     * the next redraw.
     */
    public void setMoveDistance(int distance) {
        this.moveDistance = distance;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TemplateFindMoreItem);
            // Missing attributes default to 0, which gives square corners.
            leftTopCorner = a.getDimensionPixelOffset(2, 0);
            leftBottomCorner = a.getDimensionPixelOffset(1, 0);
            rightTopCorner = a.getDimensionPixelOffset(4, 0);
            rightBottomCorner = a.getDimensionPixelOffset(3, 0);
            a.recycle();
        }
    }

    private void initPaint() {
        // Path.addRoundRect with per-corner radii and float bounds needs API 21; older devices
        // take the plain-rectangle branch.
        useRoundRect = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.theme_channel_find_more_bg));
        paint.setStrokeWidth(3f);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setCorner(int leftTop, int leftBottom, int rightTop, int rightBottom) {
        leftTopCorner = leftTop;
        leftBottomCorner = leftBottom;
        rightTopCorner = rightTop;
        rightBottomCorner = rightBottom;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int saveCount = canvas.save();
        // getLeft and the other bounds are in parent coordinates; translating by their negatives
        // maps them back to this view's own 0..width and 0..height.
        canvas.translate(-getLeft(), -getTop());
        if (useRoundRect) {
            path.reset();
            // Radii go as x,y pairs clockwise from the top-left: top-left, top-right,
            // bottom-right, bottom-left.
            path.addRoundRect(
                    getLeft() + moveDistance, getTop(), getRight(), getBottom(),
                    new float[]{
                            leftTopCorner, leftTopCorner,
                            rightTopCorner, rightTopCorner,
                            rightBottomCorner, rightBottomCorner,
                            leftBottomCorner, leftBottomCorner
                    },
                    Path.Direction.CW
            );
            canvas.drawPath(path, paint);

            // 绘制前半圆
            path.reset();
            // The curve runs from below the top-left corner to above the bottom-left one, with its
            // control point mirrored to the left. With moveDistance 40, the body starts at local x
            // 40 and the curve's midpoint reaches x = 0.25·40 + 0.5·(−40) + 0.25·40 = 0, which is
            // the view's left edge.
            path.moveTo(getLeft() + moveDistance, getTop() + leftTopCorner);
            path.quadTo(getLeft() - moveDistance, (getTop() + getBottom()) / 2, getLeft() + moveDistance, getBottom() - leftBottomCorner);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            path.reset();
            path.addRect(
                    getLeft() + moveDistance, getTop(), getRight(), getBottom(),
                    Path.Direction.CW
            );
            canvas.drawPath(path, paint);

            path.reset();
            // Without rounded corners the curve spans the full height, from the top edge to the
            // bottom edge.
            path.moveTo(getLeft() + moveDistance, getTop());
            path.quadTo(getLeft() - moveDistance, (getTop() + getBottom()) / 2, getLeft() + moveDistance, getBottom());
            path.close();
            canvas.drawPath(path, paint);
        }
        canvas.restoreToCount(saveCount);

    }
}
