/*
 * Pins a back button to the bottom edge of an activity's decor view. A tap on it tries to return
 * through DeepLinkBackUtil.openBackUrl. The button appears expanded and collapses after 3 s
 * through autoMinRunnable. A tap while expanded tries openBackUrl; a tap while collapsed expands
 * the button and restarts the 3 s timer. The flag expend tracks the expanded state,
 * runnableWorking tracks whether the timer is pending, and hasAddView tracks whether the button is
 * attached. clearBtnView cancels the timer and detaches the button.
 */
package com.wellatro.news.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.common.R;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.RomUtil;

public class DeepLinkBackViewEntry {
    private Activity context;
    private View backView;
    private View textContainer;
    private String buttonName;
    private TextView textView;
    private FrameLayout decorView;

    /**
     * Posted to the UI thread with a 3000 ms delay. It marks the button collapsed before
     * animating, so the next tap expands it instead of opening the link.
     */
    private Runnable autoMinRunnable = new Runnable() {
        @Override
        public void run() {
            expend = false;
            minAnimation();
        }
    };
    boolean expend = true;
    boolean hasAddView;
    boolean runnableWorking;

    public DeepLinkBackViewEntry(Activity context) {
        this.context = context;
        // The label is read once here, so later changes to the button name do not reach this
        // instance.
        this.buttonName = DeepLinkBackUtil.getButtonName();
        init();
    }

    private void init() {
        backView = LayoutInflater.from(context).inflate(R.layout.deeplink_back_view, null);
        textContainer = backView.findViewById(R.id.text_container);
        textView = backView.findViewById(R.id.button_text);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any tap first cancels a pending auto-collapse, so the timer cannot collapse the
                // button in the middle of the tap's own animation.
                if (runnableWorking) {
                    runnableWorking = false;
                    ThreadUtils.cancelUITask(autoMinRunnable);
                }

                if (expend) {
                    expend = false;
                    // If openBackUrl succeeds, the button is removed. If it fails, the button
                    // collapses and a prompt is shown.
                    if (DeepLinkBackUtil.openBackUrl(context)) {
                        clearBtnView();
                    } else {
                        minAnimation();
                        CustomizedToastUtil.showPrompt("返回失败", false);
                    }
                } else {
                    expend = true;
                    maxAnimation();
                    runnableWorking = true;
                    // Re-expanding restarts the 3 s auto-collapse.
                    ThreadUtils.postDelayed2UI(autoMinRunnable, 3000);
                }
            }
        });
        decorView = (FrameLayout) context.getWindow().getDecorView();
    }

    private void maxAnimation() {
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        // The collapsed offset is the container width minus 26 dp, which leaves 26 dp showing. For
        // example, a width of 120 px at density 2 gives -(120-52) = -68 px, so the container
        // slides from -68 to 0. The text only reappears once the slide ends.
        Animation animation = new TranslateAnimation(-(textContainer.getWidth() - DensityUtil.dp2px(26)), 0, 0, 0);
        animation.setAnimationListener(animationListener);
        // fillAfter keeps the final offset, because a TranslateAnimation moves only the drawing,
        // not the layout.
        animation.setFillAfter(true);
        animation.setDuration(300);
        textContainer.startAnimation(animation);
    }

    private void minAnimation() {

        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The text is hidden as soon as the collapse starts, so it is not drawn while
                // sliding out.
                textView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        Animation animation = new TranslateAnimation(0, -(textContainer.getWidth() - DensityUtil.dp2px(26)), 0, 0);
        animation.setAnimationListener(animationListener);
        animation.setFillAfter(true);
        animation.setDuration(300);
        textContainer.startAnimation(animation);

    }

    public void showBackView() {
        if (!DeepLinkBackUtil.canShowBtn()) {
            return;
        }

        // Any earlier button and timer are cleared first, so repeated calls never attach the view
        // twice.
        clearBtnView();

        if (backView == null || decorView == null) {
            return;
        }

        // The label comes from the configured name if it is non-empty. Otherwise the text depends
        // on whether the device is Vivo.
        if (!TextUtils.isEmpty(buttonName)) {
            textView.setText(buttonName);
        } else if (RomUtil.isVivo()) {
            textView.setText("返回媒体");
        } else {
            textView.setText("返回");
        }
        // The width is 32 dp plus the measured text width. For example, at density 2 with text
        // measuring 60 px, the width is 64 + 60 = 124 px. The height of 26 dp matches the part
        // left showing when collapsed.
        int width = DensityUtil.dp2px(32) + (int) textView.getPaint().measureText(textView.getText().toString());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, DensityUtil.dp2px(26));
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = DensityUtil.dp2px(100);
        backView.setLayoutParams(params);
        decorView.addView(backView);
        hasAddView = true;
        runnableWorking = true;
        // A freshly shown button starts the same 3 s auto-collapse timer.
        ThreadUtils.postDelayed2UI(autoMinRunnable, 3000);
    }

    public void clearBtnView() {
        if (runnableWorking) {
            runnableWorking = false;
            ThreadUtils.cancelUITask(autoMinRunnable);
        }
        if (decorView != null) {
            // hasAddView makes repeated clears harmless after the view has been removed.
            if (backView != null && hasAddView) {
                decorView.removeView(backView);
                hasAddView = false;
            }
        }
    }
}
