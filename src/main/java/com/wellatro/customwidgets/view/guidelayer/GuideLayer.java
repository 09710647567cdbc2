/*
 * Draws a full-window dimmed overlay with a transparent hole cut around a target view, and places
 * guide views around that hole. The Builder sets the target, shape, radius, color and guide views,
 * and build installs the click handling. show then adds the layer to the activity's decor view and
 * subscribes to back presses when the context dispatches them. On the first layout, the hole's
 * center and radius come from the target unless they were already given. Each draw paints the
 * shadow on an offscreen bitmap and clears the shape out of it; hide, optionally after a 200 ms
 * fade, removes the guide views, detaches the layer and unsubscribes.
 */
package com.wellatro.customwidgets.view.guidelayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;

import com.wellatro.customwidgets.R;
import com.wellatro.customwidgets.utils.OnBackPressDispatcher;
import com.wellatro.customwidgets.utils.OnBackPressListener;

import java.util.Collection;
import java.util.LinkedList;

public class GuideLayer extends FrameLayout implements OnBackPressListener {

    /**
     * Marks a radius not yet chosen; onLayout then derives it from the target's size.
     */
    private static final int INVALID_RADIUS = -1;
    private final Context context;

    private int radius = INVALID_RADIUS;

    private Shape shape;
    private boolean clickExit;
    /**
     * Set by Builder.minRadius to size the circle from the target's shorter side instead of its
     * diagonal.
     */
    private boolean minRadius;
    /**
     * Zero means the widget_shadow color resource is used, so Color.TRANSPARENT cannot be chosen.
     */
    private int bgColor;

    private Paint circlePaint;
    private Bitmap bitmap;

    private View targetView;
    private int[] location;
    /**
     * Hole center as {x, y}. When derived, it comes from the target's window position and is used
     * directly as layer coordinates; it stays null until onLayout or Builder.center fills it.
     */
    private int[] center;

    /**
     * Guide views in the order they were added, each paired with the placement rules
     * layoutGuideLayer applies.
     */
    private final Collection<Pair<View, LayerParams>> customGuideLayers
            = new LinkedList<Pair<View, LayerParams>>();

    private PorterDuffXfermode porterDuffXfermode;

    /**
     * Called with this layer on a click or back press, before any clickExit hide.
     */
    private View.OnClickListener exitListener;

    public GuideLayer(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * FrameLayout measures the WRAP_CONTENT guide views here, giving the sizes addCustomView uses
     * to place them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * FrameLayout's own child layout is not called; every child is placed by layoutGuideLayer, and
     * targetView must be set before the first layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A center from Builder.center is kept as given, and location then stays null.
        if (center == null) {
            location = new int[2];
            targetView.getLocationInWindow(location);
            center = new int[2];

            // 中点坐标
            center[0] = location[0] + (targetView.getWidth() / 2);
            center[1] = location[1] + (targetView.getHeight() / 2);
        }
        if (radius == INVALID_RADIUS) {
            radius = getTargetViewRadius();
        }
        layoutGuideLayer(changed, left, top, right, bottom);
    }

    /**
     * 获取透明圆的半径
     * 通过build自定义，默认按对角线适配，minRadius时按短边适配
     */
    private int getTargetViewRadius() {

        int x = targetView.getWidth();
        int y = targetView.getHeight();

        // Example for a 100 x 60 target: the diagonal gives sqrt(13600) / 2, about 58.3, cut to
        // 58; minRadius gives 60 / 2 = 30.
        return (int) (minRadius ? Math.min(x, y) / 2 : Math.sqrt(x * x + y * y) / 2);
    }

    private void layoutGuideLayer(boolean changed, int left, int top, int right, int bottom) {



        for (Pair<View, LayerParams> customGuideLayer : customGuideLayers) {
            addCustomView(customGuideLayer.first, customGuideLayer.second, changed, left, top,
                    right, bottom);
        }
    }

    /**
     * Picks the guide view's top-left corner from the hole's bounds and the chosen direction, then
     * adds the offsets. Example: center (200, 300), radius 50, BOTTOM and a 120 x 40 view give
     * (140, 350) to (260, 390), before l and t are added.
     */
    private void addCustomView(View view, LayerParams params, boolean changed, int l, int t, int r, int b) {
        int cl;
        int ct;

        LayerParams.Direction direction = params.getDirection();
        // Without a direction, a guide view goes below the hole.
        if (direction == null) {
            direction = LayerParams.Direction.BOTTOM;
        }

        // 宽
        int width = targetView.getWidth();

        // 高
        int height = targetView.getHeight();

        // 自定义view的宽
        int wView = view.getMeasuredWidth();

        // 自定义view的高
        int hView = view.getMeasuredHeight();

        // 目标区域左边界
        int left = center[0] - (width / 2);
        // 目标区域右边界
        int right = center[0] + (width / 2);
        // 目标区域上边界
        int top = center[1] - (height / 2);
        // 目标区域下边界
        int bottom = center[1] + (height / 2);

        // A circle, which is also the default shape, is bounded by a square of side 2 * radius; an
        // ellipse or rectangle keeps the target's own bounds.
        switch (shape != null ? shape : Shape.CIRCULAR) {
            case CIRCULAR:
                // 圆外切正方形左边界
                left = center[0] - radius;
                // 圆外切正方形右边界
                right = center[0] + radius;
                // 圆外切正方形上边界
                top = center[1] - radius;
                // 圆外切正方形下边界
                bottom = center[1] + radius;
                break;
        }

        switch (direction) {
            case TOP:
                cl = center[0] - (wView / 2);
                ct = top - hView;
                break;
            case LEFT:
                cl = left - wView;
                ct = center[1] - (hView / 2);
                break;
            case BOTTOM:
                cl = center[0] - (wView / 2);
                ct = bottom;
                break;
            case RIGHT:
                cl = right;
                ct = center[1] - (hView / 2);
                break;
            case TOP_LEFT:
                cl = left - wView;
                ct = top - hView;
                break;
            case BOTTOM_LEFT:
                cl = left - wView;
                ct = bottom;
                break;
            case TOP_RIGHT:
                cl = right;
                ct = top - hView;
                break;
            case BOTTOM_RIGHT:
                cl = right;
                ct = bottom;
                break;
            case DIRECTLY_IN:
                cl = center[0] - (wView / 2);
                ct = center[1] - (hView / 2);
                break;
            // Any direction not listed above puts the view centered above the hole.
            default:
                cl = center[0] - (wView / 2);
                ct = top - hView;
                break;
        }

        int offsetX = params.getOffsetX();
        int offsetY = params.getOffsetY();
        cl += offsetX;
        ct += offsetY;
        int cr = cl + wView;
        int cb = ct + hView;
        // l and t are the layer's position in its parent, as passed to onLayout.
        view.layout(l + cl, t + ct, l + cr, t + cb);
    }

    /**
     * Runs because show gives the layer a background; a FrameLayout without one skips drawing
     * itself.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
    }

    /**
     * Draws into a full-size offscreen bitmap so the CLEAR paint removes only the shadow, leaving
     * a transparent hole when the bitmap is copied to the canvas. The bitmap is made and recycled
     * on every draw.
     */
    private void drawBackground(Canvas canvas) {

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Bitmap.createBitmap rejects zero or negative sizes, so an unsized canvas draws nothing.
        if (width <= 0 || height <= 0) {
            return;
        }
        bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas temp = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(bgColor != 0 ? bgColor : getResources().getColor(R.color.widget_shadow));

        temp.drawRect(0, 0, temp.getWidth(), temp.getHeight(), paint); // 绘制阴影背景

        if (circlePaint == null) {
            circlePaint = new Paint();
        }
        // CLEAR zeroes every pixel the shape covers, alpha included.
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        circlePaint.setXfermode(porterDuffXfermode); // 擦除绘制区域的内容
        circlePaint.setAntiAlias(true); // 设置图形抗锯齿
        if (shape != null) {

            RectF rect = new RectF();
            switch (shape) {
                case CIRCULAR:                                                // 圆形
                    temp.drawCircle(center[0], center[1], radius, circlePaint);
                    break;
                case ELLIPSE:                                             //椭圆
                    rect.left = center[0] - (targetView.getWidth() / 2);
                    rect.top = center[1] - (targetView.getHeight() / 2);
                    rect.right = center[0] + (targetView.getWidth() / 2);
                    rect.bottom = center[1] + (targetView.getHeight() / 2);
                    temp.drawOval(rect, circlePaint); // 绘制高亮椭圆
                    break;
                case RECTANGULAR:                                             //圆角矩形
                    rect.left = center[0] - (targetView.getWidth() / 2);
                    rect.top = center[1] - (targetView.getHeight() / 2);
                    rect.right = center[0] + (targetView.getWidth() / 2);
                    rect.bottom = center[1] + (targetView.getHeight() / 2);
                    // The same radius sets both corner radii of the rectangle.
                    temp.drawRoundRect(rect, radius, radius, circlePaint); // 绘制高亮矩形
                    break;
            }
        } else {
            temp.drawCircle(center[0], center[1], radius, circlePaint);                     // 默认圆形
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        bitmap.recycle();
    }

    /**
     * Drops the computed geometry and the guide view list; a null center makes the next layout
     * take it from the target again.
     */
    public void reset() {
        this.radius = 0;
        circlePaint = null;
        center = null;
        porterDuffXfermode = null;
        bitmap = null;
        customGuideLayers.clear();
    }

    public int[] getLocation() {
        return location;
    }

    public void setLocation(int[] location) {
        this.location = location;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    /**
     * Added as a child at once so it gets measured, and queued for placement around the hole.
     */
    public void addCustomGuideView(View customGuideLayer, LayerParams params) {
        addView(customGuideLayer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        customGuideLayers.add(new Pair<View, LayerParams>(customGuideLayer, params));
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public View getTarget() {
        return targetView;
    }

    public void setTarget(View targetView) {
        this.targetView = targetView;
    }

    public int[] getCenter() {
        return center;
    }

    public void setCenter(int[] center) {
        this.center = center;
    }

    /**
     * Does nothing without a target; the context must be an Activity, since the layer goes into
     * its window's decor view.
     */
    public void show() {

        if (targetView == null) {
            return;
        }

        // 设置成透明背景
        setBackgroundColor(Color.TRANSPARENT);
        ViewGroup parent = (ViewGroup) ((Activity)context).getWindow().getDecorView();

        parent.addView(this);

        // Subscribed only when the context dispatches back presses; hideInner unsubscribes under
        // the same check.
        if (context instanceof OnBackPressDispatcher) {
            ((OnBackPressDispatcher) context).addOnBackPressListener(this);
        }
    }

    public void hide() {
        hide(false);
    }

    public void hide(boolean fadeOut) {
        if (targetView == null) {
            return;
        }

        if (fadeOut) {
            clearAnimation();
            // The fade ends in hideInner whether it finishes or is cancelled, so the layer is
            // removed either way.
            animate().alpha(0.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hideInner();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    hideInner();
                }
            }).start();
        } else {
            hideInner();
        }
    }

    private void hideInner() {
        // Guide views are removed first, then the layer leaves its parent if it is still attached.
        removeAllViews();

        if (getParent() != null) {
            ((ViewManager)getParent()).removeView(this);
        }

        if (context instanceof OnBackPressDispatcher) {
            ((OnBackPressDispatcher) context).removeOnBackPressListener(this);
        }
    }

    public void setClickExit(boolean clickExit) {
        this.clickExit = clickExit;
    }

    /**
     * Only stores the listener. The view's real click handler comes from setClickInfo at build,
     * which calls this listener and then hides when clickExit is set.
     */
    @Override
    public void setOnClickListener(final OnClickListener onclickListener) {
        exitListener = onclickListener;
    }

    private void setClickInfo() {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (exitListener != null) {
                    exitListener.onClick(GuideLayer.this);
                }

                if (clickExit) {
                    hide();
                }

            }
        });
    }

    @Override
    public boolean onBackPressed() {

        if  (exitListener != null) {
            exitListener.onClick(this);
        }

        if (clickExit) {
            hide();
        }

        // Always reports the back press as handled, even when clickExit keeps the layer showing.
        return true;
    }

    /**
     * Configures one GuideLayer; every build call returns that same instance.
     */
    public static class Builder {
        private final GuideLayer guiderView;

        public Builder(Context context) {
            guiderView = new GuideLayer(context);
        }

        public Builder target(View target) {
            guiderView.setTarget(target);
            return this;
        }

        public Builder backgroundColor(int color) {
            guiderView.setBgColor(color);
            return this;
        }

        public Builder shape(Shape shape) {
            guiderView.setShape(shape);
            return this;
        }

        public Builder radius(int radius) {
            guiderView.setRadius(radius);
            return this;
        }

        public Builder addCustomGuideView(View view, LayerParams params) {
            guiderView.addCustomGuideView(view, params);
            return this;
        }

        public Builder center(int centerX, int centerY) {
            guiderView.setCenter(new int[] {centerX, centerY});
            return this;
        }

        public Builder minRadius() {
            guiderView.minRadius = true;
            return this;
        }

        public Builder clickExit(boolean ClickExit) {
            guiderView.setClickExit(ClickExit);
            return this;
        }

        public Builder exitListener(OnClickListener callback) {
            guiderView.setOnClickListener(callback);
            return this;
        }

        /**
         * Clicks reach exitListener and clickExit only after this call.
         */
        public GuideLayer build() {
            guiderView.setClickInfo();
            return guiderView;
        }
    }

    /**
     * CIRCULAR cuts a circle of the given radius around center; ELLIPSE and RECTANGULAR cut the
     * target's bounds, RECTANGULAR with rounded corners.
     */
    public enum Shape {
        CIRCULAR, ELLIPSE, RECTANGULAR
    }
}
