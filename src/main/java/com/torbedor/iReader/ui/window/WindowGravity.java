package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.chaozh.iReaderFree.R;

/**
 * A window holding one body view at an edge of the screen (setBodyGravity: Gravity.TOP, BOTTOM or
 * CENTER), on the background given by setButtomBackground. A bottom body slides in from and out
 * to the bottom.
 */
public class WindowGravity extends AbsWindow {

    private View mBodyView;
    private int mGravity = Gravity.BOTTOM;
    private int mBackgroundId;
    private LinearLayout mBodyLayout;

    public WindowGravity(Context context) {
        super(context);
    }

    public WindowGravity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBodyView(View view) {
        mBodyView = view;
    }

    public void setBodyGravity(int gravity) {
        mGravity = gravity;
    }

    public void setButtomBackground(int resId) {
        mBackgroundId = resId;
        if (mBodyLayout != null) {
            mBodyLayout.setBackgroundResource(resId);
        }
    }

    @Override
    public void build(int flag) {
        super.build(flag);
        mBodyLayout = new LinearLayout(getContext());
        mBodyLayout.setOrientation(LinearLayout.VERTICAL);
        mBodyLayout.setClickable(true);
        if (mBackgroundId != 0) {
            mBodyLayout.setBackgroundResource(mBackgroundId);
        }
        if (mBodyView != null) {
            if (mBodyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mBodyView.getParent()).removeView(mBodyView);
            }
            mBodyLayout.addView(mBodyView);
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) {
            params.addRule(ALIGN_PARENT_TOP);
        } else if (vertical == Gravity.BOTTOM) {
            params.addRule(ALIGN_PARENT_BOTTOM);
        } else {
            params.addRule(CENTER_VERTICAL);
        }
        addView(mBodyLayout, params);
    }

    @Override
    public View getBottomView() {
        return (mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? mBodyLayout : null;
    }

    @Override
    public View getTopView() {
        return (mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? mBodyLayout : null;
    }

    @Override
    public void onEnterAnimation() {
        if (mBodyLayout != null && getBottomView() != null) {
            mBodyLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in));
        }
    }

    @Override
    public void onCloseAnimation() {
        if (mBodyLayout != null && getBottomView() != null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bot);
            anim.setAnimationListener(mAnimationListener);
            mBodyLayout.startAnimation(anim);
        }
    }
}
