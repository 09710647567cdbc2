package com.wellatro.customwidgets.button;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap toggles it and the thumb slides
 * over; every change of state, from a tap or from setChecked, is reported to the listener.
 */
public class YdSwitchButton extends View implements Checkable {
    private static final int DEFAULT_WIDTH_DP = 50;
    private static final int DEFAULT_HEIGHT_DP = 30;
    private static final int COLOR_ON = 0xFFF44336;
    private static final int COLOR_OFF = 0xFFDDDDDD;
    private static final int COLOR_THUMB = Color.WHITE;
    private static final int COLOR_SHADOW = 0x33000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private boolean shadowEffect;
    private boolean enableEffect;
    private boolean dialogConfirmAppearance;
    /** 0 with the thumb on the left (off), 1 on the right (on). */
    private float thumbPosition;
    private ValueAnimator animator;
    private OnCheckedChangeListener onCheckedChangeListener;

    public YdSwitchButton(Context context) {
        this(context, null);
    }

    public YdSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YdSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        animateThumb(checked ? 1f : 0f);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /** Draws a soft shadow under the thumb. */
    public void setShadowEffect(boolean shadowEffect) {
        this.shadowEffect = shadowEffect;
        invalidate();
    }

    /** Fades the switch while it is disabled. */
    public void setEnableEffect(boolean enableEffect) {
        this.enableEffect = enableEffect;
        invalidate();
    }

    /** Shows the switch as held down while a dialog asks the user to confirm the change. */
    public void setDialogConfirmAppearance(boolean dialogConfirmAppearance) {
        this.dialogConfirmAppearance = dialogConfirmAppearance;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    private void animateThumb(float target) {
        if (animator != null) {
            animator.cancel();
        }
        if (getWindowToken() == null) {
            thumbPosition = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(thumbPosition, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec),
                resolveSize((int) (DEFAULT_HEIGHT_DP * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        int alpha = enableEffect && !isEnabled() ? 0x80 : 0xFF;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = height / 2;

        paint.setColor(blend(COLOR_OFF, COLOR_ON, thumbPosition));
        paint.setAlpha(alpha);
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float inset = height / 15;
        float thumbRadius = radius - inset;
        // Held down, the thumb stretches towards the side it would move to.
        float stretch = dialogConfirmAppearance || isPressed() ? thumbRadius / 2 : 0;
        float centerX = left + radius + (width - height) * thumbPosition;
        float centerY = top + radius;
        rect.set(centerX - thumbRadius - (checked ? stretch : 0), centerY - thumbRadius,
                centerX + thumbRadius + (checked ? 0 : stretch), centerY + thumbRadius);
        if (shadowEffect) {
            paint.setColor(COLOR_SHADOW);
            canvas.drawRoundRect(new RectF(rect.left, rect.top + inset, rect.right, rect.bottom + inset),
                    thumbRadius, thumbRadius, paint);
        }
        paint.setColor(COLOR_THUMB);
        paint.setAlpha(alpha);
        canvas.drawRoundRect(rect, thumbRadius, thumbRadius, paint);
    }

    private static int blend(int from, int to, float ratio) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * ratio);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.argb(a, r, g, b);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(YdSwitchButton view, boolean isChecked);
    }
}
