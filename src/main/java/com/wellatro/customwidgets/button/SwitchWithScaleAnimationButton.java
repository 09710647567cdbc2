/*
 * Lays out two image buttons in a frame and switches emphasis between them. Pressing one runs an
 * AnimatorSet that grows it toward its max scale and shrinks the other toward its min scale,
 * optionally also moving alpha and a tint color. initAttributes reads styled attributes into
 * fields; onFinishInflate copies size, margin and image into the children's params and builds both
 * sets from those fields. pressLeftButton or pressRightButton starts a set only while neither is
 * running. setLeftPressed and setRightPressed jump straight to a set's end state, and a listener
 * hears when a set ends.
 */
package com.wellatro.customwidgets.button;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellatro.customwidgets.R;
import com.wellatro.nightmode.widget.YdFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 两个按钮间相互切换。
 * 支持放大，缩小、渐变、调色动画。
 */

public class SwitchWithScaleAnimationButton extends YdFrameLayout {
    /**
     * Children found in the inflated layout; every animator in both sets targets these two
     * instances.
     */
    private ImageView leftButton;
    private ImageView rightButton;
    /**
     * leftAnimator runs the left-press transition and rightAnimator its mirror. Each copies its
     * start and end values from the fields below at the moment it is built.
     */
    private AnimatorSet leftAnimator;
    private AnimatorSet rightAnimator;
    /**
     * Shared by every color animator to blend ARGB integers between the two configured colors.
     */
    private ArgbEvaluator argbEvaluator;
    private int animationDuration;

    /**
     * Scale bounds default to 1.0, so a button whose bounds are not set keeps its size through the
     * switch.
     */
    private float leftButtonMaxScaleValue;
    private float leftButtonMinScaleValue;
    private float rightButtonMaxScaleValue;
    private float rightButtonMinScaleValue;
    /**
     * Each alpha and color flag is true only when both its max and min attributes are present;
     * otherwise that property is neither animated nor set.
     */
    private boolean needChangeLeftButtonAlpha;
    private float leftButtonMaxAlphaValue;
    private float leftButtonMinAlphaValue;
    private boolean needChangeRightButtonAlpha;
    private float rightButtonMaxAlphaValue;
    private float rightButtonMinAlphaValue;
    private boolean needChangeLeftButtonColor;
    /**
     * The max color goes with the button's max scale and the min color with its min scale, in both
     * the animated and the direct paths.
     */
    private int leftButtonMaxScaleColor;
    private int leftButtonMinScaleColor;
    private boolean needChangeRightButtonColor;
    private int rightButtonMaxScaleColor;
    private int rightButtonMinScaleColor;

    /**
     * Sizes and margins are in pixels; an unset size holds WRAP_CONTENT, which the layout params
     * read as wrap content.
     */
    private int leftButtonWidth;
    private int leftButtonHeight;
    private int rightButtonWidth;
    private int rightButtonHeight;
    private int leftButtonMarginLeft;
    private int rightButtonMarginRight;
    private Drawable leftButtonDrawable;
    private Drawable rightButtonDrawable;

    /**
     * Only one listener is held: setting another replaces it, and null stops notifications.
     */
    private OnAnimationCompleteListener onAnimationCompleteListener;

    public SwitchWithScaleAnimationButton(@NonNull Context context) {
        // This constructor reads no attributes, so the defaults apply. onFinishInflate is not
        // called for a view created in code, so the animator sets are built here.
        super(context);

        initWidgets();
        initAttributes(context, null, 0);
        initPressLeftButtonAnimatorList();
        initPressRightButtonAnimatorList();
    }

    /**
     * The animator sets are left for onFinishInflate, which runs when the view is inflated from
     * XML.
     */
    public SwitchWithScaleAnimationButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initWidgets();
        initAttributes(context, attrs, 0);
    }

    /**
     * Same as the two-argument form, with defStyleAttr passed on so a theme style can supply
     * attribute defaults.
     */
    public SwitchWithScaleAnimationButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initWidgets();
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initWidgets() {
        // findViewById searches the views inflated here, so both lookups must follow this call.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_switch_with_scale_animation_view, this);

        leftButton = findViewById(R.id.left_image);
        rightButton = findViewById(R.id.right_image);
        argbEvaluator = new ArgbEvaluator();
    }

    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Also called with null attrs from the one-argument constructor; every value below then
        // falls back to its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchWithScaleAnimationButton,
                defStyleAttr, 0);

        // When the attribute is absent, the default -2 (WRAP_CONTENT) is returned unchanged.
        leftButtonWidth = typedArray.getDimensionPixelOffset(R.styleable.SwitchWithScaleAnimationButton_widgetLeftButtonWidth,
                LayoutParams.WRAP_CONTENT);
        leftButtonHeight = typedArray.getDimensionPixelOffset(R.styleable.SwitchWithScaleAnimationButton_widgetLeftButtonHeight,
                LayoutParams.WRAP_CONTENT);
        rightButtonWidth = typedArray.getDimensionPixelOffset(R.styleable.SwitchWithScaleAnimationButton_widgetRightButtonWidth,
                LayoutParams.WRAP_CONTENT);
        rightButtonHeight = typedArray.getDimensionPixelOffset(R.styleable.SwitchWithScaleAnimationButton_widgetRightButtonHeight,
                LayoutParams.WRAP_CONTENT);
        leftButtonMarginLeft = typedArray.getDimensionPixelOffset(R.styleable.SwitchWithScaleAnimationButton_widgetLeftButtonMarginLeft,
                0);
        rightButtonMarginRight = typedArray.getDimensionPixelOffset(R.styleable.SwitchWithScaleAnimationButton_widgetRightButtonMarginRight,
                0);

        leftButtonDrawable = typedArray.getDrawable(R.styleable.SwitchWithScaleAnimationButton_widgetLeftButtonImageSrc);
        rightButtonDrawable = typedArray.getDrawable(R.styleable.SwitchWithScaleAnimationButton_widgetRightButtonImageSrc);

        leftButtonMaxScaleValue = typedArray.getFloat(R.styleable.SwitchWithScaleAnimationButton_widgetLeftButtonMaxScaleValue, 1.0f);
        leftButtonMinScaleValue = typedArray.getFloat(R.styleable.SwitchWithScaleAnimationButton_widgetLeftButtonMinScaleValue, 1.0f);
        rightButtonMaxScaleValue = typedArray.getFloat(R.styleable.SwitchWithScaleAnimationButton_widgetRightButtonMaxScaleValue, 1.0f);
        rightButtonMinScaleValue = typedArray.getFloat(R.styleable.SwitchWithScaleAnimationButton_widgetRightButtonMinScaleValue, 1.0f);

        // Both bounds are required: with only a max alpha of 0.5 set, the flag is false and the
        // left button's alpha is never touched.
        needChangeLeftButtonAlpha = typedArray.hasValue(R.styleable.SwitchWithScaleAnimationButton_widgetLeftButtonMaxAlphaValue)
                && typedArray.hasValue(R.styleable.SwitchWithScaleAnimationButton_widgetLeftButtonMinAlphaValue);
        leftButtonMaxAlphaValue = typedArray.getFloat(R.styleable.SwitchWithScaleAnimationButton_widgetLeftButtonMaxAlphaValue, 1.0f);
        leftButtonMinAlphaValue = typedArray.getFloat(R.styleable.SwitchWithScaleAnimationButton_widgetLeftButtonMinAlphaValue, 1.0f);
        needChangeRightButtonAlpha = typedArray.hasValue(R.styleable.SwitchWithScaleAnimationButton_widgetRightButtonMaxAlphaValue)
                && typedArray.hasValue(R.styleable.SwitchWithScaleAnimationButton_widgetRightButtonMinAlphaValue);
        rightButtonMaxAlphaValue = typedArray.getFloat(R.styleable.SwitchWithScaleAnimationButton_widgetRightButtonMaxAlphaValue, 1.0f);
        rightButtonMinAlphaValue = typedArray.getFloat(R.styleable.SwitchWithScaleAnimationButton_widgetRightButtonMinAlphaValue, 1.0f);

        needChangeLeftButtonColor = typedArray.hasValue(R.styleable.SwitchWithScaleAnimationButton_widgetLeftButtonMaxScaleColor)
                && typedArray.hasValue(R.styleable.SwitchWithScaleAnimationButton_widgetLeftButtonMinScaleColor);
        // The black defaults are never applied, since a color is used only when both of its
        // attributes are present.
        leftButtonMaxScaleColor = typedArray.getColor(R.styleable.SwitchWithScaleAnimationButton_widgetLeftButtonMaxScaleColor, 0xff000000);
        leftButtonMinScaleColor = typedArray.getColor(R.styleable.SwitchWithScaleAnimationButton_widgetLeftButtonMinScaleColor, 0xff000000);
        needChangeRightButtonColor = typedArray.hasValue(R.styleable.SwitchWithScaleAnimationButton_widgetRightButtonMaxScaleColor)
                && typedArray.hasValue(R.styleable.SwitchWithScaleAnimationButton_widgetRightButtonMinScaleColor);
        rightButtonMaxScaleColor = typedArray.getColor(R.styleable.SwitchWithScaleAnimationButton_widgetRightButtonMaxScaleColor, 0xff000000);
        rightButtonMinScaleColor = typedArray.getColor(R.styleable.SwitchWithScaleAnimationButton_widgetRightButtonMinScaleColor, 0xff000000);

        // Duration in milliseconds for both sets; 300 when unset.
        animationDuration = typedArray.getInt(R.styleable.SwitchWithScaleAnimationButton_widgetAnimationDuration, 300);
        // Recycled here, so every value must be read before this line.
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The casts require FrameLayout.LayoutParams on both children. The attribute values,
        // defaults included, overwrite the size and outer margin the layout file gave them.
        FrameLayout.LayoutParams leftButtonLp = (FrameLayout.LayoutParams) leftButton.getLayoutParams();
        leftButtonLp.width = leftButtonWidth;
        leftButtonLp.height = leftButtonHeight;
        leftButtonLp.leftMargin = leftButtonMarginLeft;
        leftButton.setLayoutParams(leftButtonLp);
        FrameLayout.LayoutParams rightButtonLp = (FrameLayout.LayoutParams) rightButton.getLayoutParams();
        rightButtonLp.width = rightButtonWidth;
        rightButtonLp.height = rightButtonHeight;
        rightButtonLp.rightMargin = rightButtonMarginRight;
        rightButton.setLayoutParams(rightButtonLp);

        // When the attribute is unset the drawable is null, which clears the image.
        leftButton.setImageDrawable(leftButtonDrawable);
        rightButton.setImageDrawable(rightButtonDrawable);

        // Both animator sets are built here, or in the one-argument constructor for a view made in
        // code. pressLeftButton, pressRightButton and isAnimating depend on them being non-null.
        initPressLeftButtonAnimatorList();
        initPressRightButtonAnimatorList();
    }

    private void initPressLeftButtonAnimatorList() {
        List<Animator> pressLeftAnimationList = new ArrayList<>();
        // Left press: the left button grows from min to max on both axes while the right shrinks
        // from max to min, e.g. 0.8 to 1.2 and 1.2 to 0.8 over 300 ms.
        pressLeftAnimationList.add(ObjectAnimator.ofFloat(leftButton, "scaleX", leftButtonMinScaleValue, leftButtonMaxScaleValue));
        pressLeftAnimationList.add(ObjectAnimator.ofFloat(leftButton, "scaleY", leftButtonMinScaleValue, leftButtonMaxScaleValue));
        pressLeftAnimationList.add(ObjectAnimator.ofFloat(rightButton, "scaleX", rightButtonMaxScaleValue, rightButtonMinScaleValue));
        pressLeftAnimationList.add(ObjectAnimator.ofFloat(rightButton, "scaleY", rightButtonMaxScaleValue, rightButtonMinScaleValue));
        if (needChangeLeftButtonAlpha) {
            pressLeftAnimationList.add(ObjectAnimator.ofFloat(leftButton, "alpha", leftButtonMinAlphaValue, leftButtonMaxAlphaValue));
        }
        if (needChangeRightButtonAlpha) {
            pressLeftAnimationList.add(ObjectAnimator.ofFloat(rightButton, "alpha", rightButtonMaxAlphaValue, rightButtonMinAlphaValue));
        }
        if (needChangeLeftButtonColor) {
            // The colorFilter property is driven through a setter named setColorFilter, which
            // receives each color the ArgbEvaluator blends between the two ends.
            pressLeftAnimationList.add(ObjectAnimator.ofObject(leftButton, "colorFilter", argbEvaluator,
                    leftButtonMinScaleColor, leftButtonMaxScaleColor));
        }
        if (needChangeRightButtonColor) {
            pressLeftAnimationList.add(ObjectAnimator.ofObject(rightButton, "colorFilter", argbEvaluator,
                    rightButtonMaxScaleColor, rightButtonMinScaleColor));
        }

        // Setting the duration on the set applies it to every child, and playTogether starts them
        // all at once.
        leftAnimator = new AnimatorSet();
        leftAnimator.setDuration(animationDuration);
        leftAnimator.playTogether(pressLeftAnimationList);
        // Only onAnimationEnd is overridden. An AnimatorSet also calls it after a cancel, so the
        // listener hears about a cancelled switch too.
        leftAnimator.addListener(new AnimatorListenerWrapper(){
            @Override
            public void onAnimationEnd(Animator animator) {
                if (onAnimationCompleteListener != null) {
                    onAnimationCompleteListener.onLeftButtonPressAnimationComplete();
                }
            }
        });
    }

    private void initPressRightButtonAnimatorList() {
        List<Animator> pressRightAnimationList = new ArrayList<>();
        // Mirror of the left-press set, with every start and end pair swapped, so it ends in the
        // state setRightPressed applies.
        pressRightAnimationList.add(ObjectAnimator.ofFloat(leftButton, "scaleX", leftButtonMaxScaleValue, leftButtonMinScaleValue));
        pressRightAnimationList.add(ObjectAnimator.ofFloat(leftButton, "scaleY", leftButtonMaxScaleValue, leftButtonMinScaleValue));
        pressRightAnimationList.add(ObjectAnimator.ofFloat(rightButton, "scaleX", rightButtonMinScaleValue, rightButtonMaxScaleValue));
        pressRightAnimationList.add(ObjectAnimator.ofFloat(rightButton, "scaleY", rightButtonMinScaleValue, rightButtonMaxScaleValue));
        if (needChangeLeftButtonAlpha) {
            pressRightAnimationList.add(ObjectAnimator.ofFloat(leftButton, "alpha", leftButtonMaxAlphaValue, leftButtonMinAlphaValue));
        }
        if (needChangeRightButtonAlpha) {
            pressRightAnimationList.add(ObjectAnimator.ofFloat(rightButton, "alpha", rightButtonMinAlphaValue, rightButtonMaxAlphaValue));
        }
        if (needChangeLeftButtonColor) {
            pressRightAnimationList.add(ObjectAnimator.ofObject(leftButton, "colorFilter", argbEvaluator,
                    leftButtonMaxScaleColor, leftButtonMinScaleColor));
        }
        if (needChangeRightButtonColor) {
            pressRightAnimationList.add(ObjectAnimator.ofObject(rightButton, "colorFilter", argbEvaluator,
                    rightButtonMinScaleColor, rightButtonMaxScaleColor));
        }

        rightAnimator = new AnimatorSet();
        rightAnimator.setDuration(animationDuration);
        rightAnimator.playTogether(pressRightAnimationList);
        rightAnimator.addListener(new AnimatorListenerWrapper(){
            @Override
            public void onAnimationEnd(Animator animator) {
                if (onAnimationCompleteListener != null) {
                    onAnimationCompleteListener.onRightButtonPressAnimationComplete();
                }
            }
        });
    }

    /**
     * Applies leftAnimator's end values without animating. A running set is not cancelled here, so
     * its later frames overwrite these values.
     */
    public void setLeftPressed() {
        leftButton.setScaleX(leftButtonMaxScaleValue);
        leftButton.setScaleY(leftButtonMaxScaleValue);
        rightButton.setScaleX(rightButtonMinScaleValue);
        rightButton.setScaleY(rightButtonMinScaleValue);
        if (needChangeLeftButtonAlpha) {
            leftButton.setAlpha(leftButtonMaxAlphaValue);
        }
        if (needChangeRightButtonAlpha) {
            rightButton.setAlpha(rightButtonMinAlphaValue);
        }
        if (needChangeLeftButtonColor) {
            // Sets the tint directly through ImageView.setColorFilter(int), the same setter the
            // color animators drive.
            leftButton.setColorFilter(leftButtonMaxScaleColor);
        }
        if (needChangeRightButtonColor) {
            rightButton.setColorFilter(rightButtonMinScaleColor);
        }
    }

    /**
     * Applies rightAnimator's end values without animating; the mirror of setLeftPressed.
     */
    public void setRightPressed() {
        leftButton.setScaleX(leftButtonMinScaleValue);
        leftButton.setScaleY(leftButtonMinScaleValue);
        rightButton.setScaleX(rightButtonMaxScaleValue);
        rightButton.setScaleY(rightButtonMaxScaleValue);
        if (needChangeLeftButtonAlpha) {
            leftButton.setAlpha(leftButtonMinAlphaValue);
        }
        if (needChangeRightButtonAlpha) {
            rightButton.setAlpha(rightButtonMaxAlphaValue);
        }
        if (needChangeLeftButtonColor) {
            leftButton.setColorFilter(leftButtonMinScaleColor);
        }
        if (needChangeRightButtonColor) {
            rightButton.setColorFilter(rightButtonMaxScaleColor);
        }
    }

    public void pressLeftButton() {
        // A press while either set runs is dropped, not queued, so the two sets never drive the
        // same properties at once.
        if(isAnimating()) return;

        // The animators hold explicit start values, so a repeated left press first jumps to the
        // right-pressed state and then replays the switch.
        leftAnimator.start();
    }

    public void pressRightButton() {
        if(isAnimating()) return;

        rightAnimator.start();
    }

    public boolean isAnimating() {
        return leftAnimator.isRunning() || rightAnimator.isRunning();
    }

    /**
     * Each callback fires when its matching set ends, whether the set completed or was cancelled.
     */
    public interface OnAnimationCompleteListener {
        void onLeftButtonPressAnimationComplete();
        void onRightButtonPressAnimationComplete();
    }

    /**
     * Can be called at any time; the end callbacks read this field only when a set ends.
     */
    public void setOnAnimationCompleteListener(OnAnimationCompleteListener onAnimationCompleteListener) {
        this.onAnimationCompleteListener = onAnimationCompleteListener;
    }

    /**
     * No-op listener, so each set overrides only the callback it needs.
     */
    private class AnimatorListenerWrapper implements Animator.AnimatorListener{

        public void onAnimationStart(Animator animator) {}

        public void onAnimationEnd(Animator animator) {}

        public void onAnimationCancel(Animator animator) {}

        public void onAnimationRepeat(Animator animator) {}
    }
}
