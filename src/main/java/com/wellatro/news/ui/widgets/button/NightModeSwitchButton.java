/*
 * Toggles the app between day and night mode, with an animated icon and label. The constructor's
 * order matters. Inflation finds the views, initWidgets shows the current mode, and the slide
 * distance is measured before both animator sets are built with it. Each switch plays a hide
 * phase, where the icon slides down and the label fades, and then a show phase. The mode itself
 * flips only in the show phase's end listener, so isNight keeps reporting the old mode while the
 * animation runs.
 */
package com.wellatro.news.ui.widgets.button;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;

public class NightModeSwitchButton extends YdFrameLayout implements View.OnClickListener {
    private View container;
    private ImageView nightModeIcon;
    private TextView nightModeState;

    private AnimatorSet switchToNightAnimation;
    private AnimatorSet switchToDayAnimation;
    /**
     * Slide distance for the icon: the container's bottom padding plus the icon's layout height,
     * e.g. 8 + 24 = 32 px. This requires a fixed icon height, because WRAP_CONTENT or MATCH_PARENT
     * would add a negative constant.
     */
    private float iconTranslationDistance;

    public NightModeSwitchButton(Context context) {
        this(context, null);
    }

    public NightModeSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NightModeSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
        initWidgets();
        initIconTranslationDistance();
        initSwitchToDayAnimation();
        initSwitchToNightAnimation();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.night_mode_switch_button_layout, this);

        // After the first layout, the width is forced to WRAP_CONTENT whatever the parent set. The
        // listener then removes itself, because setLayoutParams triggers another layout pass that
        // would otherwise run it again.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(lp);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        container = findViewById(R.id.container);
        nightModeIcon = (ImageView) findViewById(R.id.night_mode_icon);
        nightModeState = (TextView) findViewById(R.id.night_mode_state);
    }

    private void initWidgets() {
        setOnClickListener(this);
        updateWidgets();
    }

    /**
     * Each theme change reapplies the icon, label and tint for the current mode.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        updateWidgets();
    }

    private void updateWidgets() {
        if (isNight()) {
            nightModeIcon.setImageResource(R.drawable.profile_night);
            nightModeState.setText(R.string.night_mode_profile);
            nightModeIcon.setColorFilter(getColor(R.color.white_bfbfbf));
        } else {
            nightModeIcon.setImageResource(R.drawable.profile_day);
            nightModeState.setText(R.string.day_mode);
            nightModeIcon.setColorFilter(getColor(R.color.black_222222));
        }
    }

    private void initIconTranslationDistance() {
        ViewGroup.LayoutParams lp = nightModeIcon.getLayoutParams();
        iconTranslationDistance = container.getPaddingBottom() + lp.height;
    }

    private void initSwitchToNightAnimation() {
        switchToNightAnimation = new AnimatorSet();
        AnimatorSet hideAnimation = new AnimatorSet();
        hideAnimation.setDuration(400);
        // A single target value animates from the property's current value, so the icon slides
        // from its resting position down by iconTranslationDistance.
        ObjectAnimator translationY1 = ObjectAnimator.ofFloat(nightModeIcon, "translationY", iconTranslationDistance);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(nightModeState, "alpha", 0);
        hideAnimation.playTogether(translationY1, alpha1);
        hideAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                nightModeIcon.setImageResource(R.drawable.profile_night);
                // The rotation is set to 60 while the icon is hidden, so the show phase's first
                // keyframe, also 60, starts without a jump.
                nightModeIcon.setRotation(60);
                nightModeState.setText(R.string.night_mode_profile);
            }
        });

        AnimatorSet showAnimation = new AnimatorSet();
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(nightModeIcon, "translationY", 0);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(nightModeState, "alpha", 1);
        // The swing 60→0→25→0 waits 400 ms, until the icon has slid back, then runs 600 ms. The
        // whole night switch lasts about 1400 ms.
        ObjectAnimator rotationY1 = ObjectAnimator.ofFloat(nightModeIcon, "rotation", 60, 0, 25, 0);
        translationY2.setDuration(400);
        alpha2.setDuration(400);
        rotationY1.setStartDelay(400);
        rotationY1.setDuration(600);
        showAnimation.playTogether(translationY2, alpha2, rotationY1);
        showAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Switching mode only after the show phase keeps updateWidgets and isNight
                // consistent with the icon during the animation.
                NightModeUtil.switchNightMode();
                nightModeIcon.setColorFilter(getColor(R.color.white_bfbfbf));
            }
        });

        switchToNightAnimation.playSequentially(hideAnimation, showAnimation);
    }

    private void initSwitchToDayAnimation() {
        switchToDayAnimation = new AnimatorSet();
        AnimatorSet hideAnimation = new AnimatorSet();
        hideAnimation.setDuration(400);
        ObjectAnimator translationY1 = ObjectAnimator.ofFloat(nightModeIcon, "translationY", iconTranslationDistance);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(nightModeState, "alpha", 0);
        hideAnimation.playTogether(translationY1, alpha1);
        hideAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                nightModeIcon.setImageResource(R.drawable.profile_day);
                nightModeState.setText(R.string.day_mode);
            }
        });

        AnimatorSet showAnimation = new AnimatorSet();
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(nightModeIcon, "translationY", 0);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(nightModeState, "alpha", 1);
        ObjectAnimator rotationY1 = ObjectAnimator.ofFloat(nightModeIcon, "rotation", 0, 180);
        translationY2.setDuration(400);
        alpha2.setDuration(400);
        rotationY1.setDuration(600);
        showAnimation.playTogether(translationY2, alpha2, rotationY1);
        showAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The 0→180 spin leaves the icon rotated. Resetting to 0 here means the next night
                // switch starts from an unrotated icon.
                nightModeIcon.setRotation(0);
                NightModeUtil.switchNightMode();
                nightModeIcon.setColorFilter(getColor(R.color.black_222222));
            }
        });

        switchToDayAnimation.playSequentially(hideAnimation, showAnimation);
    }

    private int getColor(int id) {
        return this.getResources().getColor(id);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while either animation runs, so a second tap cannot start the opposite
        // switch mid-animation or flip the mode twice.
        if (switchToNightAnimation.isRunning()) return;
        if (switchToDayAnimation.isRunning()) return;

        if (isNight()) {
            switchToDayAnimation.start();
        } else {
            switchToNightAnimation.start();
        }
    }

    private boolean isNight() {
        return NightModeConfig.getInstance().getNightMode();
    }

}
