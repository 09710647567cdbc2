package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.chaozh.iReaderFree.R;

/**
 * A window with a bar at the bottom (mButtomLayout) and, when added, one at the top
 * (mTitleBarLayout). The bars slide in when the window opens and out when it closes.
 */
public class WindowBase extends AbsWindow {

    protected LinearLayout mButtomLayout;
    protected LinearLayout mTitleBarLayout;

    public WindowBase(Context context) {
        super(context);
    }

    public WindowBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void build(int flag) {
        super.build(flag);
        mButtomLayout = new LinearLayout(getContext());
        mButtomLayout.setOrientation(LinearLayout.VERTICAL);
        mButtomLayout.setClickable(true);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(mButtomLayout, params);
        addBottomBackground();
    }

    /** The bottom bar's background; windows that draw their own override this. */
    protected void addBottomBackground() {
        mButtomLayout.setBackgroundResource(R.color.read_menu_bg);
    }

    @Override
    public View getTopView() {
        return mTitleBarLayout;
    }

    @Override
    public View getBottomView() {
        return mButtomLayout;
    }

    public void addButtom(View view) {
        mButtomLayout.addView(view);
    }

    public void addButtom(View view, int index) {
        mButtomLayout.addView(view, Math.min(index, mButtomLayout.getChildCount()));
    }

    public void addTitleBar(View view, ViewGroup.LayoutParams params) {
        if (mTitleBarLayout == null) {
            mTitleBarLayout = new LinearLayout(getContext());
            mTitleBarLayout.setOrientation(LinearLayout.VERTICAL);
            mTitleBarLayout.setClickable(true);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_TOP);
            addView(mTitleBarLayout, lp);
        }
        mTitleBarLayout.addView(view, params);
    }

    public void onStartTitleAnimation(Animation animation) {
        if (mTitleBarLayout != null) {
            mTitleBarLayout.startAnimation(animation);
        }
    }

    public void onCloseTitleAnimation(Animation animation) {
        if (mTitleBarLayout != null) {
            mTitleBarLayout.startAnimation(animation);
        }
    }

    @Override
    public void onEnterAnimation() {
        if (mButtomLayout != null) {
            mButtomLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in));
        }
    }

    @Override
    public void onCloseAnimation() {
        if (mButtomLayout != null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bot);
            if (mTitleBarLayout == null) {
                anim.setAnimationListener(mAnimationListener);
            }
            mButtomLayout.startAnimation(anim);
        }
    }
}
