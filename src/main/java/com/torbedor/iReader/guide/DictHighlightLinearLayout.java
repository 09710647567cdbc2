/*
 * A LinearLayout whose background is a speech bubble: a rounded rectangle plus a triangle arrow at
 * the top or bottom, aimed at the horizontal middle of targetPoint. The bubble is painted in
 * dispatchDraw before the children. In night mode a translucent black copy of the bubble is
 * painted over the children to dim them. setTargetPoint must be called before the first draw,
 * because drawBubble reads targetPoint without a null check. setXOffset moves the target into this
 * view's x coordinates.
 */
package com.torbedor.iReader.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.Class.TwoPointF;
import com.torbedor.iReader.tools.Util;

public class DictHighlightLinearLayout extends LinearLayout {

    // 0: 箭头在下方, 1: 箭头在上方, 2: 无箭头
    private int arrowDirection = 1;
    /**
     * Its two points mark a span. The arrow aims at the midpoint of their x values.
     */
    private TwoPointF targetPoint;

    private int cornerRadius;
    private int edgeMargin;
    private int arrowSize;
    private int bottomPadding;
    private Paint paint;
    private Path path;
    /**
     * Subtracted from the target's center x to turn it into this view's x coordinate.
     */
    private int xOffset;
    private Context context;

    public DictHighlightLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public DictHighlightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    private void initView(Context context) {
        this.context = context;
        cornerRadius = Util.dipToPixel(context, 4);
        edgeMargin = Util.dipToPixel(context, 5);
        arrowSize = Util.dipToPixel(context, 10);
        bottomPadding = Util.dipToPixel(context, 15);
        paint = new Paint();
        paint.setAntiAlias(true);
        path = new Path();
        // Clears the skip-draw flag that a ViewGroup has by default.
        setWillNotDraw(false);
    }

    public void setArrowDirection(int direction) {
        this.arrowDirection = direction;
    }

    public void setTargetPoint(TwoPointF point) {
        this.targetPoint = point;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Near-black fill at alpha 0xE8, which is 232 of 255.
        paint.setARGB(0xE8, 10, 10, 10);
        drawBubble(canvas);
        // Children draw after the bubble so they sit on top of it. In night mode the overlay draws
        // after the children at alpha 153 of 255 (about 60%), dimming bubble and children together
        // inside the bubble's shape.
        super.dispatchDraw(canvas);
        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            paint.setColor(Color.argb(Math.round(153.0f), 0, 0, 0));
            drawBubble(canvas);
        }
    }

    private void drawBubble(Canvas canvas) {
        // Example: target x values 100 and 200 with xOffset 40 give a center of 110. The clamps
        // keep the arrow's base at least edgeMargin from each side. With 5 px margin and 10 px
        // arrow, a center of 8 becomes 15.
        float center = this.targetPoint.mPoint1.x +
                (this.targetPoint.mPoint2.x - this.targetPoint.mPoint1.x) / 2f - xOffset;
        if ((center - arrowSize) < edgeMargin) {
            center = edgeMargin + arrowSize;
        } else if (center + arrowSize > getWidth() - edgeMargin) {
            center = getWidth() - edgeMargin - arrowSize;
        }
        path.reset();
        RectF rect;
        switch (arrowDirection) {
            case 1:
                // Arrow at the top: the tip touches y = 0, the base sits at y = arrowSize, and the
                // body fills the rest. Top padding of arrowSize keeps the children below the
                // arrow.
                setPadding(0, arrowSize, 0, edgeMargin);
                path.moveTo(center, 0);
                path.lineTo(center - arrowSize, arrowSize);
                path.lineTo(center + arrowSize, arrowSize);
                path.close();
                canvas.drawPath(path, paint);
                rect = new RectF(0, arrowSize, getWidth(), getHeight());
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                break;
            case 0:
                // Arrow at the bottom: the tip touches the bottom edge, and the body stops
                // arrowSize above it. bottomPadding keeps the children clear of the arrow.
                setPadding(0, 0, 0, bottomPadding);
                path.moveTo(center, getHeight());
                path.lineTo(center - arrowSize, getHeight() - arrowSize);
                path.lineTo(center + arrowSize, getHeight() - arrowSize);
                path.close();
                canvas.drawPath(path, paint);

                rect = new RectF(0, 0, getWidth(), getHeight() - arrowSize);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                break;
            case 2:
                setPadding(0, 0, 0, edgeMargin);
                // With no arrow, the body still leaves an empty strip of height arrowSize at the
                // bottom.
                rect = new RectF(0, 0, getWidth(), getHeight() - arrowSize);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                break;
            default:
                break;
        }
    }
}
