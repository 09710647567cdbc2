/*
 * Draws a swatch shaped as a circle, a rounded rectangle or a rounded bar, filled with a solid
 * colour or with a bitmap clipped to that shape, and lays a state-driven selection drawable over
 * it when selected. setType sets the corner radius and chooses the overlay drawable, and onLayout
 * then sizes the drawing bounds, the overlay and the circle radius from the measured size. onDraw
 * uses the bitmap only if one was given with the flag on, and otherwise fills with the colour.
 * setType and setIsSelect both copy the view's drawable state into the overlay so that its state
 * list follows the selection.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;

public class ImageStyleView extends View {
    private Paint shapePaint, strokePaint;
    private int type;
    private int radius;
    private int strokeWidth;
    public static final int TYPE_CIRCLE = 1;
    public static final int TYPE_RENTANGE = 2;
    public static final int TYPE_OVAL = 3;
    private boolean selected = false;
    private int cornerRadius;
    private RectF bounds;

    public ImageStyleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ImageStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageStyleView(Context context) {
        super(context);
        init();
    }

    private PorterDuffXfermode xfermode;
    private Drawable backgroundDrawable;
    private boolean useBitmap = false;

    private void init(){
        shapePaint = new Paint();
        shapePaint.setAntiAlias(true);
        // Default of 5dp, used until setType replaces it with 4dp for rectangles or 33dp for the
        // oval type.
        cornerRadius = Util.dipToPixel(getContext(), 5);
        bounds = new RectF();
        // SRC_IN keeps bitmap pixels only where the shape was already drawn in the layer, which is
        // how the bitmap is clipped to the shape.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        type = TYPE_CIRCLE;

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(getResources().getColor(R.color.color_common_text_accent));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeWidth = (int) getResources().getDimension(R.dimen.shape_selected_stroke_width);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom){
        super.onLayout(changed,left,top,right,bottom);
        // Bounds cover the whole view in local coordinates and serve both as the rounded-rect area
        // and as the bitmap destination.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        if(backgroundDrawable != null){
            backgroundDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        // The radius comes from the width alone, so the circle fits the view only when the height
        // is at least the width.
        radius = getMeasuredWidth() / 2;
        if(type == TYPE_OVAL) {
            // Caps the radius at half the height so the ends form half-circles. For example, 99px
            // of corner radius in a 60px-high view becomes 30px. This only takes effect if setType
            // ran before the layout pass.
            cornerRadius = Math.min(getMeasuredHeight()/2, cornerRadius) ;
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if(useBitmap && bitmap != null){
            drawBitmap(canvas,bitmap,shapePaint);
        }else{
            drawShape(canvas);
        }
        // Drawn after the fill so the selection overlay sits on top of it.
        if(selected) {
            drawDrawable(canvas);
        }
    }

    public void setIsSelect(boolean select){
        selected = select;
        invalidate();
        // setSelected refreshes the view's drawable state, which is then copied into the overlay
        // so a selected state can change how it looks.
        setSelected(select);
        if(backgroundDrawable != null){
            backgroundDrawable.setState(getDrawableState());
        }
    }

    private Bitmap bitmap;

    /**
     * Requests no redraw, so the new bitmap shows on the next draw.
     */
    public void setBitmap(Bitmap bitmap, boolean useBitmap){
        this.useBitmap = useBitmap;
        this.bitmap = bitmap;
    }

    public void setColor(int color){
        shapePaint.setColor(color);
    }

    private void drawDrawable(Canvas canvas){
        if(backgroundDrawable != null){
            backgroundDrawable.draw(canvas);
        }
    }

    private void drawShape(Canvas canvas){
        switch (type) {
            case TYPE_CIRCLE:
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, shapePaint);
                break;
            case TYPE_RENTANGE:
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shapePaint);
                break;
            case TYPE_OVAL:
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shapePaint);
            default:
                break;
        }
    }

    /**
     * Draws into an offscreen layer so that SRC_IN composes the bitmap only against the shape, not
     * against whatever is already on the canvas. restoreToCount then blends the layer back.
     */
    public void drawBitmap(Canvas canvas, Bitmap bitmap, Paint paint){
        //before we setup Xfermode, we save the canvas
        int layerId = canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        paint.setStyle(Paint.Style.FILL);
        switch (type){
            case TYPE_CIRCLE:
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, shapePaint);
                break;
            case TYPE_RENTANGE:
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
                break;
            case TYPE_OVAL:
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
                break;
            default:
                break;
        }
        paint.setXfermode(xfermode);
        canvas.drawBitmap(bitmap, null, bounds, paint);
        // The paint passed in is the shared fill paint, so its transfer mode is cleared to keep
        // later colour fills drawing normally.
        paint.setXfermode(null);
        canvas.restoreToCount(layerId);
    }

    /**
     * Must be called for the overlay to exist, because the drawable is only loaded here.
     */
    public void setType(int type){
        this.type = type;
        switch (this.type){
            case TYPE_CIRCLE:
                backgroundDrawable = getResources().getDrawable(R.drawable.shape_read_bg_item_circle);
                break;
            case TYPE_RENTANGE:
                cornerRadius = Util.dipToPixel(getContext(), 4);
                backgroundDrawable = getResources().getDrawable(R.drawable.shape_read_bg_item_rectangle);
                break;
            case TYPE_OVAL:
                cornerRadius = Util.dipToPixel(getContext(), 33);
                backgroundDrawable = getResources().getDrawable(R.drawable.shape_read_bg_item_oval);
                break;
        }
        // Reapplies the current selection so the newly loaded drawable receives the current state
        // at once.
        setSelected(selected);
        backgroundDrawable.setState(this.getDrawableState());
    }
}
